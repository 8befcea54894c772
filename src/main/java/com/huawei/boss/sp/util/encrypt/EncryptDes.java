/*
 * Runs DES in ECB mode without padding through javax.crypto. Keys up to 8 bytes use a single key;
 * keys of 9 to 16 bytes use an encrypt, decrypt, encrypt chain with two 8-byte halves. des builds
 * the key and pads the plaintext, and desDo performs each single pass.
 */
package com.huawei.boss.sp.util.encrypt;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class EncryptDes {

	private static final int PADVALUE = 32;

	public static final int ENCRYPT_MODE = Cipher.ENCRYPT_MODE;
	public static final int DECRYPT_MODE = Cipher.DECRYPT_MODE;

	/**
	 * 
	 * Description: Des算法 解密时in.length需为8的倍数，key.length<=16,key.length<9为单DES，
	 * key.length>8为双DES
	 * <p>
	 * 
	 * @param in
	 * @param key
	 * @param mode
	 *            1:加密 2:解密
	 * @return
	 */
	public static byte[] des(byte[] in, byte[] key, int mode) {

		if (key.length > 16) {
			throw new RuntimeException("Key length > 16.");
		}

		if ((Cipher.DECRYPT_MODE == mode) && (0 != (in.length % 8))) {
			throw new RuntimeException("decrypt in.length must % 8 = 0.");
		}

		// 根据key.length 生成 desKey
		byte[] desKey = null;
		// Short keys are zero-filled to 8 bytes and longer ones to 16, so a 10-byte key becomes
		// two halves whose second half ends in six zero bytes.
		if (key.length < 9) {
			desKey = new byte[8];
		} else {
			desKey = new byte[16];
		}
		System.arraycopy(key, 0, desKey, 0, key.length);
		for (int i = key.length; i < desKey.length; i++) {
			desKey[i] = 0x00;
		}

		byte[] buf = in;

		// 根据DES特点，用空格补齐到8的整数倍
		if (Cipher.ENCRYPT_MODE == mode) {
			int bufLen = buf.length;
			if (0 != (bufLen % 8)) {
				// A 13-byte input gets 3 pad bytes of value 32 to reach 16 bytes; decryption does
				// not remove this padding from the result.
				int padLen = 8 - (bufLen % 8);
				bufLen += padLen;
				buf = new byte[bufLen];
				System.arraycopy(in, 0, buf, 0, in.length);
				for (int i = in.length; i < bufLen; i++) {
					buf[i] = PADVALUE;
				}
			}
		}

		if (key.length < 9) {
			buf = desDo(buf, desKey, mode);
		} else {
			byte[] key1 = new byte[8];
			System.arraycopy(desKey, 0, key1, 0, key1.length);
			byte[] key2 = new byte[8];
			System.arraycopy(desKey, 8, key2, 0, key2.length);

			buf = desDo(buf, key1, mode);
			// Decryption uses the same key order with each pass inverted, which undoes the
			// encrypt, decrypt, encrypt chain.
			if (Cipher.ENCRYPT_MODE == mode) {
				buf = desDo(buf, key2, Cipher.DECRYPT_MODE);
			} else {
				buf = desDo(buf, key2, Cipher.ENCRYPT_MODE);
			}
			buf = desDo(buf, key1, mode);
		}

		return buf;
	}

	/**
	 * 
	 * Description: Des算法
	 * <p>
	 * 
	 * @param in
	 * @param key
	 * @param mode
	 *            1:加密 2:解密
	 * @return
	 */
	private static byte[] desDo(byte[] in, byte[] key, int mode) {
		Key deskey = new SecretKeySpec(key, "DES");
		Cipher cipher;
		try {
			// NoPadding makes doFinal reject input whose length is not a multiple of 8, which des
			// ensures either by padding or by its length check.
			cipher = Cipher.getInstance("DES/ECB/NoPadding");
			cipher.init(mode, deskey);
			return cipher.doFinal(in);
		} catch (NoSuchAlgorithmException e) {
			// Each checked exception is rethrown as an unchecked RuntimeException that carries the
			// cause, so callers need no throws clause.
			e.printStackTrace();
			throw new RuntimeException("desEncrypt exception.", e);
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
			throw new RuntimeException("desEncrypt exception.", e);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
			throw new RuntimeException("desEncrypt exception.", e);
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
			throw new RuntimeException("desEncrypt exception.", e);
		} catch (BadPaddingException e) {
			e.printStackTrace();
			throw new RuntimeException("desEncrypt exception.", e);
		}
	}
}
