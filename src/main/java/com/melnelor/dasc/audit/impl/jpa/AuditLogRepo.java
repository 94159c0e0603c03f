/*
 * Spring Data repository for audit logs. It lists logs by realm, either paged or sorted, selects
 * and deletes logs older than a given time, and runs JPQL aggregates over a time window.
 */
package com.melnelor.dasc.audit.impl.jpa;

import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.repository.Query;

/**
 * 审计日志数据仓库
 */
public interface AuditLogRepo extends GuidCrudRepository<AuditLogEntity, Integer> {

    Page<AuditLogEntity> findByRealmGuid(String realmGuid, Pageable pageable);

    List<AuditLogEntity> findByRealmGuid(String realmGuid, Sort sort);

    List<AuditLogEntity> findByStartTimeBefore(Date before, Pageable pageable);

    long deleteByStartTimeBefore(Date before);

    /**
     * Earliest start time over all rows; a JPQL min over an empty table gives null.
     */
    @Query("select min(a.startTime) from AuditLogEntity a")
    Date findMinDate();

    /**
     * Both bounds are exclusive, so a log stamped exactly at begin or end is left out.
     */
    @Query("select a.digest from AuditLogEntity a where a.startTime > ?1 and a.startTime < ?2")
    List<String> findDigestByStartTimeAfterAndStartTimeBefore(Date begin, Date end);

    /**
     * Each row is [userLoginName, eventName, count], and the count comes back as a Long.
     */
    @Query("select a.userLoginName, a.eventName, count(a) from AuditLogEntity a"
            + " where a.startTime > ?1 and a.startTime < ?2 group by a.userLoginName, a.eventName")
    List<Object[]> gatherByStartTimeAfterAndStartTimeBefore(Date begin, Date end);

    /**
     * Each row is [eventName, count], and the tests read the count as a Long.
     */
    @Query("select a.eventName, count(a) from AuditLogEntity a"
            + " where a.startTime > ?1 and a.startTime < ?2 group by a.eventName")
    List<Object[]> gatherEventForDownload(Date begin, Date end);
}
