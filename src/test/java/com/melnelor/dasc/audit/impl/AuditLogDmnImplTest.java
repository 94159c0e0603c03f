/*
 * Integration tests for the audit log domain service, run in a full Spring Boot context. setUp
 * adds four logs through the service, so validation and digesting apply to them, and tearDown
 * empties the table after each test. The tests cover how the digest is computed, validation
 * against stored rules, filtering by keyword, realm and date with paging, newest-first realm
 * listings, and the time-window queries used for statistics and purging.
 */
package com.melnelor.dasc.audit.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSON;
import com.melnelor.bdf.base.common.exception.BusinessException;
import com.melnelor.bdf.base.common.helper.EncryptHelper;
import com.melnelor.dasc.audit.api.AuditLogDmn;
import com.melnelor.dasc.audit.api.Notice;
import com.melnelor.dasc.audit.impl.jpa.AuditLogEntity;
import com.melnelor.dasc.audit.impl.jpa.AuditLogRepo;
import com.melnelor.dasc.fieldValidate.api.FieldValidateDefinitionDmn;
import com.melnelor.dasc.fieldValidate.impl.jpa.FieldValidateDefinitionEntity;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.test.context.junit4.SpringRunner;

@RunWith(SpringRunner.class)
@SpringBootTest
public class AuditLogDmnImplTest {

    @Autowired
    AuditLogDmn auditLogDmn;
    @Autowired
    AuditLogRepo auditLogRepo;
    @Autowired
    FieldValidateDefinitionDmn fieldValidateDefinitionDmn;

    /**
     * Stored by setUp. a: alice, 登录, r1, first day. b: bob, 删除文件, r2, second day. c: alice, 删除文件,
     * no realm, third day at 10:00. d: carol, 登录, r1, third day an hour later.
     */
    AuditLogEntity a, b, c, d;

    /**
     * Builds an unsaved log with result "成功" and normal severity, finishing 60000 ms (one minute)
     * after it starts. startTime must be in the yyyy-mm-dd hh:mm:ss form that Timestamp.valueOf
     * accepts.
     */
    static AuditLogEntity log(String user, String eventName, String realmGuid, String startTime) {
        AuditLogEntity log = new AuditLogEntity();
        log.setUserLoginName(user);
        log.setEventName(eventName);
        log.setRealmGuid(realmGuid);
        log.setResult("成功");
        log.setServerity(Notice.NOTICE_TYPE_NORMAL);
        log.setStartTime(Timestamp.valueOf(startTime));
        log.setFinishTime(new Date(log.getStartTime().getTime() + 60000));
        return log;
    }

    /**
     * Midnight at the start of the given day.
     */
    static Date day(String day) {
        return Timestamp.valueOf(day + " 00:00:00");
    }

    /**
     * Lists are compared by generated id, because the entities read back are different instances.
     */
    static List<Integer> ids(List<?> logs) {
        return logs.stream().map(log -> ((AuditLogEntity) log).getId()).collect(Collectors.toList());
    }

    @Before
    public void setUp() {
        // The returned object is cast and kept because it carries the generated id that later
        // assertions use.
        a = (AuditLogEntity) auditLogDmn.add(log("alice", "登录", "r1", "2026-01-01 10:00:00"));
        b = (AuditLogEntity) auditLogDmn.add(log("bob", "删除文件", "r2", "2026-01-02 10:00:00"));
        c = (AuditLogEntity) auditLogDmn.add(log("alice", "删除文件", null, "2026-01-03 10:00:00"));
        d = (AuditLogEntity) auditLogDmn.add(log("carol", "登录", "r1", "2026-01-03 11:00:00"));
    }

    @After
    public void tearDown() {
        // Only audit logs are removed; addRefusesOverlongField deletes its own validation rule.
        auditLogRepo.deleteAll();
    }

    @Test
    public void addStoresDigestAndRefusesMissingField() {
        AuditLogEntity stored = auditLogRepo.findById(a.getId()).get();
        String digest = stored.getDigest();
        // Clearing id and digest reproduces the state the stored digest is expected to cover.
        stored.setId(null);
        stored.setDigest(null);
        assertEquals(EncryptHelper.md5(JSON.toJSONString(stored)), digest);
        try {
            // An empty event name is expected to be refused with a message that names eventName.
            auditLogDmn.add(log("alice", "", "r1", "2026-01-04 10:00:00"));
            fail();
        } catch (BusinessException e) {
            assertTrue(e.getMessage().contains("eventName"));
        }
        // Still only the four setUp logs, so the refused add stored nothing.
        assertEquals(4, auditLogRepo.count());
    }

