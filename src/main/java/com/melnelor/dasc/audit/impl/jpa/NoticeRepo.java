/*
 * Repository for alert settings, fetched by guid as a single entity or by severity level as a
 * list.
 */
package com.melnelor.dasc.audit.impl.jpa;

import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;

import java.util.List;

/**
 * 告警设置数据仓库
 */
public interface NoticeRepo extends GuidCrudRepository<NoticeEntity, Integer> {

    NoticeEntity findByGuid(String guid);

    List<NoticeEntity> getByNoticeLevel(Integer noticeLevel);
}
