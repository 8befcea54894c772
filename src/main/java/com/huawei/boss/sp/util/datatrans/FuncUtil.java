/*
 * Implements the string functions that ExpUtil evaluates: left and right padding, date formatting,
 * decode, nvl, substr, a clock-based nextval and least. Every method is static and keeps no state,
 * and bad arguments are reported with a plain Exception. decode and least split their argument
 * text at commas themselves and strip one pair of single quotes from each part, so a comma always
 * separates arguments, even inside quotes.
 */
package com.huawei.boss.sp.util.datatrans;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 实现各种算法
 *
 */
public class FuncUtil
{
	/**
	 * 左填充
	 * @param exp1
	 * @param length
	 * @param exp2
	 * @return
	 * @throws Exception
	 */
	public static String lpad(String exp1,int length, String exp2) throws Exception
	{
		// exp2 is used as a divisor below, so an empty fill string is rejected here. exp1 must not
		// be null.
		if(exp2 == null || "".equals(exp2))
		{
			throw new Exception("lpad's third param should not be null");
		}
		
		StringBuffer str = new StringBuffer("");
		// An input that is already long enough keeps its last length characters:
		// lpad("12345",3,"0") gives "345".
		if(exp1.length() >= length)
		{
			str.append(exp1.substring(exp1.length() - length, exp1.length()));
		}
		else
		{
			// Example: lpad("7",5,"abc") gives lackCount 4, time 1 and remnant 1, so "abc" + "a" +
			// "7" = "abca7".
			int lackCount = length - exp1.length();
			int time = lackCount / exp2.length();
			int remnant = lackCount % exp2.length();
			for(int i = 0;i < time;i++)
			{
				str.append(exp2);
			}
			
			str.append(exp2.substring(0, remnant));
			str.append(exp1);
		}
		
		return str.toString();
	}
	
	/**
	 * 右填充
	 * @param exp1
	 * @param length
	 * @param exp2
	 * @return
	 * @throws Exception
	 */
	public static String rpad(String exp1,int length, String exp2) throws Exception
	{
		if(exp2 == null || "".equals(exp2))
		{
			throw new Exception("rpad's third param should not be null");
		}
		
		StringBuffer str = new StringBuffer("");
		// As in lpad, an input that is too long is cut from the left: rpad("12345",3,"x") gives
		// "345".
		if(exp1.length() >= length)
		{
			str.append(exp1.substring(exp1.length() - length, exp1.length()));
		}
		else
		{
			str.append(exp1);
			// Example: rpad("7",4,"ab") gives lackCount 3, time 1 and remnant 1, so "7" + "ab" +
			// "a" = "7aba".
			int lackCount = length - exp1.length();
			int time = lackCount / exp2.length();
			int remnant = lackCount % exp2.length();
			for(int i = 0;i < time;i++)
			{
				str.append(exp2);
			}
			
			str.append(exp2.subSequence(0, remnant));
		}
		
		return str.toString();
	}
	
	/**
	 * 任意时间格式转换
	 * @param date
	 * @param timeReg
	 * @return
	 */
	public static String to_char(Date date, String timeReg) {
		String str = null;
		// Lowercasing first makes the replacements below case-insensitive. A plain hh then means
		// the 12-hour clock in SimpleDateFormat, while yyyy and dd pass through unchanged.
		timeReg = timeReg.toLowerCase(); // 全部转换成小写
		// 使SimpleDateFormat能够正确的处理hh24，mi，sssss
		timeReg = timeReg.replace("hh24", "HH");

		// Months must become MM before mi becomes mm; in the reverse order, minutes would be read
		// as months.
		timeReg = timeReg.replace("mm", "MM");
		timeReg = timeReg.replace("mi", "mm");

		// sss是毫秒，sssss是从0点开始到时间的秒数
		if (timeReg.indexOf("sssss") >= 0) {
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			// Example: at 01:02:03 the count is 3723, which is written as the quoted literal
			// '03723' so SimpleDateFormat copies it verbatim. sssss is checked before sss because
			// sss is contained in it.
			timeReg = timeReg.replace("sssss", String.format("'%05d'", c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND)));

		} else if (timeReg.indexOf("sss") >= 0) {
			timeReg = timeReg.replace("sss", "SSS");
		}
		
