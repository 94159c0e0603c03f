// Stand-in (替身) for the maker's framework class of this name, which no registry serves: only the members this module calls.
package com.melnelor.bdf.springboot.dao.springdata;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

/**
 * 通用JPQL查询，参数依次绑定到 ?1..?n
 */
@Component
public class GenericDao {

    @PersistenceContext
    EntityManager entityManager;

    /**
     * 分页查询
     *
     * @param page 页码，0-based
     * @param size 每页大小
     */
    public <T> Page<T> query(int page, int size, Class<T> clazz, String jpql, Object... args) {
        List<T> content = bind(entityManager.createQuery(jpql, clazz), args)
                .setFirstResult(page * size).setMaxResults(size).getResultList();
        return new PageImpl<>(content, PageRequest.of(page, size), count(jpql, args));
    }

    /**
     * 查询全部
     */
    public <T> List<T> query(Class<T> clazz, String jpql, Object... args) {
        return bind(entityManager.createQuery(jpql, clazz), args).getResultList();
    }

    /**
     * 查询记录数，忽略排序
     */
    public long count(String jpql, Object... args) {
        int orderBy = jpql.toLowerCase().indexOf(" order by");
        String from = orderBy < 0 ? jpql : jpql.substring(0, orderBy);
        return bind(entityManager.createQuery("select count(*) " + from, Long.class), args).getSingleResult();
    }

    private <Q extends Query> Q bind(Q query, Object... args) {
        for (int i = 0; i < args.length; i++) {
            query.setParameter(i + 1, args[i]);
        }
        return query;
    }
}
