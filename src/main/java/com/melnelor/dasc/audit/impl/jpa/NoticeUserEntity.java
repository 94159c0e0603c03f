/*
 * Link row tying one alert setting, by its guid, to one user, by login name. NoticeUserDmnImpl
 * creates, lists and deletes these rows.
 */
package com.melnelor.dasc.audit.impl.jpa;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 告警用户实体：告警设置与用户登录名的对应
 */
@Entity
public class NoticeUserEntity {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    /**
     * Holds NoticeEntity.guid, not its numeric id.
     */
    private String noticeGuid;

    /**
     * Matched against UserEntity.loginName when the link is turned back into a user.
     */
    private String loginName;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNoticeGuid() {
        return noticeGuid;
    }

    public void setNoticeGuid(String noticeGuid) {
        this.noticeGuid = noticeGuid;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
}
