/*
 * Holds the regular expressions that ExpUtil uses to recognise each supported function, and
 * compiles them once. A single instance, created eagerly when the class loads, compiles every
 * pattern in its private constructor, and the getters hand out the shared compiled Pattern
 * objects. Because Pattern objects are immutable, concurrent callers can share them without
 * locking. Keywords match in any case through (?i:...) groups, except nextval. Argument groups are
 * greedy, so a pattern with several arguments splits at the last separator that still lets the
 * rest match.
 */
package com.huawei.boss.sp.util.datatrans;

import java.util.regex.Pattern;

/**
 * 生成各种函数的正则表达式
 *
 */
public class PatternBuilder
{	
	//固定值
	private String fixedValue  = "[\\s]*\'(.*)\'[\\s]*";
	
	//整个表达式，捕获select和from之间的内容
	private String expression = "(?i:select)[\\s]+(.+)[\\s]+(?i:from)[\\s]+(?i:dual)[\\s]*";
	
	//to_char函数
	private String to_char  = "(?i:to_char)\\([\\s]*(?i:sysdate)[\\s]*,[\\s]*\'(.+)\'[\\s]*\\)";

	//lpad函数
	private String lpad = "(?i:lpad)\\([\\s]*(.+)[\\s]*,[\\s]*(\\d+)[\\s]*,[\\s]*(.+)[\\s]*\\)";
	
	//rpad函数
	private String rpad = "(?i:rpad)\\([\\s]*(.+)[\\s]*,[\\s]*(\\d+)[\\s]*,[\\s]*(.+)[\\s]*\\)";
	
	//decode函数
	private String decode  = "(?i:decode)\\([\\s]*(.+)[\\s]*\\)";
	
	//nvl函数
	private String nvl = "(?i:nvl)\\([\\s]*(.+)[\\s]*,[\\s]*(.+)[\\s]*\\)";
	
	//substr函数，第二个参数可正可负
	private String substr = "(?i:substr)\\([\\s]*(.+)[\\s]*,[\\s]*([-\\d|\\d]+)[\\s]*,[\\s]*(\\d+)[\\s]*\\)";
	
	//substr函数，第二个参数可正可负
	private String substr2 = "(?i:substr)\\([\\s]*(.+)[\\s]*,[\\s]*([-\\d|\\d]+)[\\s]*\\)";
	
	//序列函数nextval，产生日期+一位随机数
	private String nextval = "[\\w]+[\\.]nextval[\\s]*";
	
	//获取几个字符串中最小的一个 least(str1,str2,str3) 也可以是某个
	private String least = "(?i:least)\\([\\s]*(.+)[\\s]*\\)";
	
	/**
	 * These are set in the constructor from the source strings above and never reassigned, so
	 * every getter returns a non-null Pattern.
	 */
	private Pattern expressionPtn = null;
	private Pattern to_charPtn = null;
	private Pattern lpadPtn = null;
	private Pattern rpadPtn = null;
	private Pattern fixedValuePtn = null;
	private Pattern decodePtn = null;
	private Pattern nvlPtn = null;
	private Pattern substrPtn = null;
	private Pattern substr2Ptn = null;
	private Pattern nextvalPtn = null;
	private Pattern leastPtn = null;

	/**
	 * The instance is created during class initialisation, so every pattern is compiled before
	 * getInstance can be called.
	 */
	private static PatternBuilder instance = new PatternBuilder();
	
	/**
	* 实例builder，编译所有的正则表达式
	*/ 		
	private PatternBuilder()
	{
		expressionPtn = Pattern.compile(expression);
		to_charPtn = Pattern.compile(to_char);
		lpadPtn = Pattern.compile(lpad);
		rpadPtn = Pattern.compile(rpad);
		fixedValuePtn = Pattern.compile(fixedValue);
		decodePtn = Pattern.compile(decode);
		nvlPtn = Pattern.compile(nvl);
		substrPtn = Pattern.compile(substr);
		substr2Ptn = Pattern.compile(substr2);
		nextvalPtn = Pattern.compile(nextval);
		leastPtn = Pattern.compile(least);
	}
	
	/**
	 * 获得此 Builder的实例 
	 * @return
	 */
	public static PatternBuilder getInstance()
	{
		return instance;
	}
	
	public  Pattern getTo_charPtn()
	{
		return to_charPtn;
	}
	
	public  Pattern getLpadPtn()
	{
		return lpadPtn;
	}
	
	public  Pattern getExpressionPtn()
	{
		return expressionPtn;
	}
	
	public  Pattern getFixedValuePtn()
	{
		return fixedValuePtn;
	}
	
	public  Pattern getDecodePtn()
	{
		return decodePtn;
	}
	
	public Pattern getRpadPtn()
    {
    	return rpadPtn;
    }
	
	public Pattern getSubstrPtn()
	{
		return substrPtn;
	}
	
	public Pattern getSubstr2Ptn()
	{
		return substr2Ptn;
	}
	
	public Pattern getNvlPtn()
	{
		return nvlPtn;
	}

	public Pattern getNextvalPtn() {
		return nextvalPtn;
	}

	public Pattern getLeastPtn(){
		return leastPtn;
	}
}
