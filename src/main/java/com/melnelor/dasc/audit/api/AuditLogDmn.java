package com.melnelor.dasc.audit.api;

import com.melnelor.bdf.springboot.domain.springdata.GenericDmn;
import com.melnelor.dasc.audit.QueryObject;
import com.melnelor.dasc.audit.impl.jpa.AuditLogEntity;
import com.melnelor.dcc.security.api.audit.AuditLog;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 审计日志领域模型
 */
public interface AuditLogDmn extends GenericDmn<AuditLogEntity, Integer> {
	
	/**
     * 存储AuditLog日志
     *
     * @param auditLog 审计日志对象
     */
    AuditLog add(AuditLog auditLog);

    Page<AuditLog> pageSearch(int pageIndex, int pageSize, String condition, Collection<String> realmGuids,
            Date beginTime, Date endTime);
    
    /**
     * 分页展示特殊案件下的用户操作信息
     *
     * @param realmGuid 案件GUID
     * @return
     */
    Page pageLog(int pageIndex, int pageSize, String realmGuid);

    /**
     * 查询当前领域GUID下的审计日志信息
     *
     * @param realmGuid 领域GUID
     * @return
     */
    List getLog(String realmGuid);
    
    /**
     * 所有审计日志中的最小日期
     * 
     * @return 最小日期
     */
    public Date findMinDate();
    
    /**
     * 按照指定日期区间统计操作日志
     * 
     * @param begin 开始日期
     * @param end 结束日期
     * @return 统计列表
     */
    public List<Object[]> gatherByStartTimeAfterAndStartTimeBefore(Date begin, Date end);
    /**
     * 操作日志下载功能
     * @param begin
     * @param end
     * @return
     */
    List<Object[]> gatherEventForDownload(Date begin, Date end);
    /**
     * 按照指定日期区间检索所有对应的日志数字摘要
     * 
     * @param begin 从这天开始
     * @param end 到这天为止
     * @return 数字摘要
     */
    public List findDigestByStartTimeAfterAndStartTimeBefore(Date begin, Date end);
    
    
    
    /**
     * 批量按照日志创建时间检索日志
     * @param before 创建时间中的最小日期
     * @param pageable 分页信息
     * @return 审计日志列表
     */
    public List findByStartTimeBefore(Date before, Pageable pageable);
    
    /**
     * 批量删除过老的日志
     * 
     * @param before 将早于此日期的都删除
     * @return 成功删除的日志数
     */
    public long deleteByStartTimeBefore(Date before);

    /**
     * 根据条件生成接口所需的参数
     *
     * @param condition  筛选条件
     * @param realmGuids 领域列表
     * @param beginTime  开始时间
     * @param endTime    结束时间
     * @return 接口所需参数
     */
    QueryObject generateQueryObject(String condition, Collection<String> realmGuids, Date beginTime, Date endTime);

    /**
     * 验证参数信息
     *
     * @param condition  筛选条件
     * @param realmGuids 领域列表
     * @param beginTime  开始时间
     * @param endTime    结束时间
     * @return 根据条件得到记录数
     */
    long checkLogsNumByTime(String condition, Collection<String> realmGuids, Date beginTime, Date endTime);
    
    

}
