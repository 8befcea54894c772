/*
 * Static helpers for date and time text, fixed-width padding, delimiter splitting and grouping,
 * GBK/ISO8859_1 re-coding, big-endian int packing, stream reading, byte-bounded truncation,
 * Chinese uppercase money text and regex filtering. The only shared state is isGBK. The static
 * initializer sets it once from the ISGBK configuration entry, and while it is true the two
 * transcoding methods return their input untouched. Every other method works only on its
 * arguments, so they can be called in any order. The encrypt, decrypt and digest methods return
 * their input, so isValidSha compares plain strings.
 */
package com.huawei.boss.sp.util;

import com.huawei.boss.sp.data.DBServer;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工具类
 *
 */
public class PublicFunc {

	/**
	 * Read by the two transcoding methods and set only by the static block below; it stays true
	 * unless the configuration value is exactly "0".
	 */
	private static boolean isGBK =true;
	
	static{
		String sIsGBK = "1";
		try{
			// An exception here is printed and ignored, leaving sIsGBK at "1", so the class still
			// loads with isGBK true.
			sIsGBK = DBServer.getSystemConfig("ISGBK", "1");
		}catch (Exception e) {
			e.printStackTrace();
		}
		if( "0".equals(sIsGBK) ){
			isGBK = false;
		}
	}
	/**
	 * 在入参字符串的右侧length位前插入分割符
	 * 示列：
	 * inString=CNT_2008_000383
	 * separator=10
	 * fromRight=7
	 * 返回：CNT_200810_000383
	 */
	public static String addSeparator(String inString, String separator, int fromRight) {
		String returnString = "";
		// The cut falls at length minus fromRight: "CNT_2008_000383" has 15 chars, so it splits at
		// 8 into "CNT_2008" + "10" + "_000383". fromRight must lie between 0 and the length,
		// otherwise substring throws.
		returnString = inString.substring(0, inString.length() - fromRight) + separator + 
		inString.substring(inString.length() - fromRight, inString.length());

		return returnString;
	}

	/**
	 * 将入参日期转换成指定格式的字符串，
	 */
	public static String convertDateToString(Calendar aDate, String separator) {
		if (aDate == null)
			return "";
		if (separator == null)
			separator = "-";
		// Only the first separator character is kept; an empty separator stays empty and the year,
		// month and day digits run together.
		if (separator.length() > 1)
			separator = separator.substring(0, 1);

		int year = aDate.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so January comes back as 0 and is shifted to 1.
		int month = aDate.get(Calendar.MONTH) + 1;
		int day = aDate.get(Calendar.DAY_OF_MONTH);

		// Month and day are padded to two digits (3 becomes "03"); the year is printed without
		// padding.
		String monthStr = (month >= 10) ? (month + "") : ("0" + month);
		String dayStr = (day >= 10) ? (day + "") : ("0" + day);

		return year + separator + monthStr + separator + dayStr;
	}

	/**
	 * 将入参时间转换成指定格式的字符串
	 */
	public static String convertTimeToString(Calendar aDate, String separator, boolean in12style) {
		if (aDate == null)
			return "";
		if (separator == null)
			separator = ":";
		if (separator.length() > 1)
			separator = separator.substring(0, 1);

		int hour;
		// HOUR runs 0 to 11, so noon and midnight both print "00" and no AM/PM marker is added;
		// 15:07:09 prints "03:07:09" in 12-hour style.
		if (in12style)
			hour = aDate.get(Calendar.HOUR);
		else
			hour = aDate.get(Calendar.HOUR_OF_DAY);
		int minute = aDate.get(Calendar.MINUTE);
		int second = aDate.get(Calendar.SECOND);

		String hourStr = (hour >= 10) ? (hour + "") : ("0" + hour);
		String minuteStr = (minute >= 10) ? (minute + "") : ("0" + minute);
		String secondStr = (second >= 10) ? (second + "") : ("0" + second);

		return hourStr + separator + minuteStr + separator + secondStr;
	}

