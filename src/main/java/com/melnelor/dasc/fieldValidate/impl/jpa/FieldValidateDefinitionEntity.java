/*
 * One stored validation rule. For beans validated under entityName, the property fieldName must be
 * non-empty when required is true, and no longer than maxLength characters when that is set.
 */
package com.melnelor.dasc.fieldValidate.impl.jpa;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 字段校验定义实体
 */
@Entity
public class FieldValidateDefinitionEntity {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    /**
     * Matched exactly against the name passed to validate; the tests use the audit log service's
     * getEntityName().
     */
    private String entityName;

    /**
     * Bean property name, also the first word of the failure message.
     */
    private String fieldName;

    /**
     * Only Boolean.TRUE enforces the rule; null and false both skip it.
     */
    private Boolean required;

    /**
     * Null means no length limit.
     */
    private Integer maxLength;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public Boolean getRequired() {
        return required;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(Integer maxLength) {
        this.maxLength = maxLength;
    }
}