    @Test
    public void addRefusesOverlongField() {
        FieldValidateDefinitionEntity definition = new FieldValidateDefinitionEntity();
        // The rule is keyed by the service's own entity name, the name the test expects audit logs
        // to be validated under.
        definition.setEntityName(auditLogDmn.getEntityName());
        definition.setFieldName("result");
        definition.setMaxLength(2);
        fieldValidateDefinitionDmn.save(definition);
        AuditLogEntity log = log("alice", "登录", "r1", "2026-01-04 10:00:00");
        // This add passes because "成功" is two characters, exactly the maximum.
        auditLogDmn.add(log);
        // Three characters, one over the limit.
        log.setResult("失败了");
        try {
            auditLogDmn.add(log);
            fail();
        } catch (BusinessException e) {
            // Exact text: field name, message, limit and a trailing space, since this is the only
            // failing rule.
            assertEquals("result超过最大长度2 ", e.getMessage());
        } finally {
            // Removed in finally, so the rule cannot affect other tests that share the database.
            fieldValidateDefinitionDmn.getRepository().delete(definition);
        }
    }

    @Test
    public void pageSearch() {
        // Keywords are expected to be space-separated, case-insensitive and all required. Only c
        // has both alice and 删除文件, while a lacks 删除 and b lacks alice.
        assertEquals(ids(Arrays.asList(c)), ids(auditLogDmn.pageSearch(1, 10, "ALICE 删除", null, null, null).getContent()));
        // Counts with the same filters and is expected to agree with pageSearch.
        assertEquals(1, auditLogDmn.checkLogsNumByTime("ALICE 删除", null, null, null));
        // 领域筛选包含无领域的日志
        assertEquals(ids(Arrays.asList(c, b)),
                ids(auditLogDmn.pageSearch(0, 0, null, Collections.singleton("r2"), null, null).getContent()));
        // 截止日期包含当天
        assertEquals(ids(Arrays.asList(b)),
                ids(auditLogDmn.pageSearch(1, 10, null, null, day("2026-01-02"), day("2026-01-02")).getContent()));
        // Both logs of the third day count, at 10:00 and 11:00, so an end date is expected to
        // cover its whole day.
        assertEquals(2, auditLogDmn.checkLogsNumByTime(null, null, day("2026-01-03"), day("2026-01-03")));
        // Page 2 of size 3 holding only a shows that pages count from 1 and run newest first: page
        // 1 is d, c and b.
        Page<?> page = auditLogDmn.pageSearch(2, 3, null, null, null, null);
        assertEquals(4, page.getTotalElements());
        assertEquals(ids(Arrays.asList(a)), ids(page.getContent()));
        // An empty keyword filters nothing, and size 0 returns all four logs.
        assertEquals(4, auditLogDmn.pageSearch(0, 0, "", null, null, null).getContent().size());
    }

    @Test
    public void realmLogsNewestFirst() {
        // Page 1 of size 1 is d, the newer of the two r1 logs; c has no realm and does not count
        // here, unlike in pageSearch.
        Page<?> page = auditLogDmn.pageLog(1, 1, "r1");
        assertEquals(2, page.getTotalElements());
        assertEquals(ids(Arrays.asList(d)), ids(page.getContent()));
        assertEquals(ids(Arrays.asList(d, a)), ids(auditLogDmn.getLog("r1")));
        // Size 0 again returns the whole list instead of a page.
        assertEquals(ids(Arrays.asList(d, a)), ids(auditLogDmn.pageLog(0, 0, "r1").getContent()));
    }

    @Test
    public void dateRangeQueries() {
        // Compared through getTime(), so the Date and Timestamp types do not need to match.
        assertEquals(a.getStartTime().getTime(), auditLogDmn.findMinDate().getTime());
        // The window is exclusive at both ends: midnight of the second day to midnight of the
        // third holds only b.
        assertEquals(Arrays.asList(b.getDigest()),
                auditLogDmn.findDigestByStartTimeAfterAndStartTimeBefore(day("2026-01-02"), day("2026-01-03")));
        // The second to fourth day covers b, c and d, each a distinct user and event pair, so
        // there are three rows with a count of 1.
        List<Object[]> gather = auditLogDmn.gatherByStartTimeAfterAndStartTimeBefore(day("2026-01-02"), day("2026-01-04"));
        assertEquals(3, gather.size());
        assertTrue(gather.stream().anyMatch(row -> Arrays.asList("alice", "删除文件", 1L).equals(Arrays.asList(row))));
        // The first to fourth day covers all four logs, with 登录 twice and 删除文件 twice, so there are
        // two rows with a count of 2.
        List<Object[]> events = auditLogDmn.gatherEventForDownload(day("2026-01-01"), day("2026-01-04"));
        assertEquals(2, events.size());
        assertTrue(events.stream().allMatch(row -> Long.valueOf(2).equals(row[1])));
    }

    @Test
    public void archiveAndPurge() {
        // Logs before the third day are a and b; the first page of size 1 is expected to hold only
        // a.
        assertEquals(ids(Arrays.asList(a)), ids(auditLogDmn.findByStartTimeBefore(day("2026-01-03"), PageRequest.of(0, 1))));
        // Deletes a and b and returns the number removed, leaving c and d.
        assertEquals(2, auditLogDmn.deleteByStartTimeBefore(day("2026-01-03")));
        assertEquals(2, auditLogRepo.count());
    }
}
