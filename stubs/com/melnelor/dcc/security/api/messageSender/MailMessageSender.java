// Stand-in (替身) for the maker's framework class of this name, which no registry serves: only the members this module calls.
package com.melnelor.dcc.security.api.messageSender;

import java.util.Collection;

/**
 * 邮件消息发送
 */
public interface MailMessageSender {

    boolean send(String receiver, String content);

    boolean send(Collection<String> receivers, String content);

    /**
     * 向用户发送告警邮件
     *
     * @param loginName 用户登录名
     * @param result 正文
     * @param eventName 事件名称
     */
    boolean send(String loginName, String result, String eventName);
}
