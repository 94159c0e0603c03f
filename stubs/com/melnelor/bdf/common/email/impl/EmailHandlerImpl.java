// Stand-in (替身) for the maker's framework class of this name, which no registry serves: only the members this module calls.
package com.melnelor.bdf.common.email.impl;

/**
 * 邮件发送
 */
public abstract class EmailHandlerImpl {

    /**
     * 发送邮件
     *
     * @param emailAddress 收件地址
     * @param subject 主题
     * @param emailContext 正文
     */
    public abstract void sendEmail(String emailAddress, String subject, String emailContext);
}
