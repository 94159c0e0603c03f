// Stand-in (替身) for the maker's framework class of this name, which no registry serves: only the members this module calls.
package com.melnelor.bdf.springboot.domain.springdata;

import org.springframework.transaction.annotation.Transactional;

/**
 * 通用领域模型实现，方法默认在事务中执行
 */
@Transactional
public abstract class GenericDmnImpl<T, ID> implements GenericDmn<T, ID> {

    @Override
    public T save(T entity) {
        return getRepository().save(entity);
    }
}
