package com.melnelor.dasc.audit.api;

import com.melnelor.dasc.exchange.ExchangeConfig;
import com.melnelor.dcc.security.api.audit.AuditLog;
import com.melnelor.dcc.security.auth.api.AuditLogger;
import com.melnelor.dcc.security.auth.api.CurrentAction;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.data.domain.Page;

/**
 * 审计日志服务功能接口
 */
public interface AuditSvc extends AuditLogger {
    public static final int AUDIT_ARCHIVE_LEAST_PRCESSION_COUNT = 100;
    public static final int AUDIT_ARCHIVE_LEAST_TERM_DAY = 30;
    public static final String AUDIT_ARCHIVE_FILE_SUBFIX = ".log";

    void archiveAuditLog() throws IOException;

    /**
     * 存储AuditLog日志
     *
     * @param auditLog 审计日志对象
     * @return 审计日志
     */
    public AuditLog addLog(AuditLog auditLog);

    /**
     * 由审计日志数据id，判断该条日志是否已被篡改
     *
     * @param guid 审计日志数据id
     * @return true，已被篡改
     */
    public boolean checkTamper(String guid);

    /**
     * 批量检测，指定日期之前的记录
     *
     * @param firstStartTime 最初的日志记录时间，由此以后的每个月才要这样检测一次，当日志数太大（例超过500W时，这接口可能就挂了）
     * @return 不会篡改该结果
     */
    public boolean checkTamper(Date firstStartTime);

    Page pageSearchLog(int pageIndex, int pageSize, String condition, String realmGuid, Date beginTime, Date endTime);

    /**
     * 分页展示特殊案件下的用户操作信息
     *
     * @param realmGuid 案件GUID
     * @return
     */
    Page pageLog(int pageIndex, int pageSize, String realmGuid);

    /**
     * 触发统计任务执行
     */
    void collect();
    
    /**
     * 分页查询各统计指标信息
     * 
     * @param pageIndex 当前页码，0-based
     * @param pageSize 每页记录数，为0则不分页
     * @param currentAction 运行主体权限信息
     * @param type 统计类型
     * @param beginDate 统计结果时间立方中的日开始日期，为空则本次操作结果不按日开始日期过滤
     * @param endDate 统计结果时间立方中的日截止日期，为空则本次操作结果不按日开始日期过滤
     * @param statisticsPeriod 统计周期，0为不按周期过滤
     * @return 分析页信息
     */
    Page<AuditStatisticsDTO> pageStatistics(int pageIndex, int pageSize, String currentAction, Integer type, String beginDate, String endDate, Integer statisticsPeriod);
    
    /**
     * 准备审计日志分析页面中，用户的最新一条统计日志对象
     * 
     * @return 日志DTO对象，包含日志显示需要的属性、审计日志文件下载链接等
     */
    String prepareAuditStatistics(CurrentAction currentAction);
    
    /**
     * 获取所有统计周期类型
     * @return
     */
    List getPeroidType();
    /**
     * 准备审计日志分析页面中，用户的最新一条统计日志对象
     * 
     * @return 日志DTO对象，包含日志显示需要的属性、审计日志文件下载链接等
     */
    String prepareAuditReport(String realmGuid, Integer statisticsPeriod);
    
    /**
     * 按照日期区间下载日志数据
     * 
     * @param beginDate 日期区间开始日期，为空则选择日期区间最小值
     * @param endDate 日期区间截止日期，为空则选择日期区间最大值
     * @param response 下载操作上下文
     */
    void getAuditReport(Date beginDate, Date endDate,  HttpServletResponse response) throws IOException;
    /**
     * 操作日志下载功能
     * @param condition
     * @param realmGuid
     * @param beginTime
     * @param endTime
     * @param response
     */
    void downloadAuditLogs(String condition, String realmGuid, Date beginTime, Date endTime, HttpServletResponse response)
            throws IOException;
    /**
     * 验证参数信息
     *
     * @param condition  筛选条件
     * @param realmGuid  领域GUID
     * @param beginTime  开始时间
     * @param endTime    结束时间
     * @return 根据条件得到记录数
     */
    Object checkLogsNumByTime(String condition, String realmGuid, Date beginTime, Date endTime);
    
    List<ExchangeConfig> getAuditDownloadConf() throws IOException;
}