	/**
	 * 将GBK中文字符转换为Unicode字符：
	 */
    public static String transGBK2Unicode(String strIn){
    	if( isGBK ){
    		return strIn;
    	}
        String strOut = null;
        // 如果传入的字符串为null，则返回null；如果传入的是一个空字符串，则直接返回空字符串
        if (strIn == null) {
            return null;
        } else if (strIn.trim().equals("")) {
            return strIn;
        }
        try {
	        // Each char is taken as one raw byte, since ISO8859_1 maps chars 0 to 255 one-to-one
	        // to bytes, and those bytes are then decoded as GBK; chars above 255 become '?' in the
	        // first step.
	        byte[] b = strIn.getBytes("ISO8859_1");
	        strOut = new String(b, "GBK");
        } catch (Exception e) {
	        // On an encoding failure the trace is printed and null is returned.
	        e.printStackTrace();
		}
	
	    return strOut;
    }
    
    /**
     * UNICODE 转换成 GBK
     * @param strIn
     * @return
     */
    public static String transUnicode2GBK(String strIn){
		if( isGBK ){
			return strIn;
		}
		String strOut = null;
		if ((strIn == null) || (strIn.trim().equals(""))) {
			return strIn;
		}
		try {
			// Reverse of transGBK2Unicode: the GBK bytes are wrapped one per char, so a two-byte
			// Chinese character becomes two chars. Any exception is swallowed and null is
			// returned.
			byte[] b = strIn.getBytes("GBK");
			strOut = new String(b, "ISO8859_1");
		} catch (Exception ex) {
		}
		return strOut;
	}    

	/**
	 * 按字节长度转换指定字符长度的字符串
	 * s:要处理的字符串
	 * filler:待填充的字符
	 * length:总长度(字节长度)
	 * left:开头(true)结尾(false)
	 */
	public static String getFixString(String s,char filler,int length,boolean left){
	    // Lengths are counted in bytes of the platform default charset, so a wide character counts
	    // more than once, while each filler char counts as one. Input already at or over length is
	    // returned unchanged, never truncated.
	    if(s.getBytes().length>=length)
	        return s;
	    StringBuffer buffer = new StringBuffer(s);
	    // left=false prepends fillers and left=true appends them; for example "ab", '0', 5, false
	    // gives "000ab".
	    if(!left){
	        for(int i = 0;i < length - s.getBytes().length;i++){
		        buffer.insert(0,filler);
	        }
	    }else{
	        for(int i = 0;i < length - s.getBytes().length;i++){
		        buffer.append(filler);
	        }
	    }
	    return buffer.toString();
	}  

	/**
	 *将入参字符串的小数点(如果有)右边补齐3位
	 *示列：
	 *inString=0.251
	 * 返回：	0.251
	 */
	public static String getFixStringAtDotRight(String inString){
		// Forces exactly three digits after the dot: "5" becomes "5.000" and "1.2" becomes
		// "1.200". Longer fractions are cut, not rounded, so "1.23456" becomes "1.234". Length
		// minus the dot index counts the dot plus the digits after it.
		if (inString.indexOf(".") < 0) {
			inString += ".000";
		} else if (inString.length() - inString.indexOf(".") == 1) {
			inString += "000";
		} else if (inString.length() - inString.indexOf(".") == 2) {
			inString += "00";
		} else if (inString.length() - inString.indexOf(".") == 3) {
			inString += "0";
		} else if (inString.length() - inString.indexOf(".") == 4) {
			inString += "";
		} else {
			inString = inString.substring(0, inString.indexOf(".") + 4);//截断处理
		}
		return inString;
	}
	
