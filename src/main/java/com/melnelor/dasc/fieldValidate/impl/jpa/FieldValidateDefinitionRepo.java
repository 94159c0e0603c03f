/*
 * Repository for validation rules; findByEntityName supplies every rule checked for one entity
 * name.
 */
package com.melnelor.dasc.fieldValidate.impl.jpa;

import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;

import java.util.List;

/**
 * 字段校验定义数据仓库
 */
public interface FieldValidateDefinitionRepo extends GuidCrudRepository<FieldValidateDefinitionEntity, Integer> {

    List<FieldValidateDefinitionEntity> findByEntityName(String entityName);
}
