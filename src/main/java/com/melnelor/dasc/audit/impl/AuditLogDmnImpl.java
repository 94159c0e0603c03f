/*
 * Stores, searches, counts and purges audit log records. add validates a record, turns it into an
 * entity, stamps it with an MD5 digest of its JSON form, saves it and publishes a NoticeEvent,
 * which NoticeDmnImpl.sendNoticeToUsers handles to alert users. pageSearch and checkLogsNumByTime
 * share generateQueryObject, which builds a query string with numbered parameters. Both first
 * stretch the end date to the last second of its day, so the page and the count cover the same
 * rows. The other queries hand straight through to AuditLogRepo, and the realm lookups sort by
 * newest start time.
 */
package com.melnelor.dasc.audit.impl;

import com.alibaba.fastjson.JSON;
import com.melnelor.bdf.base.common.helper.BeanHelper;
import com.melnelor.bdf.base.common.helper.EncryptHelper;
import com.melnelor.bdf.springboot.dao.springdata.GenericDao;
import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;
import com.melnelor.bdf.springboot.domain.springdata.GenericDmnImpl;
import com.melnelor.bdf.util.base.ArrayUtil;
import com.melnelor.bdf.util.base.StringUtil;
import com.melnelor.dasc.audit.NoticeEvent;
import com.melnelor.dasc.audit.QueryObject;
import com.melnelor.dasc.audit.api.AuditLogDmn;
import com.melnelor.dasc.audit.impl.jpa.AuditLogEntity;
import com.melnelor.dasc.audit.impl.jpa.AuditLogRepo;
import com.melnelor.dasc.fieldValidate.api.FieldValidateDefinitionDmn;
import com.melnelor.dcc.security.api.audit.AuditLog;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 审计日志功能定义
 */
@Component
public class AuditLogDmnImpl extends GenericDmnImpl<AuditLogEntity, Integer> implements AuditLogDmn {


    @Autowired
    AuditLogRepo auditLogRepo;
    /**
     * Checks a record against the field rules registered under this entity's name before it is
     * stored.
     */
    @Autowired
    FieldValidateDefinitionDmn fieldValidateDefinitionDmn;
    @Autowired
    GenericDao genericDao;
    /**
     * Delivers the NoticeEvent raised in add to its listeners, among them
     * NoticeDmnImpl.sendNoticeToUsers.
     */
    @Autowired
    ApplicationEventPublisher applicationEventPublisher;



    /**
     * 排序依据，按日志开始时间降序
     */
    Sort defaultSort = new Sort(Sort.Direction.DESC, "startTime");


    @Override
    public String getEntityName() {
        return "审计日志";
    }

    @Override
    public GuidCrudRepository<AuditLogEntity, Integer> getRepository() {
        return auditLogRepo;
    }

    /**
     * Validation runs before conversion, so rule failures stop the record before anything is saved
     * or any alert is raised.
     */
    @Override
    public AuditLog add(AuditLog auditLog) {
        fieldValidateDefinitionDmn.validate(auditLog, getEntityName());

        // A record of another AuditLog type is copied into a new AuditLogEntity, so the returned
        // object may differ from the argument; the casts at save and at the event rely on this
        // conversion.
        if (!(auditLog instanceof AuditLogEntity)) {
            auditLog = BeanHelper.copyProperties(auditLog, AuditLogEntity.class);
        }
        // Id and any earlier digest are cleared before serialising, so neither takes part in the
        // digest computed just below.
        auditLog.setId(null);
        auditLog.setDigest(null);
        final String plainText = JSON.toJSONString(auditLog);
        auditLog.setDigest(EncryptHelper.md5(plainText));

        save((AuditLogEntity) auditLog);

        //发布被检测到的告警事件
        applicationEventPublisher.publishEvent(new NoticeEvent((AuditLogEntity) auditLog));

        return auditLog;
    }