	/**
	 *取入参字符串在分割串左侧length位置的字符
	 *示列：
	 *inString= Service1&&service2&&Service3
	 *separator=&&
	 *length=8
	 * 返回：	Service1service2Service3
	 */
	public static String pickUpString(String inString, String separator, int length) {
		String returnString = "";
		
		// Each pass jumps i to the next separator and takes the length chars just before it. In
		// the example, matches at 8 and 18 yield "Service1" and "service2", and the search from 19
		// then finds none. A separator at index 0 also ends the loop, and fewer than length chars
		// before a match makes substring throw.
		for (int i = 0; i < inString.length(); i++) {
			i = inString.indexOf(separator, i);
			if (i <= 0) break;
			returnString += inString.substring(i - length, i);
		}
		// The text after the last separator ("Service3") is appended; when no separator sits past
		// index 0, the input is returned whole.
		if( inString.indexOf(separator) > 0 )			
			returnString += inString.substring(
							inString.lastIndexOf(separator) + separator.length(), inString.length());
		else returnString = inString;
			
		return returnString;
	}
	
    /**
     * 去除含分隔符的串中的分隔符
     */
	public static String pickUpString(String inString, String separator ) {		
		// Removes occurrences one at a time from the front. The loop stops once the first
		// remaining occurrence is at index 0 or none is left, so an empty separator, which is
		// found at 0, leaves the input untouched.
		while( inString.indexOf(separator)>0 )		
		{
			inString = inString.substring(0, inString.indexOf(separator))
					+ inString.substring(inString.indexOf(separator)+separator.length(), inString.length());
		}
			
		return inString;
	}

	/**
	 *将入参字符串用指定的分割符分割成数组
	 *示列：
	 * inString=CNT_200810_001206&CNT_200810_001207&CNT_200810_001228&CNT_200810_001229&
	 * separator=&
	 * 返回：	CNT_200810_001206	CNT_200810_001207	CNT_200810_001228	CNT_200810_001229
	 */
	public static String [] stringToArray(String inString, String separator) {
		int arrayLength = 0;
		int j = 0;
		
		// Counts separators found past index 0; the example has four "&", so four slots are made.
		// Text after the last separator gets no slot, so "A&B" yields only "A".
		for (int i = 0; i < inString.length(); i++) {
			i = inString.indexOf(separator, i);
			if (i <= 0) break;
			arrayLength++;
		}

		String [] returnStringArray = new String [arrayLength];
		for (int i = 0; i < returnStringArray.length; i++) {
			returnStringArray[i] = inString.substring(j, inString.indexOf(separator, j));
			// The next slice starts one char past the separator's start, which fits a
			// one-character separator; a longer separator leaves its remaining chars at the front
			// of the next element.
			j = inString.indexOf(separator, j) + 1; 
		}

		return returnStringArray;
	}

	/**
	 * 截头或去尾函数
	 */
	public static String trimChar (String inString, char c, boolean left)
	{
		// Strips every consecutive leading (left) or trailing c, so a string made only of c
		// becomes "".
		if (left)
		{
			// 从左扫描扫描，截头
			while (inString.indexOf(c)== 0)
			{
				inString = inString.substring(1, inString.length());
			}
		}
		else
		{
			// 从右扫描扫描，去尾
			while (inString.length() > 0 && inString.lastIndexOf(c)== inString.length()-1)
			{
				inString = inString.substring(0, inString.length()-1);
			}
		}
		return inString;
	}

	   /**
	    * Returns 1 if any element equals aStr and -1 otherwise, scanning the whole Vector.
	    * Elements that are not equal Strings never match, and a null aStr throws once the Vector
	    * is non-empty.
	    */
	   public static int chkInArray(Vector tt,String aStr) {
	    	int res = -1;
	    	for ( int i=0; i<tt.size(); i++)
	    	{
	    		if ( aStr.equals(tt.get(i)) )
	    		{
	    			res = 1;
	    		}
	    	}
	    	return res;
	    }
	    
