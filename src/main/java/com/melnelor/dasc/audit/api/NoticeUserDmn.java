package com.melnelor.dasc.audit.api;

import com.melnelor.bdf.springboot.domain.springdata.GenericDmn;
import com.melnelor.dasc.audit.impl.jpa.NoticeUserEntity;
import com.melnelor.dcc.security.api.account.User;

import java.util.List;

import org.springframework.data.domain.Page;

public interface NoticeUserDmn  extends GenericDmn<NoticeUserEntity, Integer> {

    /**
     * 获取某个信息等级的告警用户
     * @param noticeGuid
     * @return
     */
    List<User> getUsersByNoticeGuid(String noticeGuid);

    /**
     * pageSize不为0,对用户进行分页
     * pageSize为0，获取所有被选和未选
     * pageIndex,pageSize小于0,从pageIndex=0开始
     * @param pageIndex,
     * @param pageSize,全体用户分页
     * @param noticeGuid
     */
    Page<User> getNoticeUsersPrepare(Integer pageIndex, Integer pageSize, String noticeGuid,String condition);

    /**<p>方法名 ： add</p>
     * <p>方法描述 ： 给信息告警添加用户</p>
     * @param noticeGuid
     * @param loginNames
     * <br>无返回值
     */
    void add(String noticeGuid,List<String> loginNames);

    /**<p>方法名 ： add</p>
     * <p>方法描述 ： 给信息告警添加</p>
     * @param noticeGuid
     * @param loginName
     * <br>无返回值
     */
    void add(String noticeGuid,String loginName);

    /**
     * 删除用户
     * @param noticeGuid
     * @param loginNames
     */
    void delete(String noticeGuid,List<String>loginNames);
}
