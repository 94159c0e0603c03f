/*
 * Derived queries for link rows: list them by notice, test whether a pair exists before inserting
 * it, and delete a notice's links for several login names at once, returning how many were
 * removed.
 */
package com.melnelor.dasc.audit.impl.jpa;

import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;

import java.util.Collection;
import java.util.List;

/**
 * 告警用户数据仓库
 */
public interface NoticeUserRepo extends GuidCrudRepository<NoticeUserEntity, Integer> {

    List<NoticeUserEntity> findByNoticeGuid(String noticeGuid);

    boolean existsByNoticeGuidAndLoginName(String noticeGuid, String loginName);

    long deleteByNoticeGuidAndLoginNameIn(String noticeGuid, Collection<String> loginNames);
}
