package com.melnelor.dasc.exchange;

/**
 * 审计日志下载配置，仅AuditSvc的签名引用
 */
public class ExchangeConfig {
}
