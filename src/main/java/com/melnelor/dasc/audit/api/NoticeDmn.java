package com.melnelor.dasc.audit.api;

import com.melnelor.bdf.springboot.domain.springdata.GenericDmn;
import com.melnelor.dasc.audit.impl.jpa.NoticeEntity;

import java.util.List;

/**
 * 项目名称: Dasc
 * 包: com.melnelor.dasc.audit.api
 */
public interface NoticeDmn extends GenericDmn<NoticeEntity, Integer> {

    /**获取信息配置列表
     * @return
     */
    List<NoticeDTO> getNotices();

    /**根据guid获取信息配置数据
     * @param noticeGuid
     * @return
     */
    NoticeDTO getNoticeByGuid(String noticeGuid);

    /**修改信息配置
     * @param noticeDTO
     * @return
     */
    Boolean modifyNotice(NoticeDTO noticeDTO);

    /**根据告警等级获取信息配置数据
     * @param serverity
     * @return
     */
    NoticeDTO getByNoticeLevel(Integer serverity);
}