		// The text is formatted with the default locale and time zone of the JVM.
		str = new SimpleDateFormat(timeReg).format(date);
		return str;
	}

	/**
	 * 译码函数
	 * @param str
	 * @return
	 * @throws Exception
	 */
	public static String decode(String str) throws Exception
	{
		String s = null; 
		if(str == null || "".equals(str))
		{
			throw new Exception("decode's param should not be null");
		}
		
		// The parts are laid out as the value, then search/result pairs, then a default, so a
		// valid count is even and at least 4.
		String[] strs = str.split(",");
		if(strs.length < 4 || strs.length%2 != 0)
		{
			throw new Exception("decode's param count should be 4 or more, and should be even");
		}
		
		// Strips one pair of quotes and the spaces around it. At least one character is needed
		// between the quotes, so '' keeps its quotes, and unquoted parts stay as they are, spaces
		// included.
		String pattern = "[\\s]*\'(.+)\'[\\s]*";
	
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(strs[0]);
		if(m.matches())
		{
			strs[0] = m.group(1);
		}
		
		for(int i = 1;i < strs.length - 1;i+=2)
		{
			m = p.matcher(strs[i]);
			if(m.matches())
			{
				strs[i] = m.group(1);
			}
			
			m = p.matcher(strs[i + 1]);
			if(m.matches())
			{
				strs[i+1] = m.group(1);
			}
			
			// The first search value that equals the value exactly, case included, wins.
			if(strs[0].equals(strs[i]))
			{
				s = strs[i + 1];
				break;
			}
		}
		
		// Example: decode('531','270','0','1') tests only '270'; it does not match, so the default
		// '1' is returned.
		if(s == null)
		{
			m = p.matcher(strs[strs.length - 1]);
			if(m.matches())
			{
				strs[strs.length - 1] = m.group(1);
			}
			
			s = strs[strs.length - 1];
		}
		
		return s;
	}
	
	/**
	 * 判空赋值
	 * @param value
	 * @param dfltValue
	 * @return
	 * @throws Exception
	 */
	public static String nvl(String value,String dfltValue) throws Exception
	{
		String str = null;
		// An empty string counts as missing, just like null.
		if(value != null && !"".equals(value))
		{
			str = value;
		}
		else
		{
			str = dfltValue;
		}
		
		return str;
	}
	
	/**
	 * 截取字符串
	 * @param str
	 * @param start
	 * @param length
	 * @return
	 * @throws Exception
	 */
	public static String substr(String str,int start,int length) throws Exception
	{
		String s = null; 
		
		// Positions are 1-based, a start of 0 behaves like 1, and a negative start counts back
		// from the end and is clamped to 0.
		if(start > 0)
		{
			start -= 1;
		}
		else if(start < 0)
		{
			// 负数表示从字符串末尾倒数
			start = str.length() + start;
			//如果前面的负数太大的话，修正为 0
			if(start < 0)
			{
				start = 0;
			}
		}
		
		// Example: substr("abcdef",-2,5) gives start 4 and end 9, which is clamped to 6, so the
		// result is "ef".
		int end = start + length;
		
		if(end > str.length())
		{
			end = str.length();
		}
		// This only happens when start is already past the end: substr("abc",5,2) clamps both to 3
		// and returns "".
		if(start > end)
		{
			start = end;
		}
		
		s = str.substring(start, end);
		return s;
	}
	
	/**
	 * 截取字符串,默认到结束
	 * @param str
	 * @param start
	 * @return
	 * @throws Exception
	 */
	public static String substr(String str,int start) throws Exception
	{
		// Passing the full length always reaches the end, because end is clamped to str.length().
		return substr(str,start,str.length());
	}
	
	/**
	 * 当前时间到毫秒+一位随机数
	 * @return
	 * @throws Exception
	 */
	public static String nextval() throws Exception
	{
		String str = null;
		// The result is a 17-digit timestamp followed by one random digit from 0 to 9, 18
		// characters in all.
		str = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date())+(int)(Math.random()*10);
		return str;
	}
	
	/**
	 * 获取最小的一个字符串
	 * @param str
	 * @return
	 * @throws Exception
	 */
	public static String least(String str) throws Exception {
		// Empty input returns "". Otherwise compareTo orders the parts as text, so "10" comes
		// before "9", and on a tie the earlier part is kept.
		if("".equals(str)){
			return "";
		}
		String[] strs = str.split(",");
		String s = null;
		for (int i = 0; i < strs.length; i++) {
			// The quotes are stripped the same way as in decode.
			String pattern = "[\\s]*\'(.+)\'[\\s]*";
			
			Pattern p = Pattern.compile(pattern);
			Matcher m = p.matcher(strs[i]);
			if(m.matches())
			{
				strs[i] = m.group(1);
			}
			
			if(s == null || s.compareTo(strs[i]) > 0){
				s = strs[i];
			}
		}
		return s;
	}
}