	    /**
	     * Groups comma-separated entries by their second field. Each unused entry starts a group,
	     * all entries with the same second field are joined with "#" newest first, and their
	     * indexes go into tn as strings so later passes skip them. ["a,X","b,Y","c,X"] gives
	     * ["c,X#a,X","b,Y"]. Each entry needs a non-empty field after its first comma, since split
	     * drops trailing empty strings and tmpStr[1] would throw.
	     */
	    public static Vector recombineVt(Vector oldVt){
	    	Vector tv2 = new Vector();
	    	Vector tn = new Vector();
	    	String tmp1 = "";
	    	String tStr = "";
	    	String[] tmpStr = null;
	    	String[] tmpStr2 = null;
	    	
	    	for ( int i=0; i<oldVt.size(); i++)
	    	{
	    		int index = chkInArray(tn,i+"");
	    		if ( index<0){
	    			
	    			tmpStr = ((String)oldVt.get(i)).split(",");
	    			tmp1 = tmpStr[1];
	    		
		    	for ( int j=0; j<oldVt.size(); j++)
		    	{
		    		tmpStr2 = ((String)oldVt.get(j)).split(",");
		    		if ( tmp1.equals(tmpStr2[1]) ){
		    			if ( tStr.trim().length() == 0 ){
		    				tStr = (String)oldVt.get(j);
		    			}else{
		    				tStr = ((String)oldVt.get(j)) + "#" + tStr;
		    			}
		    			tn.add(j+"");
		    		}
		    	}
		    	tv2.add(tStr);
		    	// Cleared so the next group does not start with this group's text.
		    	tStr = "";
	    	} 
	    	}
	    	
	    	return tv2;
	    }
	    
	    /**
	     * Same grouping and output as recombineVt, read from an array instead of a Vector.
	     */
	    public static Vector recombineArray(String[] oldVt){
	    	Vector tv2 = new Vector();
	    	Vector tn = new Vector();
	    	String tmp1 = "";
	    	String tStr = "";
	    	String[] tmpStr = null;
	    	String[] tmpStr2 = null;
	    	
	    	for ( int i=0; i<oldVt.length; i++)
	    	{
	    		int index = chkInArray(tn,i+"");
	    		if ( index<0){
	    			
	    			tmpStr = oldVt[i].split(",");
	    			tmp1 = tmpStr[1];
	    		
		    	for ( int j=0; j<oldVt.length; j++)
		    	{
		    		tmpStr2 = oldVt[j].split(",");
		    		if ( tmp1.equals(tmpStr2[1]) ){
		    			if ( tStr.trim().length() == 0 ){
		    				tStr = oldVt[j];
		    			}else{
		    				tStr = oldVt[j] + "#" + tStr;
		    			}
		    			tn.add(j+"");
		    		}
		    	}
		    	tv2.add(tStr);
		    	tStr = "";
	    	} 
	    	}
	    	return tv2;
	    }
	    
	    /**
	     * decrypt，当前直接返回原数据
	     * @param origin String
	     * @throws Exception
	     * @return String
	     */
	    static public String decrypt(String origin) throws Exception {
	    	// Null becomes "" and an empty string is returned as is; encrypt and genSha follow the
	    	// same rule.
	    	if (origin==null) {
	    		return "";
			}        
	        if(origin.length() == 0){
	            return origin;
	        }
	        String s = null;
	        try {
	            s = origin;
	        }
	        catch(Exception e) {
	            System.out.println("TWSecurity decrypt fail." + e.toString());
	        	s = origin;
	        }
	        if (s==null) {
	            return "";
	        }
	        return s;
	    }

	    /**
	     * encrypt，当前直接返回原数据
	     * @param origin String
	     * @throws Exception
	     * @return String
	     */
	    static public String encrypt(String origin) throws Exception {       
	        if(origin==null){
	            return "";
	        }
	        if(origin.length() == 0){
	            return origin;
	        }
	        String s = null;
	        try {
	        	s = origin;
	        }
	        catch(Exception e) {
	            System.out.println("TWSecurity encrypt fail." + e.toString());
	        	s = origin;
	        }
	        if(s==null){
	            return "";
	        }
	        return s;
	    }

