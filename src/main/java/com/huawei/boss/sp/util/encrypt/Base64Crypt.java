/*
 * Converts text to and from standard Base64 over its UTF-8 bytes; decrypt throws
 * IllegalArgumentException when its input is not valid Base64.
 */
package com.huawei.boss.sp.util.encrypt;

import java.util.Base64;

/**
 * Base64 编码/解码 (UTF-8)
 */
public class Base64Crypt {

    public static String encrypt(String str) throws Exception {
        return Base64.getEncoder().encodeToString(str.getBytes("UTF-8"));
    }

    public static String decrypt(String str) throws Exception {
        return new String(Base64.getDecoder().decode(str), "UTF-8");
    }
}
