/*
 * Sends alert e-mails over SMTP using host, account and sender settings read from the
 * dist.dasc.email properties. NoticeDmnImpl calls the three-argument send with a login name, which
 * resolves the user's address through UserDmn and passes on to sendEmail, which first runs
 * checkParams. With nothing configured, mail is skipped silently; with only part configured, a
 * BusinessException reaches the caller; and errors while building or sending the message are
 * printed and swallowed. The two content-only send overloads send nothing and return false.
 */
package com.melnelor.dasc.audit.impl;

import com.melnelor.bdf.base.common.exception.BusinessException;
import com.melnelor.bdf.common.email.impl.EmailHandlerImpl;
import com.melnelor.dasc.account.api.UserDmn;
import com.melnelor.dcc.security.api.account.User;
import com.melnelor.dcc.security.api.messageSender.MailMessageSender;

import java.util.Collection;
import java.util.Date;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 邮件发送类
 */
@Component
public class MailMessageSenderImpl extends EmailHandlerImpl implements MailMessageSender {



    @Autowired
    UserDmn userDmn;

    private static final String EXCEPTION_WARNING="异常警告";

    private static final String EMPTY_EMAILHOST="报警邮箱服务器未配置";

    private static final String EMPTY_EMAILUSERNAME="报警邮箱登录名配置";
    private static final String EMPTY_EMAILPASSWORD="报警邮箱密码未配置";
    private static final String EMPTY_EMAILACCOUNT="报警邮件发出地址未配置";
    private static final String EMPTY_EMAILACCOUNTDISPLAYNAME="报警邮件发送人未配置";
    @Value("${dist.dasc.email.host}")
    String emailHost;
    @Value("${dist.dasc.email.username}")
    String emailUserName;
    @Value("${dist.dasc.email.password}")
    String emailPassWord;
    @Value("${dist.dasc.email.account}")
    String emailAccount;
    @Value("${dist.dasc.email.accountDisplayName}")
    String emailAccountDisplayName;



    @Override
    public boolean send(String receiver, String content) {
        return false;
    }

    @Override
    public boolean send(Collection<String> receivers, String content) {
        return false;
    }

    @Override
    public boolean send(String loginName, String result, String eventName) {
        // The user's e-mail is the recipient, the subject is the event name followed by the
        // warning suffix, and the body is the result text. True is returned even when sendEmail
        // skips or fails.
        User user = userDmn.getUserByLoginName(loginName);
        eventName+=EXCEPTION_WARNING;
        sendEmail(user.getEmail(),eventName,result);
        return true;
    }

    @Override
    public void sendEmail(String emailAddress, String subject, String emailContext) {
        // checkParams runs outside the try, so its BusinessException is not caught here.
        if(checkParams()) {
            try {
                Properties props = new Properties();

                // Authentication is switched on, so the session asks EmailAuthenticator for the
                // configured user name and password.
                Authenticator auth = new EmailAuthenticator(emailUserName, emailPassWord);
                props.put("mail.smtp.host", emailHost);
                props.put("mail.smtp.auth", "true");

                // getDefaultInstance returns the JVM-wide default session, which is created on its
                // first call with the properties and authenticator given then.
                Session session = Session.getDefaultInstance(props, auth);
                MimeMessage message = new MimeMessage(session);

                message.setSubject(subject);
                message.setText(emailContext);
                // MimeUtility.encodeText rewrites a non-ASCII subject, such as one ending in the
                // Chinese suffix, as an RFC 2047 encoded word and leaves plain ASCII unchanged.
                message.setHeader("Subject", MimeUtility.encodeText(subject));
                message.setSentDate(new Date());

                // The sender is shown with the configured display name next to the configured
                // address.
                Address address = new InternetAddress(emailAccount, emailAccountDisplayName);
                message.setFrom(address);

                Address toAddress = new InternetAddress(emailAddress);
                message.addRecipient(Message.RecipientType.TO, toAddress);

                Transport.send(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class EmailAuthenticator extends Authenticator{
        String username;
        String password;
        public EmailAuthenticator(String user, String pwd) {
            username = user;
            password = pwd;
        }

        public PasswordAuthentication getPasswordAuthentication() {
            return new PasswordAuthentication(username, password);
        }
    }

    /**
     * 校验邮件配置：全部未配置时返回false，部分未配置时抛出异常
     */
    private Boolean checkParams() {
        // The messages for missing settings are gathered first, so one exception names all of
        // them, separated by spaces.
        StringBuffer result = new StringBuffer();
        if (StringUtils.isEmpty(emailHost)) {
            result.append(EMPTY_EMAILHOST).append(" ");
        }
        if (StringUtils.isEmpty(emailUserName)) {
            result.append(EMPTY_EMAILUSERNAME).append(" ");
        }
        if (StringUtils.isEmpty(emailPassWord)) {
            result.append(EMPTY_EMAILPASSWORD).append(" ");
        }
        if (StringUtils.isEmpty(emailAccount)) {
            result.append(EMPTY_EMAILACCOUNT).append(" ");
        }
        if (StringUtils.isEmpty(emailAccountDisplayName)) {
            result.append(EMPTY_EMAILACCOUNTDISPLAYNAME).append(" ");
        }

        if (StringUtils.isEmpty(emailHost)
                && StringUtils.isEmpty(emailUserName)
                && StringUtils.isEmpty(emailPassWord)
                && StringUtils.isEmpty(emailAccount)
                && StringUtils.isEmpty(emailAccountDisplayName)) {
            return false;
        }

        if (StringUtils.isNotEmpty(result)) {
            throw new BusinessException(result.toString());
        }
        return true;
    }

}
