/*
 * Integration test that runs against the full Spring Boot context, with real beans for the
 * notice-user domain, its repository and the user domain. Each test starts with four saved users
 * and leaves nothing behind, because tearDown clears both tables after it. One test covers adding
 * and removing users for a notice key. The other covers the "prepare" listing, which puts selected
 * users first and supports paging and name filtering.
 */
package com.melnelor.dasc.audit.impl;

import static org.junit.Assert.assertEquals;

import com.melnelor.dasc.account.api.UserDmn;
import com.melnelor.dasc.account.impl.jpa.UserEntity;
import com.melnelor.dasc.audit.api.NoticeUserDmn;
import com.melnelor.dasc.audit.impl.jpa.NoticeUserRepo;
import com.melnelor.dasc.util.BeanUtil;
import com.melnelor.dcc.security.api.account.User;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.domain.Page;
import org.springframework.test.context.junit4.SpringRunner;

@RunWith(SpringRunner.class)
@SpringBootTest
public class NoticeUserDmnImplTest {

    @Autowired
    NoticeUserDmn noticeUserDmn;
    @Autowired
    NoticeUserRepo noticeUserRepo;
    @Autowired
    UserDmn userDmn;

    /**
     * The main notice key; the tests also use "notice-serious" to check that keys stay apart.
     */
    static final String GUID = "notice-warn";

    static UserEntity user(String loginName, String userName) {
        UserEntity user = new UserEntity();
        user.setLoginName(loginName);
        user.setUserName(userName);
        user.setEmail(loginName + "@localhost");
        return user;
    }

    /**
     * The assertions compare the result as an ordered list, so they check the order of users as
     * well as who is in it.
     */
    static List<String> loginNames(List<User> users) {
        return BeanUtil.slimCollection(users, User::getLoginName);
    }

    @Before
    public void setUp() {
        Arrays.asList(user("alice", "张三"), user("bob", "李四"), user("carol", "王五"), user("dave", "张六"))
                .forEach(userDmn::save);
    }

    @After
    public void tearDown() {
        // Notice-user links are removed before the users they point to, since nothing here rolls
        // back between tests.
        noticeUserRepo.deleteAll();
        userDmn.getRepository().deleteAll();
    }

    @Test
    public void addDeleteAndList() {
        noticeUserDmn.add(GUID, "bob");
        noticeUserDmn.add(GUID, Arrays.asList("bob", "carol", "dave", "carol"));
        noticeUserDmn.add("notice-serious", "alice");
        // "alice" is not linked to this key, so deleting her here must leave her "notice-serious"
        // link in place.
        noticeUserDmn.delete(GUID, Arrays.asList("dave", "alice"));
        List<User> users = noticeUserDmn.getUsersByNoticeGuid(GUID);
        assertEquals(Arrays.asList("bob", "carol"), loginNames(users));
        assertEquals("carol@localhost", users.get(1).getEmail());
        assertEquals(Arrays.asList("alice"), loginNames(noticeUserDmn.getUsersByNoticeGuid("notice-serious")));
    }

    @Test
    public void prepareSelectedFirstPagedAndFiltered() {
        noticeUserDmn.add(GUID, Arrays.asList("carol", "dave"));
        // The expected order is carol, dave, alice, bob (selected users first), so page 1 of size
        // 3 holds index 3, which is only bob.
        Page<User> page = noticeUserDmn.getNoticeUsersPrepare(1, 3, GUID, null);
        assertEquals(4, page.getTotalElements());
        assertEquals(Arrays.asList("bob"), loginNames(page.getContent()));
        // A negative page and size with an empty filter give the whole list unpaged.
        assertEquals(Arrays.asList("carol", "dave", "alice", "bob"),
                loginNames(noticeUserDmn.getNoticeUsersPrepare(-1, -1, GUID, "").getContent()));
        // Size 0 also gives no paging here, and the filter keeps only names containing 张 (dave and
        // alice), with selected dave first.
        assertEquals(Arrays.asList("dave", "alice"),
                loginNames(noticeUserDmn.getNoticeUsersPrepare(0, 0, GUID, "张").getContent()));
        // Page -2 with size 1 is expected to give the first element, as page 0 would.
        assertEquals(Arrays.asList("carol"), loginNames(noticeUserDmn.getNoticeUsersPrepare(-2, 1, GUID, "").getContent()));
    }
}