	    /**
	     * 生成数据的摘要值，当前直接返回原数据
	     * @param origin String
	     * @throws Exception
	     * @return String
	     */
	    static public String genSha(String origin) throws Exception {
	    	if (origin==null) {
	    		return "";
			}        
	        if(origin.length() == 0){
	            return origin;
	        }
	        String s = origin;
	        if (s==null) {
	            return "";
	        }
	        return s;
	    }

	    /**
	     * 验证签名：origin2 须为 origin1 的摘要值(genSha)
	     * @param origin1 String
	     * @param origin2 String
	     * @throws Exception
	     * @return boolean
	     */
	    static public boolean isValidSha(String origin1,String origin2) throws Exception{
	        // Null or empty values on either side are rejected first; since genSha returns its
	        // input, a true result means the two strings are equal.
	        if(origin1==null||origin2==null){
	            return false;
	        }
	        if(origin1.length() == 0||origin2.length() == 0){
	            return false;
	        }
	        boolean isTrue=genSha(origin1).equals(origin2);
	        return isTrue;
	    }

	    /**
	     * For each ":" after the first piece, takes the name that follows: the text up to a comma,
	     * or, with no comma, the text with ")" removed and cut at the first space. "f(:a, :b)"
	     * splits into "f(", "a, " and "b)" and yields {"a", "b"}. With no ":" the result is empty,
	     * and "x:" also gives an empty array because split drops trailing empty pieces.
	     */
	    public static String[] findParams(String params) {		
			String[] condParams = params.split(":");
			String[] rtnCondParams = new String[condParams.length - 1];
			for(int i = 1; i < condParams.length; i++) {
				int j = condParams[i].indexOf(",");
				if(j < 0) {
					rtnCondParams[i - 1] = condParams[i].replaceAll("\\)", "").trim();
					int k = rtnCondParams[i - 1].indexOf(" ");
					if(k > 0) {
						rtnCondParams[i - 1] = rtnCondParams[i - 1].substring(0, k);
					}
				} else {
					rtnCondParams[i - 1] = condParams[i].substring(0, j).trim();
				}
			}	
			return rtnCondParams;
		}
	    
	    /**
	     * Reads in 1024-byte chunks until end of stream and leaves the stream open for the caller
	     * to close; an empty stream gives a zero-length array, never null.
	     */
	    public static byte[] getBytesFromStream(InputStream is) throws Exception{
	    	byte[] buffer = new byte[1024];
	    	byte[] all = null;
	    	int readLength = 0;
	    	while ((readLength = is.read(buffer)) != -1) {
				if (all == null) {
					all = new byte[readLength];
					System.arraycopy(buffer, 0, all, 0, readLength);
				} else {
					// Each chunk copies everything read so far into a new, larger array, so total
					// copying grows with the square of the size.
					byte[] bftmp = new byte[all.length];
					System.arraycopy(all, 0, bftmp, 0, all.length);
					all = new byte[bftmp.length + readLength];
					System.arraycopy(bftmp, 0, all, 0, bftmp.length);
					System.arraycopy(buffer, 0, all, bftmp.length, readLength);
				}
			}
	    	
	    	return all == null ? new byte[0] : all;
	    }
	    
	    public static String getStringFromStream(InputStream is, String charset) throws Exception{
	    	byte[] all = getBytesFromStream(is);
	    	
	    	// An unknown charset name makes the String constructor throw
	    	// UnsupportedEncodingException.
	    	return new String(all, charset);
	    }
		
	    /**
	     * Big-endian: the highest byte goes to index 0, so 258 becomes {0,0,1,2} and -1 becomes
	     * four 0xFF bytes.
	     */
	    public static byte[] convertIntToByte(int num){
	    	byte[] buffer = new byte[4];
	    	for(int i=3;i>=0;i--){
				int tmpi = num>>(i*8);
				tmpi = tmpi & 0x000000FF;
				buffer[3-i] = (byte)tmpi;
			}
	    	
	    	return buffer;
	    }
	    
