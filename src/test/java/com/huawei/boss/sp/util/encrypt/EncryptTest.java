package com.huawei.boss.sp.util.encrypt;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class EncryptTest {

    /** Two-key triple DES (K1 K2 K1) decryption with the JDK. */
    static byte[] desedeDecrypt(byte[] data, byte[] key16) throws Exception {
        byte[] key = Arrays.copyOf(key16, 24);
        System.arraycopy(key16, 0, key, 16, 8);
        Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
        return cipher.doFinal(data);
    }

    @Test
    public void subscriberPasswordsEncryptPerProvince() throws Exception {
        String des = new HwEncrypt("531").subsPwdEncrypt("123456", "6348000111384");
        assertEquals("123456\u00034", new String(desedeDecrypt(HwEncrypt.hex2Byte(des), HwEncrypt.SUBS_KEY.getBytes()), "ISO-8859-1"));
        String padded = new HwEncrypt("531").subsPwdEncrypt("12", "88");
        assertEquals("12\u000388\0\0\0", new String(desedeDecrypt(HwEncrypt.hex2Byte(padded), HwEncrypt.SUBS_KEY.getBytes()), "ISO-8859-1"));
        String sun = new HwEncrypt(HwEncrypt.TYPE_DES_SUN).subsPwdEncrypt("123456", "");
        assertEquals("123456  ", new String(desedeDecrypt(HwEncrypt.hex2Byte(sun), HwEncrypt.SUBS_KEY.getBytes()), "ISO-8859-1"));
        assertEquals("MTIzNDU2", new HwEncrypt("230").subsPwdEncrypt("123456", ""));
        assertEquals("w6kx", new HwEncrypt("230").subsPwdEncrypt("\u00e91", ""));
    }

    @Test
    public void tripleDesAndTheAdapterMethodsRoundTrip() throws Exception {
        String key = "63B4A5D4C7F7E1088BAD4C2F5E51706963B4A5D4C7F7E108";
        String encoded = TripleDES.encode(key, "1A2B3C4D5E6F7081");
        assertEquals("1A2B3C4D5E6F7081", TripleDES.decode(key, encoded));
        assertEquals("1A202B3C", TripleDES.decode(key, TripleDES.encode(key, "1A202B3C")));
        assertEquals("", TripleDES.encode(key.substring(2), "1A2B"));
        assertEquals(encoded, CryptAdapter.encrypt(3, key, "1A2B3C4D5E6F7081"));
        for (int method = 1; method <= 3; method++) {
            String k = method == 3 ? key : null;
            String value = method == 3 ? "0102030405" : "13800000000";
            assertEquals(value, CryptAdapter.decrypt(method, k, CryptAdapter.encrypt(method, k, value)));
        }
        assertEquals("MTM4MDAwMDAwMDA=", CryptAdapter.encrypt(2, null, "13800000000"));
    }
}
