// Stand-in (替身) for the maker's framework class of this name, which no registry serves: only the members this module calls.
package com.melnelor.bdf.base.common.helper;

import org.springframework.beans.BeanUtils;

/**
 * 对象属性复制
 */
public class BeanHelper {

    /**
     * 新建目标类型对象，并复制源对象的同名属性
     */
    public static <T> T copyProperties(Object source, Class<T> clazz) {
        T target = BeanUtils.instantiateClass(clazz);
        BeanUtils.copyProperties(source, target);
        return target;
    }
}