	    /**
	     * Inverse of convertIntToByte over the first four bytes. Masking with 0xFF stops sign
	     * extension, and the top byte's shift reaches the sign bit, so four 0xFF bytes give -1
	     * again. Fewer than four bytes throws.
	     */
	    public static int convertByteToInt(byte[] tmpLength){
	    	int i=tmpLength[3] & 0x000000FF;
	    	i+=((tmpLength[2] & 0x000000FF)<<8);
	    	i+=((tmpLength[1] & 0x000000FF)<<16);
	    	i+=((tmpLength[0] & 0x000000FF)<<24);
	    	
	    	return i;
	    }
	    
	    public static String interceptString(String string, int maxLength){
	    	return interceptString(string, maxLength, "UTF-8");
	    }
	    
	    public static String interceptString(String string, int maxLength, String charset){
	    	String rtnString = string;
	    	byte[] bytes =null;
	    	
	    	try{
	    		bytes = string.getBytes(charset);
	    		// Cuts the encoded bytes to maxLength and decodes them, with IGNORE dropping a
	    		// character split at the cut. In UTF-8 "中文" is 6 bytes, so maxLength 4 keeps the 3
	    		// bytes of "中" plus one stray byte and gives "中".
	    		if(bytes.length > maxLength){
	    			byte[] bftmp = new byte[maxLength];
	    			System.arraycopy(bytes, 0, bftmp, 0, maxLength);
	    			rtnString = Charset.forName(charset).newDecoder().onMalformedInput(CodingErrorAction.IGNORE).decode(ByteBuffer.wrap(bftmp)).toString();
	    		}
	    	}catch (Exception e) {
	    		e.printStackTrace();
			}
	    	
	    	return rtnString;
	    }
	    
