// Stand-in (替身) for the maker's framework class of this name, which no registry serves: only the members this module calls.
package com.melnelor.dcc.security.api.messageSender;

/**
 * 短信发送
 */
public interface TextMessageSender {

    /**
     * @param receiver 接收人登录名
     * @param content 短信内容
     */
    boolean send(String receiver, String content);
}
