// Stand-in (替身) for the maker's framework class of this name, which no registry serves: only the members this module calls.
package com.melnelor.bdf.base.common.helper;

import java.nio.charset.StandardCharsets;

import org.springframework.util.DigestUtils;

/**
 * 摘要计算
 */
public class EncryptHelper {

    /**
     * UTF-8字节的MD5，小写十六进制
     */
    public static String md5(String plainText) {
        return DigestUtils.md5DigestAsHex(plainText.getBytes(StandardCharsets.UTF_8));
    }
}
