/*
 * Integration tests for alert settings and their delivery. A local Wiser SMTP server on port 25
 * receives mail, and OutputCapture records console output. Each test starts with one saved user,
 * alice. tearDown turns off delivery on every setting and clears its remark, then deletes links,
 * users and audit logs; settings are reset rather than deleted because the tests read them without
 * creating them.
 */
package com.melnelor.dasc.audit.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melnelor.bdf.base.common.exception.BusinessException;
import com.melnelor.dasc.account.api.UserDmn;
import com.melnelor.dasc.audit.api.AuditLogDmn;
import com.melnelor.dasc.audit.api.Notice;
import com.melnelor.dasc.audit.api.NoticeDTO;
import com.melnelor.dasc.audit.api.NoticeDmn;
import com.melnelor.dasc.audit.api.NoticeUserDmn;
import com.melnelor.dasc.audit.impl.jpa.AuditLogEntity;
import com.melnelor.dasc.util.BeanUtil;

import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Properties;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.rule.OutputCapture;
import org.springframework.test.context.junit4.SpringRunner;
import org.subethamail.wiser.Wiser;

@RunWith(SpringRunner.class)
@SpringBootTest
public class NoticeDmnImplTest {

    @Rule
    public OutputCapture output = new OutputCapture();
    @Autowired
    NoticeDmn noticeDmn;
    @Autowired
    NoticeUserDmn noticeUserDmn;
    @Autowired
    UserDmn userDmn;
    @Autowired
    AuditLogDmn auditLogDmn;

    /**
     * Listens on port 25, bound to loopback in setUp; the delivery tests expect sent mail to
     * arrive here.
     */
    Wiser wiser = new Wiser(25);

    @Before
    public void setUp() throws Exception {
        wiser.getServer().setBindAddress(InetAddress.getByName("127.0.0.1"));
        wiser.start();
        // Saved so that alice can be resolved by login name when alerts are sent to linked users.
        userDmn.save(NoticeUserDmnImplTest.user("alice", "张三"));
    }

    @After
    public void tearDown() {
        wiser.stop();
        // Settings are reset field by field, so the next test sees the same rows with delivery
        // off.
        for (NoticeDTO notice : noticeDmn.getNotices()) {
            notice.setEmailService(false);
            notice.setShortMessageService(false);
            notice.setRemark(null);
            noticeDmn.modifyNotice(notice);
        }
        noticeUserDmn.getRepository().deleteAll();
        userDmn.getRepository().deleteAll();
        auditLogDmn.getRepository().deleteAll();
    }

    @Test
    public void settingsReadAndModify() {
        // Settings are expected in ascending level order, from normal to serious.
        assertEquals(Arrays.asList(Notice.NOTICE_TYPE_NORMAL, Notice.NOTICE_TYPE_REMIND, Notice.NOTICE_TYPE_WARN,
                Notice.NOTICE_TYPE_SERIOUS), BeanUtil.slimCollection(noticeDmn.getNotices(), NoticeDTO::getNoticeLevel));
        assertEquals("警告", noticeDmn.getNoticeByGuid("notice-warn").getNoticeName());
        NoticeDTO notice = noticeDmn.getByNoticeLevel(Notice.NOTICE_TYPE_SERIOUS);
        assertEquals("notice-serious", notice.getGuid());
        notice.setEmailService(true);
        notice.setRemark("值班");
        noticeDmn.modifyNotice(notice);
        NoticeDTO changed = noticeDmn.getNoticeByGuid("notice-serious");
        assertTrue(changed.getEmailService());
        // Text-message delivery stays off, because only email was switched on.
        assertEquals(false, changed.getShortMessageService());
        assertEquals("值班", changed.getRemark());
        // An unknown level still returns a DTO, just one without a guid, instead of null.
        assertNull(noticeDmn.getByNoticeLevel(9).getGuid());
    }

    @Test
    public void storedLogReachesUsersByMailAndTextMessage() throws Exception {
        NoticeDTO notice = noticeDmn.getByNoticeLevel(Notice.NOTICE_TYPE_SERIOUS);
        notice.setEmailService(true);
        notice.setShortMessageService(true);
        noticeDmn.modifyNotice(notice);
        // alice is linked to both the serious and the normal setting, but normal has delivery off,
        // so only the serious log should notify her.
        noticeUserDmn.add(notice.getGuid(), "alice");
        noticeUserDmn.add("notice-normal", "alice");
        auditLogDmn.add(log(Notice.NOTICE_TYPE_NORMAL, "正常操作"));
        auditLogDmn.add(log(Notice.NOTICE_TYPE_SERIOUS, "越权访问"));

        // Exactly one mail arrives, because the normal-severity log produced none.
        assertEquals(1, wiser.getMessages().size());
        assertEquals("alice@localhost", wiser.getMessages().get(0).getEnvelopeReceiver());
        MimeMessage mail = new MimeMessage(Session.getInstance(new Properties()),
                new ByteArrayInputStream(wiser.getMessages().get(0).getData()));
        assertEquals("越权访问异常警告", mail.getSubject());
        // The raw message bytes must be pure ASCII, so the Chinese subject and body have to be
        // transfer-encoded.
        assertTrue(new String(wiser.getMessages().get(0).getData(), "ISO-8859-1").matches("\\p{ASCII}*"));
        // The body is the log's result text.
        assertEquals("拒绝:越权访问", mail.getContent().toString().trim());
        // Text messages are expected on the console in the form "短信 -> login: result".
        assertTrue(output.toString().contains("短信 -> alice: 拒绝:越权访问"));
        assertTrue(!output.toString().contains("正常操作"));
    }

    @Test
    public void mailSettings() {
        // Created with new rather than injected, so its settings start unset; with no host,
        // sendEmail is expected to return quietly without sending.
        MailMessageSenderImpl sender = new MailMessageSenderImpl();
        sender.sendEmail("alice@localhost", "主题", "正文");
        sender.emailHost = "127.0.0.1";
        sender.emailAccount = "dasc@localhost";
        try {
            // Once host and account are set, the settings still missing are reported together in
            // one exception.
            sender.sendEmail("alice@localhost", "主题", "正文");
            fail();
        } catch (BusinessException e) {
            assertEquals("报警邮箱登录名配置 报警邮箱密码未配置 报警邮件发送人未配置 ", e.getMessage());
        }
        // Neither call delivered any mail.
        assertEquals(0, wiser.getMessages().size());
    }

    /**
     * Builds an unsaved log with no realm, the given severity and a result of "拒绝:" plus the event
     * name, the text that the mail and text-message assertions look for.
     */
    static AuditLogEntity log(int serverity, String eventName) {
        AuditLogEntity log = AuditLogDmnImplTest.log("bob", eventName, null, "2026-01-01 10:00:00");
        log.setServerity(serverity);
        log.setResult("拒绝:" + eventName);
        return log;
    }
}
