/*
 * Describes one alert setting: its id and GUID, name, severity level (one of the four constants,
 * from 1 normal to 4 serious), remark, and two flags that switch e-mail and SMS delivery on.
 * NoticeDmnImpl picks a setting by level and reads these flags when an audit event arrives.
 */
package com.melnelor.dasc.audit.api;

import java.io.Serializable;

/**
 * 告警设置信息接口
 */
public interface Notice extends Serializable {

    /**
     * 告警类型 正常
     */
    static final int NOTICE_TYPE_NORMAL=1;
    /**
     * 告警类型 提示
     */
    static final int NOTICE_TYPE_REMIND=2;
    /**
     * 告警类型 警告
     */
    static final int NOTICE_TYPE_WARN=3;
    /**
     * 告警类型 严重
     */
    static final int NOTICE_TYPE_SERIOUS=4;

    Integer getId();

    void setId(Integer id);

    String getGuid();

    void setGuid(String guid);

    String getNoticeName();

    void setNoticeName(String noticeName);

    Boolean getEmailService();

    void setEmailService(Boolean emailService);

    Boolean getShortMessageService();

    void setShortMessageService(Boolean shortMessageService);

    Integer getNoticeLevel();

    void setNoticeLevel(Integer noticeLevel);

    String getRemark();

    void setRemark(String remark);
 }
