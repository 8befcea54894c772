package com.huawei.boss.sp.util.encrypt;

import java.util.Arrays;

/**
 * DES codec over the first len bytes of data with the first keyLen bytes of key: single DES for a
 * key of up to 8 bytes, two-key triple DES for a longer one, as EncryptDes does on the JDK's cipher.
 */
public class Des {

	public static byte[] encrypt(byte[] data, int len, byte[] key, int keyLen) {
		return EncryptDes.des(Arrays.copyOf(data, len), Arrays.copyOf(key, keyLen), EncryptDes.ENCRYPT_MODE);
	}
}
