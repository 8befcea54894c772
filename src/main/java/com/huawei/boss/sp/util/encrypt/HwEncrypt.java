/*
 * Encrypts a subscriber password with one of four schemes picked by an integer type, which is
 * given directly, derived from a province code, or changed later through setType. subsPwdEncrypt
 * switches on that type. The first scheme passes the password bytes to Encrypt1, and the second
 * passes them to Encrypt2 together with a key cut from the subscriber ID. The two DES schemes run
 * Des or EncryptDes with the fixed SUBS_KEY and render the result as upper-case hex through
 * byte2Hex. hex2Byte reverses byte2Hex for upper-case input.
 */
package com.huawei.boss.sp.util.encrypt;

public class HwEncrypt {

    /**
     * Default type, kept by the province-code constructor when no listed code matches.
     */
    private int type = TYPE_HW1;

    public static final int TYPE_HW1 = 1;
    public static final int TYPE_HW2 = 2;
    public static final int TYPE_DES_HW = 3; // 华为的DES密码加密
    public static final int TYPE_DES_SUN = 4; // Sun的DES密码加密

    public static final String SUBS_KEY = "SubsSDABCE*&^%$#"; // 用户层标准密码密钥

    private static final byte PWD_LEN = 8; // 密码加密前的标准字符串长度(Byte)
    private static final byte SPLIT_CHAR = 3; // 分割符(Byte)

    public HwEncrypt(int type) {
        this.type = type;
    }

