/*
 * Triple-DES encryption and decryption of hex-encoded data under a hex-encoded 24-byte key. encode
 * and decode validate the key length and hex content, then convert both strings with
 * hexStringToByte. They run arithmetic through doEncrypt or doDecrypt and return the bytes
 * re-encoded by byteToHexString, yielding an empty string on any failure. arithmetic pads input to
 * the 8-byte block size with spaces and XORs every key byte with 0x99. It then runs the JDK's
 * DESede cipher in ECB mode without padding, stripping trailing spaces again after decryption.
 */
package com.huawei.boss.sp.util.encrypt;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Logger;

public class TripleDES {
    /**
     * 记录日志对象
     */
    private static final Logger logger = Logger.getLogger(TripleDES.class);

    /**
     * 加密码的总接口
     * 
     * @param key
     *            192bit 24Bytes的密钥
     * @param sourceData
     *            要加密的内容字符串
     * @return 加密后的内容，以16进制字符串方式显示
     */
    public static String encode(String key, String sourceData) {
        try {
            // 48 hex characters decode to the 24 bytes arithmetic requires; failed checks log at
            // debug level and return "" rather than throw.
            if (key.length() != 48) {
                logger.debug("The key's length is not 48.");
                return "";
            }
            if (!check(key)) {
                logger.debug("The key's content is not HexString.");
                return "";
            }
            // An odd-length source passes check but makes hexStringToByte throw, which the catch
            // below turns into "".
            if (!check(sourceData)) {
                logger.debug("The source's content is not HexString.");
                return "";
            }
            byte[] keyBytes = hexStringToByte(key);
            byte[] dataBytes = hexStringToByte(sourceData);
            byte[] resultBytes = doEncrypt(keyBytes, dataBytes);
            return byteToHexString(resultBytes);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 解密码的总接口
     * 
     * @param key
     *            192bit 24Bytes的密钥
     * @param sourceData
     *            要解密的内容字符串
     * @return 解密后的内容，以16进制字符串方式显示
     */
    public static String decode(String key, String sourceData) {
        try {
            // Same validation as encode; the ciphertext must be hex of whole 8-byte blocks or
            // doFinal fails and "" is returned.
            if (key.length() != 48) {
                logger.debug("The key's length is not 48.");
                return "";
            }
            if (!check(key)) {
                logger.debug("The key's content is not HexString.");
                return "";
            }
            if (!check(sourceData)) {
                logger.debug("The source's content is not HexString.");
                return "";
            }
            byte[] keyBytes = hexStringToByte(key);
            byte[] dataBytes = hexStringToByte(sourceData);
            byte[] resultBytes = doDecrypt(keyBytes, dataBytes);
            return byteToHexString(resultBytes);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 加密码函数
     * 
     * @param key
     *            192bit = 24Bytes密钥
     * @param data
     *            要加密的内容
     * @return 已经加密了的内容
     * @throws Exception
     *             加密的时候发生问题
     */
    private static byte[] doEncrypt(byte[] key, byte[] data) throws Exception {
        return arithmetic(key, data, true);
    }

    /**
     * doDecrypt 利用3DES对密文进行解密
     * 
     * @param key
     *            192bit 24Bytes的密钥
     * @param data
     *            要解密的内容
     * @return 已经解密了的内容
     * @throws Exception
     *             一般是运行过程中出现的异常
     */
    public static byte[] doDecrypt(byte[] key, byte[] data) throws Exception {
        return arithmetic(key, data, false);
    }

    /**
     * byteToHexString 将byte数组转换成16进制字符串
     * 
     * @param bytes
     *            字节组
     * @return 字符串byte数组提供的信息
     */
    public static String byteToHexString(byte[] bytes) throws Exception {
        // Each byte becomes two upper-case characters: nibble + 48 gives '0'..'9', and nibble + 55
        // gives 'A'..'F' (10 + 55 = 65 = 'A').
        byte[] hexBytes = new byte[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            byte byTemp = (byte) (bytes[i] & 0xF0);
            // The shift works on a sign-extended value, so the following mask is needed: 0xA7 &
            // 0xF0 is the byte -96, which shifts to -6, and & 0x0F yields 10.
            byTemp >>= 4;
            byTemp &= 0x0F;
            if (byTemp <= 9) {
                hexBytes[2 * i] = (byte) (byTemp + 48);
            } else {
                hexBytes[2 * i] = (byte) (byTemp + 55);
            }

            byTemp = (byte) (bytes[i] & 0x0F);
            if (byTemp <= 9) {
                hexBytes[2 * i + 1] = (byte) (byTemp + 48);
            } else {
                hexBytes[2 * i + 1] = (byte) (byTemp + 55);
            }
        }
        return new String(hexBytes);
    }

    /**
     * 将字符串转换成byte数组
     * 
     * @param string
     *            16进制格式的字符串
     * @return 字节数组
     * @throws Exception
     *             字符串长度不是偶数
     */
    public static byte[] hexStringToByte(String string) throws Exception {
        // Only the length is checked here; character validity relies on check having run first.
        if (string.length() % 2 != 0) {
            throw new Exception("The HexString's length is not even.");
        }
        byte[] bytes = new byte[string.length() / 2];
        string = string.toUpperCase();
        byte[] pbyData = string.getBytes();

        for (int i = 0; i < pbyData.length; i += 2) {
            byte byHigh = pbyData[i];
            byte byLow = pbyData[i + 1];

            // Subtracting 7 maps 'A'..'F' (65..70) to 58..63, whose low nibble is 10..15.
            if (byHigh > '9') {
                byHigh -= 7;
            }
            if (byLow > '9') {
                byLow -= 7;
            }
            // The shifted high character keeps bits above bit 7, which the byte cast drops: "A7"
            // gives 0x3A << 4 = 0x3A0, plus 7 = 0x3A7, cast to 0xA7.
            bytes[i / 2] = (byte) ((byHigh << 4) + (byLow & 0x0F));
        }
        return bytes;
    }

    /**
     * 真正的加密码过程
     * 
     * @param bKey
     *            192bit 24Bytes的密钥
     * @param bData
     *            要加密的内容
     * @param isEncrypt
     *            是否加密
     * @return 加密后的数据
     * @throws Exception
     *             运行过程中发生的异常
     */
    private static byte[] arithmetic(byte[] bKey, byte[] bData, boolean isEncrypt) throws Exception {
        if (24 != bKey.length) {
            throw new Exception("The key bytes is not 192 bit.");
        }

        int iLenOfSourceData = bData.length;
        // Example: 10 data bytes give iMod 2, so the buffer grows to 16 bytes with 6 trailing
        // spaces (32).
        int iMod = iLenOfSourceData % 8;

        byte[] bCryptData = null;

        // 做字节的补位
        if (iMod == 0) {
            // Both branches work on a new array, so the cipher never shares the caller's data
            // buffer.
            bCryptData = bData.clone();
        } else {
            bCryptData = new byte[iLenOfSourceData + 8 - iMod];
            System.arraycopy(bData, 0, bCryptData, 0, iLenOfSourceData);

            for (int i = 0; i < 8 - iMod; i++) {
                bCryptData[iLenOfSourceData + i] = 32;
            }
        }

        // The masking changes the caller's key array in place; encode and decode pass a freshly
        // decoded array, so each of their calls masks exactly once.
        for (int i = 0; i < 24; i++) {
            bKey[i] = (byte) (bKey[i] ^ 0x99);
        }

        // NoPadding demands a multiple of 8 bytes, which the padding above guarantees.
        Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
        SecretKeySpec mydeskey = new SecretKeySpec(bKey, "DESede");

        if (isEncrypt) {
            cipher.init(Cipher.ENCRYPT_MODE, mydeskey);
        } else {
            cipher.init(Cipher.DECRYPT_MODE, mydeskey);
        }
        byte[] bResultTmp = cipher.doFinal(bCryptData);

        int iLenOfEncryptData = bResultTmp.length;
        byte[] bResult = null;

        if (isEncrypt) {
            bResult = new byte[iLenOfEncryptData];

            System.arraycopy(bResultTmp, 0, bResult, 0, iLenOfEncryptData);
        } else {
            int i = 0;

            // 解密后截去末尾的空格补位
            for (i = iLenOfEncryptData; i > 0; i--) {
                if (32 != bResultTmp[i - 1]) {
                    break;
                }
            }

            bResult = new byte[i];

            System.arraycopy(bResultTmp, 0, bResult, 0, i);
        }
        return bResult;
    }

    /**
     * check 判断是否为合法的16进制字符串
     * 
     * @param hexString
     *            16进制的字符串
     * @return 是否为合法的16进制字符内容
     */
    private static boolean check(String hexString) throws Exception {
        // Upper-casing lets 'a'..'f' pass, and an empty string passes because the loop never runs.
        hexString = hexString.toUpperCase();
        for (int i = 0; i < hexString.length(); i++) {
            char tempChar = hexString.charAt(i);
            if (tempChar < '0' || (tempChar > '9' && tempChar < 'A')
                    || tempChar > 'F') {
                return false;
            }
        }
        return true;
    }

    /**
     * 测试类
     * 
     * @param args
     *            字串
     */
    public static void main(String[] args) {
        // 48-character key; the 16-byte source needs no padding, and the demo checks the round
        // trip and a fixed expected ciphertext.
        String key = "63B4A5D4C7F7E1088BAD4C2F5E51706963B4A5D4C7F7E108";
        String source = "1A2B3C4D5E6F708192031A2B3C4D5E6F";

        System.out.println("source:" + source);

        String encode = TripleDES.encode(key, source);
        System.out.println("encode:" + encode);

        String decode = TripleDES.decode(key, encode);
        System.out.println("decode:" + decode);

        if (source.equals(decode)) {
            System.out.println("本算法加解密可逆。");
        } else {
            System.out.println("本算法加解密不可逆。");
        }

        if (encode.equals("3440AAD9F08EBA00FC1B045460703B31")) {
            System.out.println("加密后的密文与大唐提供一致。");
        }
    }
}
