/*
 * Spring application event whose source is a stored AuditLogEntity. Each getter casts the source
 * back and exposes its severity, result or event name to listeners.
 */
package com.melnelor.dasc.audit;

import com.melnelor.dasc.audit.impl.jpa.AuditLogEntity;

import org.springframework.context.ApplicationEvent;

/**
 * 告警事件，由已存储的审计日志触发
 */
public class NoticeEvent extends ApplicationEvent {

    public NoticeEvent(AuditLogEntity auditLog) {
        super(auditLog);
    }

    public Integer getServerity() {
        return ((AuditLogEntity) getSource()).getServerity();
    }

    public String getResult() {
        return ((AuditLogEntity) getSource()).getResult();
    }

    public String getEventName() {
        return ((AuditLogEntity) getSource()).getEventName();
    }
}
