/*
 * Derives an 8-byte code from an input and a key. It seeds three pseudo-random sequences from both
 * arrays, fills a 6 by 6 grid of numbers, carries between cells and fills the empty ones, then
 * maps each cell into one of three byte ranges. No outside state is used, so the same two arrays
 * always give the same output.
 */
package com.huawei.boss.sp.util.encrypt;

public class Encrypt2 {

	private static final int MATRIXLEN = 10;

	private static final int PASSWDLEN = 6;
	private static final int ENCRYPTLEN = 8;
	private static final long MODSEED = 32768;

	/**
	 * 
	 * @param in
	 * @param key
	 * @return
	 */
	public static byte[] encrypt(byte[] in, byte[] key) {
		if ((in.length < 1) || (key.length < 1))
			throw new RuntimeException("in.length or key.length invalid.");

		long randSeed1 = 23456, randSeed2 = 31212, randSeed3 = 1029;

		// 获取合成的密码
		byte[] pwd = new byte[in.length + key.length];

		System.arraycopy(in, 0, pwd, 0, in.length);
		System.arraycopy(key, 0, pwd, in.length, key.length);

		// 计算随机数种子
		for (int j = 0; j < pwd.length; j ++) {
			// Because of operator precedence, seed 2 becomes (sum % 8192) * 2 and is even, and
			// seed 3 becomes (sum % 8192) * 2 + 1 and is odd.
			randSeed1 = (randSeed1 + pwd[j] * (j + 1)) % MODSEED;
			randSeed2 = (randSeed2 + pwd[ j] * (pwd.length - j - 1))
					% (MODSEED / 4) * 2;
			randSeed3 = ((randSeed3 + pwd[j] * pwd[j]))
					% (MODSEED / 4) * 2 + 1;
		}

		// Only the first six bytes of in are used; a shorter input gets filler bytes from the seed
		// 1 sequence.
		byte[] as_pwd1 = new byte[PASSWDLEN];
		if (in.length > PASSWDLEN) {
			System.arraycopy(in, 0, as_pwd1, 0, PASSWDLEN);
		} else {
			System.arraycopy(in, 0, as_pwd1, 0, in.length);
			for (int i = in.length + 1; i < PASSWDLEN; i++) {
				randSeed1 = (randSeed1 * randSeed2 + randSeed3) % MODSEED;
				long l = (int) randSeed1 % 0x7e;
				if (l < 0x21)
					l += 0x41;
				as_pwd1[i] = (byte) l;
			}
		}

		byte[] as_pwd2 = new byte[PASSWDLEN];
		if (key.length > PASSWDLEN) {
			System.arraycopy(key, 0, as_pwd2, 0, PASSWDLEN);
		} else {
			System.arraycopy(key, 0, as_pwd2, 0, key.length);
			for (int i = in.length + 1; i < PASSWDLEN; i++) {
				randSeed1 = (randSeed1 * randSeed2 + randSeed3) % MODSEED;
				long l = (byte) (randSeed1 % 0x7e);
				if (l < 0x21)
					l += 0x41;
				as_pwd2[i] = (byte) l;
			}
		}

		// Only the first 36 of the 100 cells are read or written below.
		long[] matrix = new long[MATRIXLEN * MATRIXLEN];

		for (int i = 0; i < matrix.length; i++)
			matrix[i] = 0;

		// 填冲密钥矩阵的元素，填冲规则，若随机生成数不小于MODSEED/2，则用正规律，否则逆规律。
		long a = (randSeed1 * randSeed2 + randSeed3) % MODSEED;
		for (int i = 0; i < PASSWDLEN; i++)
			for (int j = 0; j < PASSWDLEN; j++) {
				a = ((a * randSeed1) + (as_pwd1[i] * as_pwd2[i] * (i + 1)))
						% MODSEED;
				if (a >= MODSEED / 2) {
					randSeed1 = (randSeed1 * randSeed2 + randSeed3)
							% MODSEED;
					// Slot n - 1 is written only for n from 1 to 35, so cell 35 is never set in
					// this step.
					int n = (int) randSeed1 % (PASSWDLEN * PASSWDLEN);
					if (n > 0) {
						matrix[n - 1] = randSeed1;
					}
				} else {
					randSeed1 = (randSeed1 * (randSeed3 + 1) + randSeed2 + 1)
							% MODSEED;
					int n = (int) randSeed1 % (PASSWDLEN * PASSWDLEN);
					if (n > 0) {
						matrix[n - 1] = randSeed1;
					}
				}
			}

		// 矩阵进位处理
		long dwCarry_ = 0;
		// Working from the last cell back, each cell adds its value divided by 256 to the cell
		// before it.
		for (int i = (PASSWDLEN * PASSWDLEN) - 1; i >= 0; i--) {
			if (i > 0) {
				dwCarry_ = matrix[i];
				matrix[i - 1] += (dwCarry_ / 0x100);
			}
		}

		// 再补充其余地位数据(随机补充数值)
		long a1 = 0;
		for (int i = 0; i < (PASSWDLEN * PASSWDLEN); i++) {
			randSeed1 = (randSeed1 * randSeed1) % MODSEED;
			a1 = matrix[i];
			if (a1 == 0) {
				a1 = randSeed1;
				matrix[i] = a1;
			}
		}

		for (int i = 0; i < PASSWDLEN; i++)
			for (int j = 0; j < PASSWDLEN; j++) {
				// Values of a from 0 to 9, 10 to 35 and 36 to 61 become offsets from 0x30, 0x61
				// and 0x41, so a = 12 gives 0x61 + 2 = 0x63.
				a = ((int) (matrix[i * PASSWDLEN + j] * as_pwd2[i] * as_pwd1[j]))
						% 62;
				if (a < 10) {
					matrix[i * PASSWDLEN + j] = (a + 0x30);
				} else if (a < 36) {
					matrix[i * PASSWDLEN + j] = ((a - 10) + 0x61);
				} else if (a < 62) {
					matrix[i* PASSWDLEN + j] = (a - 36) + 0x41;
				} else {
					matrix[i * PASSWDLEN + j] = 0x5F;
				}
			}

		byte[] encrypt = new byte[ENCRYPTLEN];
		for (int i = 0; i < ENCRYPTLEN; i++) {
			encrypt[i] = (byte) matrix[i];
		}

		return encrypt;
	}
}
