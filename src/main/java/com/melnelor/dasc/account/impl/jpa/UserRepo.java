/*
 * Spring Data repository for users, with an exact lookup by login name and a substring search over
 * login or user name.
 */
package com.melnelor.dasc.account.impl.jpa;

import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;

import java.util.List;

/**
 * 用户数据仓库
 */
public interface UserRepo extends GuidCrudRepository<UserEntity, Integer> {

    UserEntity findByLoginName(String loginName);

    List<UserEntity> findByLoginNameContainingOrUserNameContaining(String loginName, String userName);
}
