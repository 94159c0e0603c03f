/*
 * JPA entity for an alert setting. It holds the same seven fields as NoticeDTO through the same
 * Notice accessors: id, guid, name, email and text-message switches, level and remark.
 */
package com.melnelor.dasc.audit.impl.jpa;

import com.melnelor.dasc.audit.api.Notice;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 告警设置实体
 */
@Entity
public class NoticeEntity implements Notice {

    /**
     * Assigned by the database on insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    /**
     * Looked up by NoticeRepo.findByGuid and referenced by NoticeUserEntity.noticeGuid; the tests
     * read values such as notice-warn without creating them.
     */
    private String guid;

    private String noticeName;

    /**
     * Delivery switch; it is boxed, so a row may hold null as well as true or false.
     */
    private Boolean emailService;

    private Boolean shortMessageService;

    /**
     * Queried by NoticeRepo.getByNoticeLevel, which returns a list because nothing in this entity
     * makes the level unique.
     */
    private Integer noticeLevel;

    private String remark;

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public void setId(Integer id) {
        this.id = id;
    }

    @Override
    public String getGuid() {
        return guid;
    }

    @Override
    public void setGuid(String guid) {
        this.guid = guid;
    }

    @Override
    public String getNoticeName() {
        return noticeName;
    }

    @Override
    public void setNoticeName(String noticeName) {
        this.noticeName = noticeName;
    }

    @Override
    public Boolean getEmailService() {
        return emailService;
    }

    @Override
    public void setEmailService(Boolean emailService) {
        this.emailService = emailService;
    }

    @Override
    public Boolean getShortMessageService() {
        return shortMessageService;
    }

    @Override
    public void setShortMessageService(Boolean shortMessageService) {
        this.shortMessageService = shortMessageService;
    }

    @Override
    public Integer getNoticeLevel() {
        return noticeLevel;
    }

    @Override
    public void setNoticeLevel(Integer noticeLevel) {
        this.noticeLevel = noticeLevel;
    }

    @Override
    public String getRemark() {
        return remark;
    }

    @Override
    public void setRemark(String remark) {
        this.remark = remark;
    }
}
