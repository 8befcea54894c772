/*
 * Turns one front-end field into the name and value sent to the back end, using a translation item
 * looked up by translation id and field name. transByName picks a branch by the item's flag. Flag
 * 2 puts the field value into a quoted pattern, and flag 3 fills %name% placeholders from the
 * outgoing map through getExpress and getVal; both then have ExpUtil evaluate the text. Empty
 * results fall back to the item's default value, and an exception falls back to the original name
 * and value.
 */
package com.huawei.boss.sp.util.datatrans;

import com.huawei.boss.sp.util.DictManager;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

public class TransUtilBaseFunc {

	
	/**
	 * 获取转义后的key 及 value 
	 * @param transid 转义定义的id
	 * @param selfName 字段名前前端自定义名称
	 * @param value 字段值
	 * @param sendValue 发送给后台报文的字段集合
	 * @return map  key 是 转义后的字段名称  value 是 转义后的字段值
	 */
	public static KeyValue transByName(String transid,String selfName,String value,Map sendValue) {
		
		
		String newName = "";

		String newValue = "";
		KeyValue kv = new KeyValue();

		try {

			// With no item configured, the field passes through with its name and value unchanged.
			TransItem item = DictManager.getTransValue(transid, selfName);
			if (item == null) {
				newName = selfName;
				newValue = value;
			} else {

				String flag = item.getTransFlag();
				if ("0".equals(flag)) { // 字段名转义 仅修改字段名
					newName = item.getMapname();
					newValue = value;
				} else if ("1".equals(flag)) { // 配置取值 仅修改字段值
					
					newValue = DictManager.getConfigValue(item.getTransStr(),"DEFAULT", selfName);
		
					newName = item.getMapname();
				} else if ("2".equals(flag)) { // 直接执行 字符串中包含的类似'%.%*'表达式 并将结果赋值  ，sql中%%号中间的表达式用 value 替换

					newValue = item.getTransStr();	
			
					// The regex matches a quote, a percent, any one character, then any number of
					// percents and a quote, so "'%x%'" becomes "'v'" for value v; quoteReplacement
					// keeps $ and backslashes in the value literal.
					newValue = newValue.replaceAll("'%.%*'", Matcher.quoteReplacement("'"+value+"'"));
					newValue = ExpUtil.execute(newValue);
					
					newName = item.getMapname();
					
		

				} else if ("3".equals(flag)) { // 直接执行 字符串中包含的类似'%.%*'表达式 并将结果赋值  ，sql中%%号中间的表达式用 sendValue 替换

					newValue = item.getTransStr();
	
					newValue = getExpress(newValue,sendValue);
					newValue = ExpUtil.execute(newValue);
					
					newName = item.getMapname();
					
					
				} else { //默认值  正常
					newName = item.getMapname();
					newValue = value;
				}
				if (newValue==null || "".equals(newValue)) newValue = item.getDefaultValue();

			}
		} catch (Exception e) {
	
			newName = selfName;
			newValue = value;
			e.printStackTrace();
		}
		
		kv.setKey(newName.trim());
		kv.setValue(newValue.trim());
		return kv;
	}

	
	private static String getExpress(String expression,Map sendValue){
		
		// Splitting on % puts the placeholder names at odd indexes: "a=%P% and %Q%" gives ["a=",
		// "P", " and ", "Q"], so P and Q are each replaced by their entry in sendValue.
		String tmp[] = expression.split("%");
		
		for (int i=0;i<tmp.length;i++) {
			if (i%2 ==0 ) continue;
			expression = expression.replaceAll("%"+tmp[i]+"%", Matcher.quoteReplacement(getVal(tmp[i],sendValue)));		
		}		
		return expression;
	}
	
	private static String getVal(String key,Map map){
		
		// A null or empty key, a null map or an absent entry all give an empty string rather than
		// null.
		if (key == null || "".equals(key) || map == null) return "";
		Object tmpObj = map.get(key);
		if (tmpObj==null) tmpObj = "";
		return tmpObj.toString();
	}	
	
	
	
	public static void main(String[] args) {
		
		
		String transid = "bd_queryMONSP";
		String selfname = "SpType";
		String value = "";
		
		Map mp = new HashMap();
		mp.put("CONNECTPROVINCE", "531");
		mp.put("SETTLEMENTPROVINCE", "270");
		
		
		KeyValue kv  = transByName(transid,selfname,value,mp);
		
		System.out.println("================"+kv.getValue());

	}
}
