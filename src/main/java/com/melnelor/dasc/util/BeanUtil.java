package com.melnelor.dasc.util;

import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * 对象工具
 */
public class BeanUtil {

    /**
     * 取集合中每个元素的值
     *
     * @param collection 集合
     * @param function 取值方法
     * @return 值列表
     */
    public static <T, R> List<R> slimCollection(Collection<T> collection, Function<T, R> function) {
        return collection.stream().map(function).collect(Collectors.toList());
    }
}
