package com.melnelor.dasc.audit.api;

/**
 * 审计统计信息，仅AuditSvc的签名引用
 */
public class AuditStatisticsDTO {
}
