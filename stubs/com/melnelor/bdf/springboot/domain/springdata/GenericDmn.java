// Stand-in (替身) for the maker's framework class of this name, which no registry serves: only the members this module calls.
package com.melnelor.bdf.springboot.domain.springdata;

import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;

/**
 * 通用领域模型接口
 */
public interface GenericDmn<T, ID> {

    /**
     * 保存实体
     */
    T save(T entity);

    /**
     * 实体名称
     */
    String getEntityName();

    /**
     * 实体对应的数据仓库
     */
    GuidCrudRepository<T, ID> getRepository();
}
