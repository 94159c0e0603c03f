/*
 * Manages alert-level settings and sends the alerts. sendNoticeToUsers listens for each
 * NoticeEvent published when an audit log is stored and picks the setting whose level matches the
 * event's severity. It then loads the users attached to that setting through NoticeUserDmn and
 * sends to each login name by SMS, e-mail or both, as the setting's flags say. Senders are looked
 * up from the Spring context on every event, so any number of SMS or mail beans can take part.
 */
package com.melnelor.dasc.audit.impl;

import com.melnelor.bdf.base.common.helper.BeanHelper;
import com.melnelor.bdf.framework.core.helper.SpringBeanHelper;
import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;
import com.melnelor.bdf.springboot.domain.springdata.GenericDmnImpl;
import com.melnelor.dasc.audit.NoticeEvent;
import com.melnelor.dasc.audit.api.NoticeDTO;
import com.melnelor.dasc.audit.api.NoticeDmn;
import com.melnelor.dasc.audit.api.NoticeUserDmn;
import com.melnelor.dasc.audit.impl.jpa.NoticeEntity;
import com.melnelor.dasc.audit.impl.jpa.NoticeRepo;
import com.melnelor.dasc.util.BeanUtil;
import com.melnelor.dcc.security.api.account.User;
import com.melnelor.dcc.security.api.messageSender.TextMessageSender;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

/**
 * 信息配置接口实现
 */
@Component
public class NoticeDmnImpl extends GenericDmnImpl<NoticeEntity, Integer> implements NoticeDmn {


    @Autowired
    NoticeRepo noticeRepo;
    @Autowired
    NoticeUserDmn noticeUserDmn;


    @Override
    public String getEntityName() {
        return null;
    }

    @Override
    public GuidCrudRepository<NoticeEntity, Integer> getRepository() {
        return null;
    }


    @Override
    public List<NoticeDTO> getNotices() {


        return BeanUtil.slimCollection(noticeRepo.findAll(), notice -> BeanHelper.copyProperties(notice, NoticeDTO.class));
    }

    @Override
    public NoticeDTO getNoticeByGuid(String noticeGuid) {
        return BeanHelper.copyProperties(noticeRepo.findByGuid(noticeGuid),NoticeDTO.class);
    }
  /**<p>方法名 ： sendNoticeToUsers</p>
     * <p>方法描述 ：触发的事件处理</p>
     * @param noticeEvent
     */
    @EventListener(classes = NoticeEvent.class)
   void sendNoticeToUsers(NoticeEvent noticeEvent){
        // The event's severity is used as the notice level; for example, 3 selects the setting at
        // level NOTICE_TYPE_WARN.
        NoticeDTO notice = getByNoticeLevel(noticeEvent.getServerity());

        List<User> users = noticeUserDmn.getUsersByNoticeGuid(notice.getGuid());

        // With no users attached, nothing is sent on either channel.
        if (CollectionUtils.isNotEmpty(users)) {
            List<String> loginNames = BeanUtil.slimCollection(users, User::getLoginName);

            //短信发送
            if (notice.getShortMessageService()) {
                sendMessage(loginNames, noticeEvent);
            }
            //邮件发送
            if (notice.getEmailService()) {
                sendEmail(loginNames, noticeEvent);
            }
        }
    }

    private void sendEmail(List<String> loginNames, NoticeEvent noticeEvent) {
        // Every MailMessageSenderImpl bean gets each login name, so two mail beans and three users
        // mean six send attempts.
        Map<String, MailMessageSenderImpl> senderMap =
                SpringBeanHelper.getApplicationContext().getBeansOfType(MailMessageSenderImpl.class);
        if (Objects.nonNull(senderMap) && CollectionUtils.isNotEmpty(senderMap.values())) {
            loginNames.stream().forEach(loginName -> senderMap.values().stream()
                            .forEach(sender -> sender.send(loginName, noticeEvent.getResult(), noticeEvent.getEventName())
                            ));
        }

    }

    private void sendMessage(List<String> loginNames, NoticeEvent noticeEvent) {
        // Same fan-out over every TextMessageSender bean; the SMS text is the event result alone,
        // without the event name.
        Map<String, TextMessageSender> senderMap = SpringBeanHelper.getApplicationContext().getBeansOfType(TextMessageSender.class);
        if (Objects.nonNull(senderMap) && CollectionUtils.isNotEmpty(senderMap.values())) {
            loginNames.stream().forEach(loginName -> senderMap.values().stream().forEach(sender -> sender.send(loginName, noticeEvent.getResult())));
        }
    }


    @Override
    public Boolean modifyNotice(NoticeDTO noticeDTO) {
        // Only the e-mail flag, SMS flag and remark are copied; the stored name and level stay as
        // they were. Returns true once saved.
        NoticeEntity entity = noticeRepo.findByGuid(noticeDTO.getGuid());
        entity.setEmailService(noticeDTO.getEmailService());
        entity.setShortMessageService(noticeDTO.getShortMessageService());
        entity.setRemark(noticeDTO.getRemark());
        noticeRepo.save(entity);
        return true;
    }

    @Override
    public NoticeDTO getByNoticeLevel(Integer noticeLevel) {
        // If several settings share a level, each is copied in turn and the last one wins; with
        // none, an empty NoticeDTO is returned.
        List<NoticeEntity> notices = noticeRepo.getByNoticeLevel(noticeLevel);
        NoticeDTO noticeDTO =new NoticeDTO();
        if (CollectionUtils.isNotEmpty(notices)){
           for(NoticeEntity noticeEntity:notices){
               noticeDTO = BeanHelper.copyProperties(noticeEntity,NoticeDTO.class);
           }
        }

        return noticeDTO;
    }
}