	    /** 
	     * 将金额转换为大写 格式：￥1200.00 
	     */ 
	    public static String upperMoney(String strMoney) { 
	        // Throws NumberFormatException for non-numeric text. Values from 0.005 up to below
	        // 0.01 become one fen, and values from 0 up to below 0.005 become zero and yield
	        // "零元整".
	        double dMoney = Double.parseDouble(strMoney);
	        
	        if(dMoney < 0.01 && dMoney >= 0.005){
	        	dMoney = 0.01;
	        }else if(dMoney >= 0 && dMoney < 0.005){
	        	dMoney = 0;
	        }
	        
	    	String[] chineseNumber={"零","壹","贰","叁","肆","伍","陆","柒","捌","玖"}; 
	    	// Unit arrays are indexed by digit position counted from the right within a group of
	    	// four digits, so index 0 is the lowest place.
	    	String[] unitBelowWAN={"元","拾","佰","仟","万"}; 
	    	String[] unitBeyondWAN={"万","拾","佰","仟"}; 
	    	double absMoneyNumber = 0.0; 
	    	String absMoneyString = ""; 
	    	String absMoneyStringInt = ""; 
	    	String absMoneyStringFraction = ""; 
	    	String absMoneyStringZchineseNumber = ""; 
	    	String absMoneyStringXchineseNumber = ""; 
	    	String sTemp = "";

	    	String sFirst = "";
	    	String sSecond = "";
	    	String sReturn = "";

	    	int iLength = 0; 
	    
	    	if(dMoney == 0) return "零元整";
		    
	    	absMoneyNumber = Math.abs(dMoney);
	    	
	    	DecimalFormat nfMoney = new DecimalFormat("0.00");
	    	// DecimalFormat rounds to two places; the last two digits are the 角 (tenths) and 分
	    	// (hundredths).
	    	absMoneyString = nfMoney.format(absMoneyNumber); 
	    	absMoneyStringInt = absMoneyString.substring(0,absMoneyString.length() - 3); 

	    	absMoneyStringFraction = absMoneyString.substring(absMoneyString.length() - 2,absMoneyString.length());
	    	
	    	if(!absMoneyStringFraction.substring(0,1).equals("0")) {
	    		absMoneyStringXchineseNumber = chineseNumber[new Integer(absMoneyStringFraction.substring(0,1)).intValue()] + "角"; 
	    		if( !absMoneyStringFraction.substring(1,2).equals("0") ){
	    			absMoneyStringXchineseNumber += ( chineseNumber[new Integer(absMoneyStringFraction.substring(1,2)).intValue()] + "分整" );	
	    		}else{
	    			absMoneyStringXchineseNumber += "整";
	    		}
	    	}else{
	    		// A zero 角 with a non-zero 分 gets a leading "零" only when the integer part is
	    		// non-zero, so 5.05 ends "零伍分整" but 0.05 is just "伍分整".
	    		if(!absMoneyStringFraction.substring(1,2).equals("0") && (new Long(absMoneyStringInt)).longValue() != 0 ){
					absMoneyStringXchineseNumber = "零" + ( chineseNumber[new Integer(absMoneyStringFraction.substring(1,2)).intValue()] + "分整" ) ;
				}else if(!absMoneyStringFraction.substring(1,2).equals("0")){
					absMoneyStringXchineseNumber =  ( chineseNumber[new Integer(absMoneyStringFraction.substring(1,2)).intValue()] + "分整" ) ;
				}else{
					absMoneyStringXchineseNumber = "整";	
				}    		
				
	    	}

	    	// 判断如果小数点之前已经等于零，而且小数点之后也不等于零的话，就不用再拼整数了 
	    	if( absMoneyStringInt.equals("0") && !absMoneyStringFraction.equals("00")){
	    		// For example 0.50 becomes "伍角整" with no integer text.
	    		absMoneyStringZchineseNumber = "";
	    	}else{
		    	iLength = absMoneyStringInt.length();
		    	if(iLength > 8){
		    		// Nine or more integer digits are refused because unitBeyondWAN covers only
		    		// four digits above 万.
		    		return "位数太长，不能显示!";
		    	}

		    	// For 1200.50 the digits 1,2,0,0 give "壹仟" and "贰佰". The first zero adds nothing
		    	// because the next digit is also zero. The last zero adds "元", then "零" because 角
		    	// is 5, giving "壹仟贰佰元零伍角整".
		    	if(iLength  < 5) {
		    		sSecond = absMoneyStringInt;
		    	   	for(int iCount = 0;iCount < iLength;iCount++) { 
		    	    	sTemp = sSecond.substring(iCount,iCount + 1);

		    		   	if(!sTemp.equals("0")) { 
		    				absMoneyStringZchineseNumber += ((chineseNumber[new Integer(sTemp).intValue()]) + 
		    							(unitBelowWAN[iLength - iCount - 1])); 
		    				
		    			}
		    	   		// 如果当前位数字位零，而且下一位数字不是零的话，就拼一个零，否则的话就什么都不拼(零元也要拼零) 
		    			if(sTemp.equals("0") && (iCount + 1 != iLength) && !sSecond.substring(iCount + 1,iCount + 2).equals("0")) { 
		    				absMoneyStringZchineseNumber += "零"; 
		    			}
		    	   		// 如果当前位数字位零，而且当前位是最后一位的话，就拼一个元
		    			if(sTemp.equals("0") && iCount + 1 == iLength ) { 
		    				absMoneyStringZchineseNumber += "元"; 
		    			}		    			
		    	   		// 如果当前位数字为零，而且当前位是最后一位，而且角位不是零的话，就拼一个零
		    			if(sTemp.equals("0") && iCount + 1 == iLength && !absMoneyStringFraction.substring(0,1).equals("0")) { 
		    				absMoneyStringZchineseNumber += "零"; 
		    			}		    			
		    	   	} 	    		
		    	}

		    	// 应该拼万了
		    	if(iLength  > 4) {
		    		// 整数的超过万的部分 
		    		sFirst = absMoneyStringInt.substring(0,absMoneyStringInt.length() - 4); 
		    		// 整数的小于万的部分 
		    		sSecond = absMoneyStringInt.substring(absMoneyStringInt.length() - 4,absMoneyStringInt.length()); 

		    	   	iLength = sFirst.length(); 

		    	// 处理超过万的部分 
		    	   	for(int iCount = 0;iCount < iLength;iCount++) { 
		    	    	sTemp = sFirst.substring(iCount,iCount + 1);

		    		   	if(!sTemp.equals("0")) { 
		    				absMoneyStringZchineseNumber += ((chineseNumber[new Integer(sTemp).intValue()]) + 
		    						(unitBeyondWAN[iLength - iCount - 1])); 
		    				
		    			}
		    			// A zero in the last upper digit still emits "万", so 100000 reads "壹拾万元整".
		    			if(sTemp.equals("0") && iCount + 1 == iLength) {
		    				absMoneyStringZchineseNumber += "万";
		    			}		    			        		
		    	   		
		    	   		// 如果当前位数字位零，而且下一位数字不是零的话，就拼一个零，否则的话就什么都不拼
		    			if(sTemp.equals("0")  && !absMoneyStringInt.substring(iCount+1,iCount+2).equals("0")){
		    				absMoneyStringZchineseNumber += "零";
		    			}
		    	   	} 
		    		
		    	// 处理小于万的部分 
			    	iLength = 4; 
		    	   	for(int iCount = 0;iCount < iLength;iCount++) { 
		    	    	sTemp = sSecond.substring(iCount,iCount + 1);

		    		   	if(!sTemp.equals("0")) { 
		    				absMoneyStringZchineseNumber += ((chineseNumber[new Integer(sTemp).intValue()]) + 
		    							(unitBelowWAN[iLength - iCount - 1])); 
		    				
		    			}
		    	   		// 如果当前位数字位零，而且下一位数字不是零的话，就拼一个零，否则的话就什么都不拼(零元也要拼零) 
		    			if(sTemp.equals("0") && (iCount + 1 != iLength) && !sSecond.substring(iCount + 1,iCount + 2).equals("0")) { 
		    				absMoneyStringZchineseNumber += "零"; 
		    			}

		    	   		// 如果当前位数字位零，而且当前位是最后一位的话，就拼一个元
		    			if(sTemp.equals("0") && iCount + 1 == iLength) { 
		    				absMoneyStringZchineseNumber += "元"; 
		    			}		    			
		    	   		// 如果当前位数字为零，而且当前位是最后一位，而且角位不是零的话，就拼一个零
		    			if(sTemp.equals("0") && iCount + 1 == iLength && !absMoneyStringFraction.substring(0,1).equals("0")) { 
		    				absMoneyStringZchineseNumber += "零"; 
		    			}		    			
		    	   	} 
		    	} 
	    	}
	
	    	sReturn = absMoneyStringZchineseNumber + absMoneyStringXchineseNumber; 
	    	// The sign comes from the adjusted dMoney, while the text was built from its absolute
	    	// value.
	    	if(dMoney < 0) { 
	    		sReturn = "（负）" + sReturn; 
	    	} 
	    	
	    	return sReturn; 
	    } 
	    
	    /** 
	     * 根据正则表达式去除多余信息,例如空格,换行符号 
	     * @param OriginString 
	     * @param FilterStr 正则表达式 
	     * @param replacement 替换串 
	     * @return 
	     */ 
	    public static String filterStr(String OriginString,String FilterStr,String replacement) 
	    { 
	    	// An empty regex returns the input as is, untrimmed; otherwise every match is replaced
	    	// and the result trimmed. A null or malformed pattern makes Pattern.compile throw, and
	    	// Matcher.replaceAll treats "$" and "\" in replacement as group references and
	    	// escapes.
	    	if("".equals(FilterStr)) return OriginString;
	    	
	        Pattern p = Pattern.compile(FilterStr); 
	        Matcher m = p.matcher(OriginString); 
	        OriginString = m.replaceAll(replacement).trim(); 
	        return OriginString; 
	    }
}
