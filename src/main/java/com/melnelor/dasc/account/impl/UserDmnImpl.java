/*
 * Domain service for users. It gives the generic base class its repository and display name,
 * answers exact lookups by login name, and runs a substring search over login and user names that
 * callers can sort and page.
 */
package com.melnelor.dasc.account.impl;

import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;
import com.melnelor.bdf.springboot.domain.springdata.GenericDmnImpl;
import com.melnelor.dasc.account.api.UserDmn;
import com.melnelor.dasc.account.impl.jpa.UserEntity;
import com.melnelor.dasc.account.impl.jpa.UserRepo;
import com.melnelor.dcc.security.api.account.User;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 用户功能实现
 */
@Component
public class UserDmnImpl extends GenericDmnImpl<UserEntity, Integer> implements UserDmn {

    @Autowired
    UserRepo userRepo;

    @Override
    public String getEntityName() {
        return "用户";
    }

    @Override
    public GuidCrudRepository<UserEntity, Integer> getRepository() {
        return userRepo;
    }

    @Override
    public User getUserByLoginName(String loginName) {
        return userRepo.findByLoginName(loginName);
    }

    @Override
    public List<User> getUsers(String condition) {
        // A null condition becomes an empty keyword, so the derived Containing query still runs
        // and matches every non-null login or user name.
        String keyword = StringUtils.defaultString(condition);
        // The copy turns the repository's List<UserEntity> into a mutable List<User>;
        // NoticeUserDmnImpl sorts the returned list in place.
        return new ArrayList<>(userRepo.findByLoginNameContainingOrUserNameContaining(keyword, keyword));
    }
}