    /**
     * 分页查询多个数据信息
     *
     * @param pageIndex 1-based
     * @param pageSize 每页大小，为0则不分页
     * @return org.springframework.data.domain.Page
     */
    @Override
    public Page<AuditLog> pageSearch(int pageIndex, int pageSize, String condition, Collection<String> realmGuids,
            Date beginTime, Date endTime) {
        // 此处开始，（pageIndex 以0为开始）
        final int startIndex = pageIndex <= 0 ? 0 : pageIndex - 1;
        // 返回每页大小
        final int size = pageSize <= 0 ? 0 : pageSize;
        //截止时间需要设置为次日0时整，即22日0时，则需要包含至21日23：59：59的所有日志
        if (endTime != null) {
            // Moves the end to one second before the following midnight: an end at the start of
            // day D becomes D 23:59:59, so the whole chosen day is included.
            Calendar cal = Calendar.getInstance();
            cal.setTime(endTime);
            cal.add(Calendar.DAY_OF_MONTH, 1);
            //向前推1秒
            cal.add(Calendar.SECOND, -1);
            endTime = cal.getTime();
        }

        // For a begin and end picked as the same day, the shifted end no longer equals begin, so
        // the one-day extension inside generateQueryObject does not apply on this path.
        QueryObject queryObj = generateQueryObject(condition, realmGuids, beginTime, endTime);
        Page page = null;
        // Callers count pages from 1: page 3 becomes DAO page 2, and 0 or a negative index becomes
        // 0. A pageSize of 0 or less loads every matching row into one unpaged PageImpl.
        if (size > 0) {
            // 返回值中，每页大小才有价值
            page = genericDao
                    .query(startIndex, size, AuditLogEntity.class, queryObj.getSb().toString(),
                            queryObj.getArgs().toArray());
        } else {
            page = new PageImpl(
                    genericDao.query(AuditLogEntity.class, queryObj.getSb().toString(), queryObj.getArgs().toArray()));
        }
        return page;
    }


    /**
     * 分页展示特殊案件下的用户操作信息
     *
     * @param realmGuid 案件GUID
     * @param pageIndex 当前页
     * @param pageSize  每页大小
     * @return 分页数据
     */
    @Override
    public Page pageLog(int pageIndex, int pageSize, String realmGuid) {
        // 此处开始，（pageIndex 以0为开始）
        int startIndex = pageIndex <= 0 ? 0 : pageIndex - 1;
        // 返回每页大小
        final int size = pageSize <= 0 ? 0 : pageSize;
        Page page = null;
        // Same index conversion as pageSearch; pageSize is passed as is because it equals size
        // whenever this branch runs.
        if (size > 0) {
            // 返回值中，每页大小才有价值
            page = auditLogRepo
                    .findByRealmGuid(realmGuid, new PageRequest(startIndex, pageSize, defaultSort));
        } else {
            // 查询所有
            page = new PageImpl(auditLogRepo.findByRealmGuid(realmGuid, defaultSort));
        }
        return page;
    }

    /**
     * 根据领域GUID查询审计日志信息
     *
     * @param realmGuid 领域GUID
     * @return 审计日志信息
     */
    @Override
    public List getLog(String realmGuid) {
        // Returns every log of the realm, newest first, without paging.
        return auditLogRepo.findByRealmGuid(realmGuid, defaultSort);
    }

    /**
     * 所有审计日志中的最小日期
     *
     * @return 最小日期
     */
    @Override
    public Date findMinDate() {
        return auditLogRepo.findMinDate();
    }

    /**
     * 按照指定日期区间统计操作日志
     *
     * @param begin 开始日期
     * @param end   结束日期
     * @return 统计列表
     */
    @Override
    public List<Object[]> gatherByStartTimeAfterAndStartTimeBefore(Date begin, Date end) {
        return auditLogRepo.gatherByStartTimeAfterAndStartTimeBefore(begin, end);
    }

    /**
     * 操作日志下载功能
     *
     * @param begin 开始日期
     * @param end   结束日期
     * @return
     */
    @Override
    public List<Object[]> gatherEventForDownload(Date begin, Date end) {
        return auditLogRepo.gatherEventForDownload(begin, end);
    }

    /**
     * 按照指定日期区间检索所有对应的日志数字摘要
     *
     * @param begin 从这天开始
     * @param end   到这天为止
     * @return 数字摘要
     */
    @Override
    public List findDigestByStartTimeAfterAndStartTimeBefore(Date begin, Date end) {
        return auditLogRepo.findDigestByStartTimeAfterAndStartTimeBefore(begin, end);
    }

    /**
     * 批量按照日志创建时间检索日志
     *
     * @param before   创建时间中的最小日期
     * @param pageable 分页信息
     * @return 审计日志列表
     */
    @Transactional(propagation = Propagation.NOT_SUPPORTED)
    @Override
    public List findByStartTimeBefore(Date before, Pageable pageable) {
        // Propagation NOT_SUPPORTED makes this read run outside any transaction, suspending a
        // caller's transaction while it lasts.
        return auditLogRepo.findByStartTimeBefore(before, pageable);
    }

    /**
     * 批量删除过老的日志
     *
     * @param before 将早于此日期的都删除
     * @return 成功删除的日志数
     */
    @Override
    public long deleteByStartTimeBefore(Date before) {
        return auditLogRepo.deleteByStartTimeBefore(before);
    }

