/*
 * JPA entity for one audit log record. It holds who acted, which event on which URL, the severity
 * and result, where the request came from, the application and realm, start and finish times, and
 * a digest. It implements the platform's AuditLog type. NoticeEvent reads the severity, result and
 * event name from it, and the queries in AuditLogRepo filter and group on startTime, realmGuid,
 * userLoginName and eventName.
 */
package com.melnelor.dasc.audit.impl.jpa;

import com.melnelor.dcc.security.api.audit.AuditLog;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 审计日志实体
 */
@Entity
public class AuditLogEntity implements AuditLog {

    /**
     * Assigned by the database on insert, so it is null before saving; the tests clear it again
     * before recomputing the digest.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    /**
     * Grouped on together with eventName by the repository's gather query, which returns one row
     * per user and event pair.
     */
    private String userLoginName;

    private String userName;

    private String url;

    /**
     * Numeric severity; the tests fill it with Notice level constants, and NoticeEvent exposes it
     * to listeners.
     */
    private Integer serverity;

    private String serverityName;

    /**
     * Outcome text, for example "成功" in the tests; its length can be limited by a stored field
     * validation rule.
     */
    private String result;

    private String remotePort;

    private String params;

    private String remoteIp;

    private String remoteHost;

    /**
     * Grouped on by both aggregate queries; the tests expect an empty value to be refused.
     */
    private String eventName;

    private String appName;

    private String agentName;

    private String remark;

    /**
     * May be null. Repository lookups by realm match it exactly, so a log with no realm never
     * appears in them, but the tests expect realm-filtered searches to include such logs.
     */
    private String realmGuid;

    /**
     * Every time-window query in AuditLogRepo filters on this field with strict bounds, and
     * findMinDate returns its smallest value.
     */
    private Date startTime;

    private Date finishTime;

    /**
     * The tests expect the MD5 of the fastjson text of the entity, with id and digest set to null,
     * so adding or renaming a property changes the digest of new records.
     */
    private String digest;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUserLoginName() {
        return userLoginName;
    }

    public void setUserLoginName(String userLoginName) {
        this.userLoginName = userLoginName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getServerity() {
        return serverity;
    }

    public void setServerity(Integer serverity) {
        this.serverity = serverity;
    }

    public String getServerityName() {
        return serverityName;
    }

    public void setServerityName(String serverityName) {
        this.serverityName = serverityName;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getRemotePort() {
        return remotePort;
    }

    public void setRemotePort(String remotePort) {
        this.remotePort = remotePort;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getRemoteIp() {
        return remoteIp;
    }

    public void setRemoteIp(String remoteIp) {
        this.remoteIp = remoteIp;
    }

    public String getRemoteHost() {
        return remoteHost;
    }

    public void setRemoteHost(String remoteHost) {
        this.remoteHost = remoteHost;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRealmGuid() {
        return realmGuid;
    }

    public void setRealmGuid(String realmGuid) {
        this.realmGuid = realmGuid;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(Date finishTime) {
        this.finishTime = finishTime;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }
}