    /**
     * Each listed code sets exactly one type, and the code sets do not overlap; any other code,
     * including null, leaves the TYPE_HW1 default.
     */
    public HwEncrypt(String provCode) {
        if ("230".equals(provCode) || "270".equals(provCode)) // 海南/湖北
            this.type = HwEncrypt.TYPE_HW1;
        if ("311".equals(provCode) || "951".equals(provCode)) // 河北/宁夏
            this.type = HwEncrypt.TYPE_HW2;
        if ("531".equals(provCode)) // 山东
            this.type = HwEncrypt.TYPE_DES_HW;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 根据密钥类型，使用指定的算法加密
     */
    public String subsPwdEncrypt(String passwd, String subsID) {
        String encrypt;

        // A type outside the four constants reaches the default branch and throws.
        switch (this.type) {
        case TYPE_HW1:
            encrypt = new String(Encrypt1.encrypt(passwd.getBytes()));
            break;

        case TYPE_HW2:
            // The key is the subscriber ID minus its first four bytes, or minus five when the
            // fifth byte is '0'; e.g. "13901234567" has '1' at index 4, giving "1234567". IDs
            // shorter than 5 bytes return null instead of throwing.
            byte[] key = subsID.getBytes();
            if (null == key || key.length < 5)
                return null;

            String keyStr = null;
            if (key[4] == '0') {
                keyStr = new String(key, 5, (key.length - 5));
            } else {
                keyStr = new String(key, 4, (key.length - 4));
            }

            encrypt = new String(Encrypt2.encrypt(passwd.getBytes(), keyStr.getBytes()));

            break;

        case TYPE_DES_HW:
            byte[] pwdOrg = passwd.getBytes();
            // Only passwords of 1 to 8 bytes are accepted, so "123456789" or "" throws here.
            if (pwdOrg.length < 1 || pwdOrg.length > PWD_LEN) {
                throw new RuntimeException("passwd.length must between 1 and PWD_LEN.");
            }

            byte[] pwd = new byte[PWD_LEN];
            byte[] subs = subsID.getBytes();
            int subsLen = 0;
            if (null != subs) {
                subsLen = subs.length;
            }

            int pwdLen = 0;
            int partLen = 0;
            int partStart = 0;

            /*
             * 组装密码：passwd + 3 + 客户ID尾部，不够8位则置\0
             */
            if (pwdOrg.length == PWD_LEN) // 长度为8，则直接加密
            {
                // An 8-byte password fills the block exactly, so no separator or ID bytes are
                // added.
                System.arraycopy(pwdOrg, 0, pwd, 0, pwdOrg.length);
            } else if (pwdOrg.length + subsLen > PWD_LEN - 1) // 超过7位，则截取
            {
                // Password, separator and whole ID would overflow 8 bytes, so only the ID's tail
                // fits. With the main sample "123456" and "6348000111384", partLen = 1 and
                // partStart = 12, giving "123456", 0x03, '4'.
                pwdLen = pwdOrg.length;
                System.arraycopy(pwdOrg, 0, pwd, 0, pwdLen);
                partLen = (PWD_LEN - 1) - pwdLen;
                partStart = subsLen - partLen;

                pwd[pwdLen++] = SPLIT_CHAR;
                while (pwdLen < PWD_LEN) {
                    pwd[pwdLen++] = subs[partStart++];
                }
            } else {
                // Here password, separator and the whole ID fit, and leftover bytes are zeroed;
                // e.g. "12" with ID "ab" gives "12", 0x03, "ab", 0, 0, 0.
                pwdLen = pwdOrg.length;
                System.arraycopy(pwdOrg, 0, pwd, 0, pwdOrg.length);

                pwd[pwdLen++] = SPLIT_CHAR;
                for (int i = 0; i < subsLen; i++) {
                    pwd[pwdLen++] = subs[i];
                }

                for (int i = pwdLen; i < pwd.length; i++) {
                    pwd[i] = 0x00;
                }

            }

            byte[] key_des = SUBS_KEY.getBytes();
            // The assembled 8-byte block, not the raw password, is what gets encrypted under
            // SUBS_KEY.
            encrypt = byte2Hex(Des.encrypt(pwd, pwd.length, key_des, key_des.length));

            break;

        case TYPE_DES_SUN:
            // This scheme encrypts the raw password bytes with no block assembly or ID mixing.
            encrypt = byte2Hex(EncryptDes.des(passwd.getBytes(), SUBS_KEY.getBytes(), EncryptDes.ENCRYPT_MODE));
            break;

        default:
            throw new RuntimeException("Doesn't support type " + this.type + ".");
        }

        return encrypt;
    }

    public static final char[] hexTab =
            { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    /***
     * 将字节数组转换为16进制字符串
     * 
     * @return 16进制字符串
     */
    private static String byte2Hex(byte[] in) {
        if (in == null)
            return null;
        // Two characters per byte, high nibble first. Masking with 0xf0 before the shift keeps the
        // index in 0..15 even for negative bytes; e.g. 0xA7 gives "A7".
        char[] ch = new char[in.length * 2];
        for (int i = 0; i < in.length; i++) {
            ch[i * 2] = hexTab[(0xf0 & in[i]) >> 4];
            ch[i * 2 + 1] = hexTab[0xf & in[i]];
        }
        return String.valueOf(ch);
    }

    /***
     * 将16进制的字符串（大写）转换为字节数组，长度减半；长度为奇数时返回null
     */
    static byte[] hex2Byte(String in) {
        // Characters are not validated, and lower-case letters decode to wrong nibbles; odd length
        // returns null. inByte is overwritten with nibble values, e.g. "1F" becomes 1, 15 and then
        // 0x1F.
        if (in == null)
            return null;
        byte[] inByte = in.getBytes();
        if (inByte.length % 2 != 0)
            return null;

        for (int i = 0; i < inByte.length; i++) {
            if (inByte[i] <= '9') {
                inByte[i] -= '0';
            } else {
                inByte[i] -= 'A';
                inByte[i] += 10;
            }
        }

        byte[] buf = new byte[inByte.length / 2];
        for (int i = 0; i < buf.length; i++) {
            buf[i] = (byte) (((0x0f & inByte[i * 2]) << 4) | (0x0f & inByte[i * 2 + 1]));
        }
        return buf;
    }

    public static void main(String[] args) {
        // Demo of the block-building DES path with the sample traced above.
        HwEncrypt hwEncrypt = new HwEncrypt(TYPE_DES_HW);
        String passwd = "123456";
        String subsID = "6348000111384";
        String encrypt = null;

        try {
            encrypt = hwEncrypt.subsPwdEncrypt(passwd, subsID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println("passwd=[" + passwd + "], encrypt=[" + encrypt + "].");
    }

}
