package com.huawei.boss.sp.util.datatrans;

import com.gmcc.boss.common.cbo.global.cbo.common.CTagSet;
import com.huawei.boss.sp.util.DictManager;

import java.sql.Connection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 
 *  服务字段转义／ 逆转义方法<br>
 *  如果逻辑中存在前置sql转义就必须使用包含一个 Map参数（存放发送给后台报文的map）的方法<br>
 *
 */
public class TransUtil {

	/**
	 * 获取转义后的key 及 value 
	 * @param conn 数据连接
	 * @param transid 转义定义的id
	 * @param selfName 字段名前前端自定义名称
	 * @param value 字段值
	 * @return map  key 是 转义后的字段名称  value 是 转义后的字段值
	 */
	public static KeyValue transByName(Connection conn, String transid,String selfName,String value) {
		
		return transByName(conn, transid, selfName, value,null);

	}

	public static KeyValue transByName(Connection conn, String transid,String selfName,String value,Map sendValue){
		
		String newName = "";

		String newValue = "";
		KeyValue kv = new KeyValue();

		try {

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
				} else if ("2".equals(flag)) { // 数据库查询  直接执行sql 并将结果赋值到后台报文（直接赋值sql返回值到新属性值中）

					newValue = item.getTransStr();
					newValue = SqlUtil.execSql(conn,newValue,value);
					newName = item.getMapname();
		
				} else if ("3".equals(flag)){

					return transByName(conn, transid,selfName,sendValue);
			
				}  else { //默认值  正常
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
	
	/**
	 * 获取转义后的key 及 value (整个前台报文解析)
	 * @param conn
	 * @param transid
	 * @param inPara
	 * @return
	 */
	public static Hashtable transByINWithHash(Connection conn, String transid,Hashtable inPara) {
		
		Hashtable transHt = new Hashtable();
		
		transByInPara(conn,transid,inPara,transHt);
		
		return transHt;
		
	}

	/**
	 * 获取转义后的key 及 value (整个前台报文解析)
	 * @param conn
	 * @param transid
	 * @param inPara
	 * @return
	 */	
	public static Hashtable transByINWithHash(Connection conn,String transid,CTagSet inPara) {
		Hashtable transHt = new Hashtable();
		transByInPara(conn,transid,inPara,transHt);
		return transHt;
	}	

	/**
	 * 获取转义后的key 及 value (整个前台报文解析)
	 * @param conn
	 * @param transid
	 * @param inPara
	 * @return
	 */
	public static CTagSet transByINWithTag(Connection conn, String transid,Hashtable inPara) {
		CTagSet transHt = new CTagSet();
		
		transByInPara(conn,transid,inPara,transHt);
		
		return transHt;
		
	}
	
	/**
	 * 获取转义后的key 及 value (整个前台报文解析)
	 * @param conn
	 * @param transid
	 * @param inPara
	 * @return
	 */	
	public static CTagSet transByINWithTag(Connection conn, String transid,CTagSet inPara) {
		CTagSet transHt = new CTagSet();

		transByInPara(conn,transid,inPara,transHt);
		return transHt;
	}		
	
	
	/**
	 * 获取转义的数据 key KeyValue value 转义的值<br> 
	 *  按照一定规则返回转义值
	 * @param conn
	 * @param transid
	 * @param inPara
	 * @return
	 */
	public static Vector transByDefWithVec(Connection conn,String transid,Hashtable inPara) {
		Vector transVec = new Vector();
		transByDefine(conn,transid,inPara,transVec);
		return transVec;
	}
	
	
	/**
	 *  获取转义的数据 key KeyValue value 转义的值<br> 
	 *  按照一定规则返回转义值
	 * @param conn
	 * @param transid
	 * @param inPara
	 * @return
	 */	
	public static Vector transByDefWithVec(Connection conn,String transid,CTagSet inPara) {
		Vector transVec = new Vector();
		transByDefine(conn,transid,inPara,transVec);
		return transVec;
	}
	
	/**
	 * 获取转义的数据 key value 转义的值<br> 
	 * @param conn
	 * @param transid
	 * @param inPara
	 * @return
	 */
	public static Hashtable transByDefWithHash(Connection conn,String transid,Hashtable inPara) {
		Hashtable transVec = new Hashtable();
		transByDefine(conn,transid,inPara,transVec);
		return transVec;
	}
	
	/**
	 * 获取转义的数据 key value 转义的值<br> 
	 * @param conn
	 * @param transid
	 * @param inPara
	 * @return
	 */	
	public static Hashtable transByDefWithHash(Connection conn,String transid,CTagSet inPara) {
		Hashtable transVec = new Hashtable();
		transByDefine(conn,transid,inPara,transVec);
		return transVec;
	}
	
	
	/**
	 * 获取转义的数据 key value 转义的值<br> 
	 * @param conn
	 * @param transid
	 * @param inPara
	 * @return
	 */
	public static CTagSet transByDefWithTag(Connection conn,String transid,Hashtable inPara) {
		CTagSet transVec = new CTagSet();
		transByDefine(conn,transid,inPara,transVec);
		return transVec;
	}	
	
	/**
	 * 获取转义的数据 key value 转义的值<br> 
	 * @param conn
	 * @param transid
	 * @param inPara
	 * @return
	 */
	public static CTagSet transByDefWithTag(Connection conn,String transid,CTagSet inPara) {
		CTagSet transVec = new CTagSet();
		transByDefine(conn,transid,inPara,transVec);
		return transVec;
	}

	
	
	/**
	 * map / vec 对应  获取所有转义报文
	 * @param conn
	 * @param transid
	 * @param inPara
	 * @param outPara
	 */

	 
	private static void transByInPara(Connection conn,String transid,Map inPara,Map outPara){
		
		String tmpKey = "";
		KeyValue kv = null;
		
		try{
			Iterator it = inPara.keySet().iterator();
			while(it.hasNext()) {
				tmpKey = (String) it.next();
			
				kv = transByName(conn,transid,tmpKey,inPara);
				outPara.put(kv.getKey(),kv.getValue());

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	private static void transByDefine(Connection conn,String transid,Map inPara,List outPara){
		
		String tmpKey = "";
		KeyValue kv = null;
		TransItem item = null;
		
		if (transid==null || "".equals(transid)) return;
		if (inPara == null || outPara == null) return;
		
		try{
			
			Vector defVector = DictManager.getTransDef(transid); //获取字段定义信息
			if (defVector==null)	return;
			
			for(int i=0;i<defVector.size();i++){
				item = (TransItem)defVector.get(i);
				tmpKey =item.getSelfname();// 获取的字段名称为 自定义字段

				kv = transByName(conn,transid,tmpKey,inPara);
				outPara.add(kv);

				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	

	private static void transByDefine(Connection conn,String transid,Map inPara,Map outPara){
		
		String tmpKey = "";
		KeyValue kv = null;
		TransItem item = null;
		
		if (transid==null || "".equals(transid)) return;
		if (inPara == null || outPara == null) return;
		
		try{
			
			Vector defVector = DictManager.getTransDef(transid);

			if (defVector==null)	return;
			
			for(int i=0;i<defVector.size();i++){
				item = (TransItem)defVector.get(i);
				tmpKey =item.getSelfname();// 获取的字段名称为 自定义字段

				kv = transByName(conn,transid,tmpKey,inPara);
				outPara.put(kv.getKey(),kv.getValue());

				
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}	
	/**
	 * 获取转义后的key 及 value 
	 * @param conn 数据连接
	 * @param transid 转义定义的id
	 * @param selfName 字段名前前端自定义名称
	 * @param inPara 报文字段集合
	 * @return map  key 是 转义后的字段名称  value 是 转义后的字段值
	 */
	public static KeyValue transByName(Connection conn, String transid,String selfName,Map inPara) {
		
		String newName = "";

		String newValue = "";
		KeyValue kv = new KeyValue();

		try {

			TransItem item = DictManager.getTransValue(transid, selfName);			
			if (item == null) {
				if(inPara==null){
					newName = selfName;
					newValue = "";
							
				}else{
					
					newName = selfName;
					newValue = getVal(selfName,inPara);
				}

			} else {

				String flag = item.getTransFlag();
				if ("0".equals(flag)) { // 字段名转义 仅修改字段名
					newName = item.getMapname();
					newValue = getVal(selfName,inPara);
				} else if ("1".equals(flag)) { // 配置取值 仅修改字段值	
					
					newName = item.getMapname();	
					newValue = DictManager.getConfigValue(item.getTransStr(),"DEFAULT", selfName);		
				} else if ("2".equals(flag) || "3".equals(flag)) { // 数据库查询  直接执行sql 并将结果赋值到后台报文（直接赋值sql返回值到新属性值中）

					newValue = item.getTransStr();
					newValue = SqlUtil.execSql(conn,newValue,inPara);
					newName = item.getMapname();
					
				} else{		
					newName = item.getMapname();					
					newValue = getVal(selfName,inPara);
				} 
				if (newValue==null || "".equals(newValue)) newValue = item.getDefaultValue();

			}
		} catch (Exception e) {
	
			newName = selfName;
			newValue = "";
			e.printStackTrace();
		}
		
		kv.setKey(newName.trim());
		kv.setValue(newValue.trim());
		return kv;
}

	private static String getVal(String key,Map map){
		if (key == null || "".equals(key) || map == null) return "";
		Object tmpObj = map.get(key);
		if (tmpObj==null) tmpObj = "";
		return tmpObj.toString().trim();
		}

	
}