    /**
     * 根据条件生成接口所需的参数
     *
     * @param condition  筛选条件
     * @param realmGuids 领域列表
     * @param beginTime  开始时间
     * @param endTime    结束时间
     * @return 接口所需参数
     */
    @Override
    public QueryObject generateQueryObject(String condition, Collection<String> realmGuids, Date beginTime, Date endTime) {
        QueryObject queryObj = new QueryObject();
        String[] strArray = StringUtil.split(condition, " ");
        // The constant 1=1 lets every later filter begin with "and" whether or not an earlier
        // filter was added.
        queryObj.setSb(new StringBuilder("from AuditLogEntity where 1=1"));
        int index = 1;
        if (!ArrayUtil.isEmpty(strArray)) {
            queryObj.getSb().append(" and (");
            // Each keyword becomes positional parameter ?index, counted from 1, bound as %keyword%
            // in lower case and matched case-insensitively against thirteen columns. The groups
            // are joined with "and", so every keyword must hit at least one column. For "admin
            // export" the args are %admin% and %export% and the clause reads "and ((... like ?1
            // ...) and (... like ?2 ...))".
            while (index < strArray.length + 1) {
                queryObj.getArgs().add("%" + strArray[index - 1].toLowerCase() + "%");
                queryObj.getSb()
                        .append("(lower(userLoginName) like ?" + index + " or lower(userName) like ?" + index + " or lower(url) like ?" + index
                                + " or " + "lower(serverityName) like ?" + index + " or lower(result) like ?" + index + " or lower(remotePort) like"
                                + " ?" + index + " or " + "lower(params) like ?" + index + " or lower(remoteIp) like ?" + index + " or "
                                + "lower(remoteHost) like ?" + index + " or lower(eventName) like ?" + index + " or lower(appName) like ?" + index
                                + " or lower(agentName) like ?" + index + " or" + " lower(remark) like ?" + index + ") "
                                + "and ");

                index++;
            }
            // Cuts off the trailing "and " left by the last keyword and closes the outer bracket.
            queryObj.getSb().delete(queryObj.getSb().lastIndexOf("and"), queryObj.getSb().length()).append(")");
        }

        // When begin and end are the same instant, end moves to the next midnight so that a single
        // picked day is covered.
        if (Objects.nonNull(beginTime) && Objects.nonNull(endTime) && beginTime.equals(endTime)) {
            //截止时间需要设置为次日0时整，即22日0时，则需要包含至21日23：59：59的所有日志
            Calendar cal = Calendar.getInstance();
            cal.setTime(endTime);
            cal.add(Calendar.DAY_OF_MONTH, 1);
            endTime = cal.getTime();
        }
        //开始时间不为空
        if (Objects.nonNull(beginTime)) {
            queryObj.getArgs().add(beginTime);
            // Parameter numbers come from the argument count, so dates and realms follow the
            // keywords: with two keywords begin is ?3 and end is ?4. Begin bounds startTime while
            // end bounds finishTime.
            queryObj.getSb().append(" and startTime >= ?" + queryObj.getArgs().size());
        }
        //截止时间不为空
        if (Objects.nonNull(endTime)) {
            queryObj.getArgs().add(endTime);
            queryObj.getSb().append(" and finishTime <= ?" + queryObj.getArgs().size());
        }

        if (!CollectionUtils.isEmpty(realmGuids)) {
            // The whole realm list is bound as one collection parameter for "in"; rows with no
            // realm or with a realm of a single space also match.
            queryObj.getArgs().add(realmGuids);
            queryObj.getSb().append(" and (realmGuid in ?" + queryObj.getArgs().size()
                    + " or realmGuid is NULL or realmGuid = '").append(" ").append("' )");
        }

        // Newest first; checkLogsNumByTime counts with this same string, ordering included.
        queryObj.getSb().append(" order by startTime DESC");
        return queryObj;
    }

    /**
     * 验证参数信息
     *
     * @param condition  筛选条件
     * @param realmGuids 领域列表
     * @param beginTime  开始时间
     * @param endTime    结束时间
     * @return 根据条件得到记录数
     */
    @Override
    public long checkLogsNumByTime(String condition, Collection<String> realmGuids, Date beginTime, Date endTime) {
        //截止时间需要设置为次日0时整前1秒，与分页查询一致
        if (endTime != null) {
            // Same end-of-day shift as pageSearch, so this count equals the number of rows
            // pageSearch returns unpaged for the same arguments.
            Calendar cal = Calendar.getInstance();
            cal.setTime(endTime);
            cal.add(Calendar.DAY_OF_MONTH, 1);
            cal.add(Calendar.SECOND, -1);
            endTime = cal.getTime();
        }
        QueryObject queryObject = generateQueryObject(condition, realmGuids, beginTime, endTime);
        return genericDao.count(queryObject.getSb().toString(), queryObject.getArgs().toArray());
    }

}
