// Stand-in (替身) for the maker's framework class of this name, which no registry serves: only the members this module calls.
package com.melnelor.bdf.springboot.dao.springdata;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.repository.NoRepositoryBean;

/**
 * 通用数据仓库
 */
@NoRepositoryBean
public interface GuidCrudRepository<T, ID> extends JpaRepository<T, ID> {
}
