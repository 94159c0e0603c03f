package com.melnelor.dasc.account.api;

import com.melnelor.bdf.springboot.domain.springdata.GenericDmn;
import com.melnelor.dasc.account.impl.jpa.UserEntity;
import com.melnelor.dcc.security.api.account.User;

import java.util.List;

/**
 * 用户领域模型
 */
public interface UserDmn extends GenericDmn<UserEntity, Integer> {

    /**
     * 根据登录名获取用户
     *
     * @param loginName 登录名
     * @return 用户，不存在时为null
     */
    User getUserByLoginName(String loginName);

    /**
     * 登录名或用户名包含筛选条件的用户
     *
     * @param condition 筛选条件，为空则返回全部用户
     * @return 用户列表
     */
    List<User> getUsers(String condition);
}
