package com.melnelor.dasc.fieldValidate.api;

import com.melnelor.bdf.springboot.domain.springdata.GenericDmn;
import com.melnelor.dasc.fieldValidate.impl.jpa.FieldValidateDefinitionEntity;

/**
 * 字段校验定义领域模型
 */
public interface FieldValidateDefinitionDmn extends GenericDmn<FieldValidateDefinitionEntity, Integer> {

    /**
     * 按实体的字段校验定义校验对象，不符合时抛出BusinessException
     *
     * @param object 待校验对象
     * @param entityName 实体名称
     */
    void validate(Object object, String entityName);
}
