/*
 * Validates any bean against field rules stored per entity name. Each rule names a property and
 * may require it to be non-empty or cap its text length. Every rule is checked and the failure
 * messages are joined, then one BusinessException carrying all of them is thrown if any rule
 * failed.
 */
package com.melnelor.dasc.fieldValidate.impl;

import com.melnelor.bdf.base.common.exception.BusinessException;
import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;
import com.melnelor.bdf.springboot.domain.springdata.GenericDmnImpl;
import com.melnelor.dasc.fieldValidate.api.FieldValidateDefinitionDmn;
import com.melnelor.dasc.fieldValidate.impl.jpa.FieldValidateDefinitionEntity;
import com.melnelor.dasc.fieldValidate.impl.jpa.FieldValidateDefinitionRepo;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 字段校验定义功能实现
 */
@Component
public class FieldValidateDefinitionDmnImpl extends GenericDmnImpl<FieldValidateDefinitionEntity, Integer>
        implements FieldValidateDefinitionDmn {

    @Autowired
    FieldValidateDefinitionRepo fieldValidateDefinitionRepo;

    @Override
    public String getEntityName() {
        return "字段校验定义";
    }

    @Override
    public GuidCrudRepository<FieldValidateDefinitionEntity, Integer> getRepository() {
        return fieldValidateDefinitionRepo;
    }

    @Override
    public void validate(Object object, String entityName) {
        // Properties are read by name through Spring's BeanWrapper, so a rule naming a property
        // the bean does not have makes getPropertyValue throw.
        BeanWrapper bean = new BeanWrapperImpl(object);
        StringBuilder result = new StringBuilder();
        for (FieldValidateDefinitionEntity definition : fieldValidateDefinitionRepo.findByEntityName(entityName)) {
            Object value = bean.getPropertyValue(definition.getFieldName());
            // Values are compared in their toString form, and null counts as empty, so the number
            // 12345 has length 5.
            String text = Objects.toString(value, "");
            // A field that fails the required check is not length-checked as well, so each rule
            // adds at most one message.
            if (Boolean.TRUE.equals(definition.getRequired()) && StringUtils.isEmpty(text)) {
                result.append(definition.getFieldName()).append("不能为空 ");
            } else if (definition.getMaxLength() != null && text.length() > definition.getMaxLength()) {
                // Each message ends in a space. For example, a result of "失败了" (3 characters)
                // against a maximum of 2 gives "result超过最大长度2 ".
                result.append(definition.getFieldName()).append("超过最大长度").append(definition.getMaxLength()).append(" ");
            }
        }
        // When no rules exist for the entity name nothing is checked and nothing is thrown.
        if (result.length() > 0) {
            throw new BusinessException(result.toString());
        }
    }
}
