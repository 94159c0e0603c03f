// Stand-in (替身) for the maker's framework class of this name, which no registry serves: only the members this module calls.
package com.melnelor.bdf.util.base;

import org.apache.commons.lang3.StringUtils;

/**
 * 字符串工具
 */
public class StringUtil {

    public static String[] split(String str, String separatorChars) {
        return StringUtils.split(str, separatorChars);
    }
}
