/*
 * Manages which users receive a given alert setting, stored as one NoticeUserEntity per pair of
 * notice guid and login name. Reads join those rows to users through UserDmn by login name. The
 * prepare view pages over all matching users, with users already linked listed first. Writes skip
 * pairs that already exist, and deletes remove many names at once.
 */
package com.melnelor.dasc.audit.impl;

import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;
import com.melnelor.bdf.springboot.domain.springdata.GenericDmnImpl;
import com.melnelor.dasc.account.api.UserDmn;
import com.melnelor.dasc.audit.api.NoticeUserDmn;
import com.melnelor.dasc.audit.impl.jpa.NoticeUserEntity;
import com.melnelor.dasc.audit.impl.jpa.NoticeUserRepo;
import com.melnelor.dasc.util.BeanUtil;
import com.melnelor.dcc.security.api.account.User;

import java.util.Comparator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

/**
 * 告警用户功能实现
 */
@Component
public class NoticeUserDmnImpl extends GenericDmnImpl<NoticeUserEntity, Integer> implements NoticeUserDmn {

    @Autowired
    NoticeUserRepo noticeUserRepo;
    @Autowired
    UserDmn userDmn;

    @Override
    public String getEntityName() {
        return "告警用户";
    }

    @Override
    public GuidCrudRepository<NoticeUserEntity, Integer> getRepository() {
        return noticeUserRepo;
    }

    @Override
    public List<User> getUsersByNoticeGuid(String noticeGuid) {
        // Each link row is mapped to its user by login name; a link whose user no longer exists
        // gives a null element rather than being dropped.
        return BeanUtil.slimCollection(noticeUserRepo.findByNoticeGuid(noticeGuid),
                noticeUser -> userDmn.getUserByLoginName(noticeUser.getLoginName()));
    }

    /**
     * 全体用户中符合条件者，已被选的排在前面
     */
    @Override
    public Page<User> getNoticeUsersPrepare(Integer pageIndex, Integer pageSize, String noticeGuid, String condition) {
        // Only login names are kept, so the membership test below compares strings.
        List<String> selected = BeanUtil.slimCollection(noticeUserRepo.findByNoticeGuid(noticeGuid),
                NoticeUserEntity::getLoginName);
        List<User> users = userDmn.getUsers(condition);
        // The key is "not selected", and false sorts before true, so linked users come first;
        // List.sort is stable, so each group keeps the repository order.
        users.sort(Comparator.comparing(user -> !selected.contains(user.getLoginName())));
        // A negative page index or page size is clamped to zero.
        final int startIndex = Math.max(pageIndex, 0);
        final int size = Math.max(pageSize, 0);
        // Page size zero means no paging, and the whole sorted list is returned as one page.
        if (size == 0) {
            return new PageImpl<>(users);
        }
        // The offset is capped at the list length, so a page past the end comes back empty instead
        // of throwing. For example, 5 users, page 2, size 3 gives from = min(6, 5) = 5, an empty
        // sublist and a total of 5.
        int from = Math.min(startIndex * size, users.size());
        return new PageImpl<>(users.subList(from, Math.min(from + size, users.size())),
                PageRequest.of(startIndex, size), users.size());
    }

    @Override
    public void add(String noticeGuid, List<String> loginNames) {
        // Each name goes through the single-name add, so every pair gets the existence check.
        loginNames.forEach(loginName -> add(noticeGuid, loginName));
    }

    @Override
    public void add(String noticeGuid, String loginName) {
        // Adding a pair that is already stored does nothing, so repeated calls leave one row.
        if (!noticeUserRepo.existsByNoticeGuidAndLoginName(noticeGuid, loginName)) {
            NoticeUserEntity noticeUser = new NoticeUserEntity();
            noticeUser.setNoticeGuid(noticeGuid);
            noticeUser.setLoginName(loginName);
            save(noticeUser);
        }
    }

    @Override
    public void delete(String noticeGuid, List<String> loginNames) {
        // One derived delete removes this notice's links for every listed login name; names that
        // have no link are ignored.
        noticeUserRepo.deleteByNoticeGuidAndLoginNameIn(noticeGuid, loginNames);
    }
}
