/*
 * Evaluates a one-row SQL-like expression of the form select ... from dual without a database and
 * returns the result as a string. execute trims the text, and getFuncFromExp takes out the part
 * between select and from dual. That part is split on the || concatenation operator, and each
 * piece goes through funcExecute. funcExecute tries the compiled patterns of the shared
 * PatternBuilder instance in a fixed order, recurses into arguments so calls can nest, and hands
 * the values to FuncUtil. The piece results are joined in their original order.
 */
package com.huawei.boss.sp.util.datatrans;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 将expression转换为真实的值
 *
 */
public class ExpUtil
{
	/**
	 * 将expression转换为分离后的函数
	 * @param exp
	 * @return
	 * @throws Exception
	 */
	private static String  getFuncFromExp(String exp) throws Exception
	{
		String func = null;
		PatternBuilder ptnBuilder = PatternBuilder.getInstance();
		Pattern p = ptnBuilder.getExpressionPtn();
		// matches() requires the whole trimmed text to fit, and the greedy group runs up to the
		// last "from dual".
		Matcher m = p.matcher(exp);
		if(m.matches())
		{
			func = m.group(1);
		}
		else
		{
			throw new Exception("Expression error: pattern must be 'select ... from dual'");
		}
		return func;
	}
	
	/**
	 * 分离函数，并执行，得到分离后的值
	 * @param func
	 * @return
	 * @throws Exception
	 */
	private static String  funcExecute(String func)throws Exception
	{
		PatternBuilder ptnBuilder = PatternBuilder.getInstance();
		Pattern p = ptnBuilder.getDecodePtn();
		Matcher m = p.matcher(func);
		// Patterns are tried in this order and the first whole-string match wins. decode's
		// argument list is passed on raw, without recursive evaluation, so its literals are only
		// unquoted inside FuncUtil.decode.
		if(m.matches())
		{			
			return FuncUtil.decode(m.group(1));
		}
		
		p = ptnBuilder.getTo_charPtn();
		m = p.matcher(func);
		if(m.matches())
		{
			// The pattern only accepts sysdate as the date argument, so the current time is always
			// formatted.
			return FuncUtil.to_char(new Date(),m.group(1));
		}
		
		p = ptnBuilder.getLpadPtn();
		m = p.matcher(func);
		if(m.matches())
		{
			// Example: lpad('7',3,'0') captures '7', 3 and '0'. Each quoted argument is evaluated
			// again, matches the fixed-value pattern and loses its quotes, so the result is "007".
			return FuncUtil.lpad(funcExecute(m.group(1)), Integer.parseInt(m.group(2)), funcExecute(m.group(3)));
		}
		
		p = ptnBuilder.getFixedValuePtn();
		m = p.matcher(func);
		if(m.matches())
		{
			// A quoted literal returns its contents; the pattern allows an empty body, so ''
			// yields the empty string.
			return m.group(1);
		}
		
		p = ptnBuilder.getSubstrPtn();
		m = p.matcher(func);
		if(m.matches())
		{
			return FuncUtil.substr(funcExecute(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
		}
		
		p = ptnBuilder.getNvlPtn();
		m = p.matcher(func);
		if(m.matches())
		{
			// Both arguments are evaluated before nvl chooses, so the default is computed even
			// when it is not used.
			return FuncUtil.nvl(funcExecute(m.group(1)), funcExecute(m.group(2)));
		}
		
		p = ptnBuilder.getNextvalPtn();
		m = p.matcher(func);
		if(m.matches()) {
			// Any word.nextval form matches, and the value is generated from the clock regardless
			// of the name before the dot.
			return FuncUtil.nextval();
		}
		
		p = ptnBuilder.getSubstr2Ptn();
		m = p.matcher(func);
		if(m.matches())
		{
			return FuncUtil.substr(funcExecute(m.group(1)), Integer.parseInt(m.group(2)));
		}
		
		p = ptnBuilder.getRpadPtn();
		m = p.matcher(func);
		if(m.matches())
		{
			return FuncUtil.rpad(funcExecute(m.group(1)), Integer.parseInt(m.group(2)), funcExecute(m.group(3)));
		}
		
		p = ptnBuilder.getLeastPtn();
		m = p.matcher(func);
		if(m.matches())
		{
			StringBuffer bf = new StringBuffer("");
			// The argument text is cut at every comma, each part is evaluated, and the results are
			// rejoined with commas for FuncUtil.least to split again.
			String[] strs = m.group(1).split(",");
			for (int i = 0; i < strs.length; i++) {
				if(i == strs.length - 1){
					bf.append(funcExecute(strs[i])) ;
				}
				else{
					bf.append(funcExecute(strs[i])).append(",") ;
				}
			}
			return FuncUtil.least(bf.toString());
		}
		// Text that matches no pattern, such as a bare number, is returned unchanged, surrounding
		// spaces included.
		return func;
	}
	
	/**
	 * 执行表达式，得到真实的值
	 * @param exp
	 * @return
	 * @throws Exception
	 */
	public static String  execute(String exp) throws Exception
	{
		StringBuffer str = new StringBuffer("");
		exp = exp.trim();
		String func = getFuncFromExp(exp);
		// Example: select 'A'||lpad('7',3,'0') from dual yields the pieces 'A' and
		// lpad('7',3,'0'), which evaluate to A and 007, giving "A007".
		String[] funcs = func.split("\\|\\|");
		for(int i = 0;i < funcs.length;i++)
		{
			str.append(funcExecute(funcs[i]));
		}
		
		return str.toString();
	}
	
	public static void main(String[] args)
	{
		try {
	
			// '531' does not equal the only search value '270', so decode falls through to the
			// default and prints 1.
			String str = "select decode('531','270','0','1') from dual";
			String value = ExpUtil.execute(str);
			
			System.out.println(value);
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
}
