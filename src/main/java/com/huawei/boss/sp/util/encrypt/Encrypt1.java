/*
 * Encodes at most 32 bytes into bytes from a 64-entry table, six bits per output byte, with no
 * padding characters added. It can also print the inverse lookup table as Java source.
 */
package com.huawei.boss.sp.util.encrypt;

public class Encrypt1 {

	private static final byte[] CYPHER64_TAB = { 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82,
			83, 84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112,
			113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47 };
	private static final byte[] CYPHERPAD_TAB = { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57 };
	private static final int MAXLEN = 32;

	/**
	 * 
	 * <p>
	 * Description: 编码
	 * </p>
	 * 
	 * @param in
	 * @return
	 */
	public static byte[] encrypt(byte[] in) {
		int inLen = in.length;
		if (inLen > MAXLEN)
			throw new RuntimeException("in.length > maxLen[" + MAXLEN + "].");

		int grpNum = inLen / 3; // 分组数
		int remainder = inLen % 3; // 余数

		// Each full 3-byte group yields 4 bytes, and a partial group of 1 or 2 bytes yields 2 or
		// 3, so 5 input bytes give 4 + 3 = 7.
		int outLen = grpNum * 4;
		if (2 == remainder) {
			outLen += 3;
		} else if (1 == remainder) {
			outLen += 2;
		}

		byte[] out = new byte[outLen];

		int i = 0;
		for (i = 0; i < grpNum * 3; i += 3) {
			out[i / 3 * 4 + 0] = CYPHER64_TAB[((in[i] & 0xff) >> 2)];
			out[i / 3 * 4 + 1] = CYPHER64_TAB[((in[i] & 0x03) << 4) | ((in[i + 1] & 0xff) >> 4)];
			out[i / 3 * 4 + 2] = CYPHER64_TAB[((in[i + 1] & 0x0f) << 2) | ((in[i + 2] & 0xff) >> 6)];
			out[i / 3 * 4 + 3] = CYPHER64_TAB[in[i + 2] & 0x3f];
		}

		// After the loop, i points at the partial group. The low bits that a missing byte would
		// supply come from a CYPHERPAD_TAB entry chosen by the group number modulo the table's
		// length.
		if (2 == remainder) {
			out[i / 3 * 4 + 0] = CYPHER64_TAB[(in[i] & 0xff) >> 2];
			out[i / 3 * 4 + 1] = CYPHER64_TAB[((in[i] & 0x03) << 4) | ((in[i + 1] & 0xff) >> 4)];
			out[i / 3 * 4 + 2] = CYPHER64_TAB[((in[i + 1] & 0x0f) << 2) | (CYPHERPAD_TAB[(i / 3 + 1) % CYPHERPAD_TAB.length] >> 6)];
		} else if (1 == remainder) {
			out[i / 3 * 4 + 0] = CYPHER64_TAB[(in[i] & 0xff) >> 2];
			out[i / 3 * 4 + 1] = CYPHER64_TAB[((in[i] & 0x03) << 4) | (CYPHERPAD_TAB[(i / 3 + 1) % CYPHERPAD_TAB.length] >> 4)];
		}

		return out;
	}

	/**
	 * 
	 * <p>
	 * Description: 创建解码表
	 * </p>
	 */
	public static void createReverse() {
		// Each table byte is used as an index and stores its position in the table; the other
		// slots of the 256 keep 0.
		byte[] reverse = new byte[256];
		for (int i = 0; i < CYPHER64_TAB.length; i++) {
			reverse[CYPHER64_TAB[i]] = (byte) i;
		}
		System.out.print("\tprivate static final byte[] reverse = new byte[] {");
		for (int i = 0; i < reverse.length; i++) {
			if (i % 16 == 0)
				System.out.println();
			System.out.print(reverse[i]);
			if (i != (reverse.length - 1))
				System.out.print(", ");
		}
		System.out.println("};");
		System.out.flush();
	}
}
