/*
 * Records interface transactions for reconciliation and audit. Three methods write one row into a
 * transaction log table (TRANSLOG for logRecon and logReconWithFee, CB_SP_DSMPLOG for
 * logTranslog), reading either a parsed XML message or key/value Hashtables. logBizProc writes a
 * paired master/detail request record, and logXml saves the message itself under a directory split
 * by day and hour. Every database method uses the caller's Connection through Sqlca, commits on
 * success and closes its Sqlca in finally; commit and rollback act on the whole connection, so any
 * uncommitted work the caller has on it is committed or undone along with the log row. Operator,
 * organisation, default region and the sender code pCode come from DBServer system configuration,
 * and logReconWithFee alone computes fees through getFeeByUnit.
 */
package com.huawei.boss.sp.util;

import com.huawei.boss.sp.data.DBServer;
import com.huawei.boss.sp.data.Sqlca;
import com.huawei.boss.sp.util.xml.XmlProcessor;

import java.io.File;
import java.sql.Connection;
import java.util.Hashtable;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * 提供日志方面的多种功能
 * 
 */

public class LogUtil
{
    //以下是对费用中预配置参数的引用
    private static final String RECONFEE="RECONFEE";         //对帐信息参数目录
    /**
     * These keys, together with RECONFEE, are looked up in the dictionary group returned by
     * DictManager.getConfigValues: BFEE, SFEE and AFEE each name the sendValue key that holds that
     * fee, UNIT is the multiplier and BFEEDIR the business-fee payment direction.
     */
    private static final String BFEE="BFEE";                //对帐信息参数目录-营业费用
    private static final String SFEE="SFEE";                //对帐信息参数目录-结算费用
    private static final String AFEE="AFEE";                //对帐信息参数目录-帐务费用
    private static final String UNIT="UNIT";                //对帐信息参数目录-费用基数
    private static final String BFEE_DIR="BFEEDIR";         //对帐信息参数目录-营业费用支付方向
    
    /**
     * Read once when the class loads, falling back to IBOSS when unconfigured; being static final,
     * later configuration changes are not picked up by this class.
     */
    private static final String OPERID = DBServer.getSystemConfig("DefaultOperID","IBOSS");
    private static final String OPER_ORG_ID = DBServer.getSystemConfig("DefaultOperOrgID","IBOSS");
    
	 /**
	  * Writes one TRANSLOG row from a parsed XML message with all fee columns fixed at 0; failures
	  * are rolled back and printed but not rethrown, so the caller cannot tell from the return
	  * whether the row was written.
	  */
	 public static void logRecon(Connection conn, Document doc,String region) throws Exception {
        //对region 进行判断
        if(region==null||region.equals(""))
        {
            // DefaultRegion itself defaults to an empty string, so region can still end up empty.
            region=DBServer.getSystemConfig("DefaultRegion","");
        }
        Sqlca sql = null;
        Element tmp = null;
        Element tmp1 = null;
        String cutoffday = "";
        String transidc = "";
        // Descendant-axis XPath prefix built from the root element name, e.g. root Msg gives
        // //Msg//ProcID, so header fields are found at any depth below the root.
        String path="//"+doc.getRootElement().getName()+"//";
        try{

                sql = new Sqlca(conn);
                //获取报文头中的交易流水号

                //处理SPReserve
                tmp = XmlProcessor.findElementbyPath(doc,path+"SPReserve");
                // When SPReserve is absent, transidc and cutoffday both stay empty; CutOffDay
                // falls back to today's YYYYMMDD only when SPReserve exists without that child.
                if(tmp!=null){
                    tmp1 = XmlProcessor.findElement("TransIDC",tmp);
                    transidc = (tmp1==null)?"":tmp1.getText();
                    tmp1 = XmlProcessor.findElement("CutOffDay",tmp);
                    cutoffday = (tmp1==null)?RiqiUtil.getYYYYMMDD():tmp1.getText();
                }

                // Twenty-nine placeholders: LOGTIME and PROTIME take sysdate, and NOTE, CHECKFLAG
                // and SAFTIMES are literals, so parameter 21 is SAFSTATUS, 22 and 23 the reversal
                // fields, 24 SFEE, 25 STATUS, 26 and 27 the response code and text, 28 and 29
                // OFFPROVID and USEDMILLISECONDS.
                sql.setSql(" INSERT INTO TRANSLOG "
                           + "(PROCID, TRANSIDO, TRANSIDH, TRANSIDC, BIPCODE, ACTIVITYCODE, OPERID, OPORGID, REGION, ROUTETYPE, ROUTEVALUE, LOGTIME,"
                           + "PROTIME, BFEE, BFEEDIR, AFEE, NOTE, ODOMAIN, HDOMAIN, MSGSENDER, MSGRECEIVER, CUTOFFDAY, TESTFLAG, CHECKFLAG, SAFSTATUS, "
                           + "SAFTIMES,REVERSALTYPE,REVERSALDESC,SFEE, STATUS,RSPCODE,RSPDESC,OFFPROVID,USEDMILLISECONDS)"
                           + "  VALUES (?,?,?,?,?,?,?,?,?,?,?,sysdate,sysdate," +
                               "?,?,?,'', ?,?,?,?,?,?,"+
                               "'0',?,0,?,?,?,?,?,?,?,?)");

                // ProcID, TransIDO, BIPCode, ActivityCode, OrigDomain, HomeDomain and TestFlag are
                // read without a null check; a null lookup result makes getText throw, which the
                // catch turns into a rollback.
                sql.set(1,XmlProcessor.findElementbyPath(doc,path+"ProcID").getText());
                sql.set(2,XmlProcessor.findElementbyPath(doc,path+"TransIDO").getText());
                tmp = XmlProcessor.findElementbyPath(doc,path+"TransIDH");
                sql.set(3,(tmp==null)?"":tmp.getText());
                sql.set(4,transidc);
                sql.set(5,XmlProcessor.findElementbyPath(doc,path+"BIPCode").getText());
                sql.set(6,XmlProcessor.findElementbyPath(doc,path+"ActivityCode").getText());
                sql.set(7,OPERID);               //操作工号
                sql.set(8,OPER_ORG_ID);          //操作工号所属组织
                sql.set(9,region);          //地市

                tmp = XmlProcessor.findElementbyPath(doc,path+"Routing");
                if(tmp!=null) {
                    // Once Routing exists its RouteType and RouteValue children are dereferenced
                    // directly; only a missing Routing element selects the 00 and 000 defaults.
                    sql.set(10,XmlProcessor.findElement("RouteType",tmp).getText());            //路由类别
                    sql.set(11,XmlProcessor.findElement("RouteValue",tmp).getText());           //路由值
                }else{
                    sql.set(10,"00");//路由类别
                    sql.set(11,"000");//路由值
                }
                sql.set(12,"0");        //营业费用
                sql.set(13,"0");        //营业费用支付方向-0平台支付
                sql.set(14,"0");        //账务费用
                sql.set(15,XmlProcessor.findElementbyPath(doc,path+"OrigDomain").getText());
                sql.set(16,XmlProcessor.findElementbyPath(doc,path+"HomeDomain").getText());
                // Sender and receiver both derive from the platform code: with the default pCode
                // 999 the sender is 9991 and the receiver 9990.
                sql.set(17,DBServer.getSystemConfig("pCode","999")+"1");
                sql.set(18,DBServer.getSystemConfig("pCode","999")+"0");
                sql.set(19,cutoffday);
                sql.set(20,XmlProcessor.findElementbyPath(doc,path+"TestFlag").getText());
                // SAFSTATUS is 1, REVERSALTYPE and REVERSALDESC are empty, and SFEE is 0.
                sql.set(21,"1");
                sql.set(22,"");
                sql.set(23,"");
                sql.set(24,"0");
                //处理应答信息
                tmp = XmlProcessor.findElementbyPath(doc,path+"Response");
                if(tmp!=null){
                    tmp1 = XmlProcessor.findElement("RspType",tmp);
                    // RspType is stored in the STATUS column, defaulting to 0 when the child is
                    // missing.
                    sql.set(25,tmp1==null?"0":tmp1.getText());
                    tmp1 = XmlProcessor.findElement("RspCode",tmp);
                    sql.set(26,tmp1==null?"":tmp1.getText());
                    tmp1 = XmlProcessor.findElement("RspDesc",tmp);
                    // Response text is cut to its first 32 characters, so a 40-character RspDesc
                    // keeps characters 0 to 31.
                    sql.set(27,tmp1==null?"":(((tmp1.getText()).length()>32)?tmp1.getText().substring(0,32):tmp1.getText()));
                }else{
                    sql.set(25,"0");
                    sql.set(26,"");
                    sql.set(27,"");
                }
                sql.set(28,"");
                sql.set(29,"");
                sql.execute();
                conn.commit();
        }catch(Exception e){
            // If rollback itself throws, that exception escapes the method instead of being
            // printed.
            conn.rollback();
            e.printStackTrace();
        }finally{
            if(sql!=null){
                sql.close();
                sql=null;
            }
        }
        
	    
	}
    
    /**
     * 插入TRANSLOG表
     * @param conn
     *
     * @param sendValue 业务请求值
     * @param rtnValue 外部返回请求值
     * @param bizDef 本业务参数值
     * @throws Exception
     */
    public static void logReconWithFee(Connection conn, Hashtable sendValue,Hashtable rtnValue,Hashtable bizDef)
                         throws Exception {
        // Unconfigured fees stay the string 0, while computed ones carry getFeeByUnit's decimal
        // text such as 0.0 or 90.0, so the columns may receive either form.
        String bFee="0";
        String sFee="0";
        String aFee="0";

        // HARDCFG in the business definition names the parameter set whose RECONFEE group says
        // which request fields carry fees and how to scale them.
        String paramid=Configs.findItemValue("HARDCFG",bizDef);
        Hashtable reconHash=DictManager.getConfigValues(paramid,RECONFEE);
        String unit=Configs.findItemValue(UNIT,reconHash);  //单位有可能是分钟，所以结果是原始费率*单位
        String bfeeDir=Configs.findItemValue(BFEE_DIR,reconHash);
        // Empty direction and unit fall back to 0 and 1; a unit of 1 leaves fees unscaled.
        if("".equals(bfeeDir)){
            bfeeDir="0";  //默认为平台支付
        }
        if("".equals(unit)){
            unit="1";
        }
        // Each fee is computed only when its node name is configured. Example: BFEE set to PRICE,
        // sendValue PRICE of 1.5 and unit 60 give a business fee of 90.0.
        String bFeeNode=Configs.findItemValue(BFEE,reconHash);
        if(!"".equals(bFeeNode)){
            bFee=getFeeByUnit(bFeeNode,sendValue,unit);
        }
        String sFeeNode=Configs.findItemValue(SFEE,reconHash);
        if(!"".equals(sFeeNode)){
            sFee=getFeeByUnit(sFeeNode,sendValue,unit);
        }
        String aFeeNode=Configs.findItemValue(AFEE,reconHash);
        if(!"".equals(aFeeNode)){
            aFee=getFeeByUnit(aFeeNode,sendValue,unit);
        }
        
        //对region 进行判断
        String region=Configs.findItemValue("MESSAGE_REGION",sendValue);
        if(region==null||region.equals(""))
        {
            region=DBServer.getSystemConfig("DefaultRegion","");
        }
        
        Sqlca sql = null;
        try{
                sql = new Sqlca(conn);
                
                String cutoffday = "";
                String transidc = "";
                //获取报文头中的交易流水号

                transidc = Configs.findItemValue("TransIDC",rtnValue);
                cutoffday = Configs.findItemValue("CutOffDay",rtnValue);
                
                // Unlike logRecon, today's date is used whenever CutOffDay is empty, whether or
                // not any reserve data arrived.
                cutoffday = ("".equals(cutoffday))?RiqiUtil.getYYYYMMDD():cutoffday;

                // Same 29-parameter layout as logRecon, but header fields come from the rtnValue
                // Hashtable, so absent keys are passed through as whatever findItemValue returns
                // instead of failing on a null element.
                sql.setSql(" INSERT INTO TRANSLOG "
                           + "(PROCID, TRANSIDO, TRANSIDH, TRANSIDC, BIPCODE, ACTIVITYCODE, OPERID, OPORGID, REGION, ROUTETYPE, ROUTEVALUE, LOGTIME,"
                           + "PROTIME, BFEE, BFEEDIR, AFEE, NOTE, ODOMAIN, HDOMAIN, MSGSENDER, MSGRECEIVER, CUTOFFDAY, TESTFLAG, CHECKFLAG, SAFSTATUS, "
                           + "SAFTIMES,REVERSALTYPE,REVERSALDESC,SFEE, STATUS,RSPCODE,RSPDESC,OFFPROVID,USEDMILLISECONDS)"
                           + "  VALUES (?,?,?,?,?,?,?,?,?,?,?,sysdate,sysdate," +
                               "?,?,?,'', ?,?,?,?,?,?,"+
                               "'0',?,0,?,?,?,?,?,?,?,?)");

                sql.set(1,Configs.findItemValue("ProcID",rtnValue));
                sql.set(2,Configs.findItemValue("TransIDO",rtnValue));
                sql.set(3,Configs.findItemValue("TransIDH",rtnValue));
                            
                sql.set(4,transidc);
                sql.set(5,Configs.findItemValue("BIPCode",rtnValue));
                sql.set(6,Configs.findItemValue("ActivityCode",rtnValue));
                sql.set(7,OPERID);               //操作工号
                sql.set(8,OPER_ORG_ID);          //操作工号所属组织
                sql.set(9,region);          //地市
                
                String routetype = "";
                String routevalue = "";
                routetype = Configs.findItemValue("RouteType",rtnValue);
                routevalue = Configs.findItemValue("RouteValue",rtnValue);
                // An empty RouteType forces both defaults and overwrites any RouteValue that was
                // present; a RouteType without RouteValue keeps the empty value.
                if("".equals(routetype)){
                   routetype="00";
                   routevalue="000";
                }
                sql.set(10,routetype);            //路由类别
                sql.set(11,routevalue);           //路由值

                sql.set(12,bFee);        //营业费用
                sql.set(13,bfeeDir);       //营业费用支付方向
                sql.set(14,aFee);       //账务费用
                sql.set(15,Configs.findItemValue("OrigDomain",rtnValue));
                sql.set(16,Configs.findItemValue("HomeDomain",rtnValue));
                sql.set(17,DBServer.getSystemConfig("pCode","999")+"1");//发送方编码
                // Parameters 12 to 14 and 24 carry the computed business fee, its direction, the
                // accounting fee and the settlement fee.
                sql.set(18,DBServer.getSystemConfig("pCode","999")+"0");//接收方编码
                sql.set(19,cutoffday);
                sql.set(20,Configs.findItemValue("TestFlag",rtnValue));
                sql.set(21,"1");
                sql.set(22,"");
                sql.set(23,"");
                sql.set(24,sFee);

                //处理应答信息
                String rspType="";
                rspType=Configs.findItemValue("RspType",rtnValue);
                // RspType goes into STATUS with 0 as default; RspDesc is passed without the
                // 32-character cut that logRecon and logTranslog apply.
                if("".equals(rspType)){
                    rspType="0";
                }
                sql.set(25,rspType);
                sql.set(26,Configs.findItemValue("RspCode",rtnValue));
                sql.set(27,Configs.findItemValue("RspDesc",rtnValue));
                
                sql.set(28,"");
                sql.set(29,"");
                sql.execute();
                conn.commit();
        }catch(Exception e){
            // As in logRecon, the failure is printed and rolled back but not rethrown.
            e.printStackTrace();
            conn.rollback();
        }finally{
            if(sql!=null){
                sql.close();
                sql=null;
            }
        }
    }
    
    /**
     * Looks up the raw fee named by feeNode in sendValue, parses it as a double and multiplies it
     * by the integer unit, returning the product as text; Double's string form gives values like
     * 0.0 or 12.5, and exponent notation such as 1.0E7 from ten million upward.
     */
    private static String getFeeByUnit(String feeNode,Hashtable sendValue,String unit) throws Exception{
        double fee=0.0;
        int intUnit=1;
        String feeStr=Configs.findItemValue(feeNode,sendValue);
        if(!"".equals(feeStr)){
            try{
                // Surrounding spaces are trimmed; text that is not a number, such as 12 5, is
                // printed and treated as zero.
                fee=Double.parseDouble(feeStr.trim());
            }catch(Exception e){
                e.printStackTrace();
                fee=0.0;
            }
        }else{
            fee=0.0;
        }
        try{
            // The unit must be an integer: 60 scales a fee of 2.5 to 150.0, while a unit such as
            // 1.5 fails parsing and forces the fee to 0.0 rather than leaving it unscaled.
            intUnit=Integer.parseInt(unit.trim());
            fee=fee*intUnit;
        }catch(Exception e){
            e.printStackTrace();
            fee=0.0;
        }
        return ""+fee;
    }
    

    
    /**
     * 向CB_SP_RECONCOMM及CB_SP_RECONCOMMDETAIL表插入记录，插入的内容有seqnum，业务标识，以及文件名或交易流水号。
     * 仅对请求进行记录，不使用取值配置，直接按过来的内容进行取值。
     * @param conn
     * @param doc
     * @param bizDef
     * @throws Exception
     */
    public static void logBizProc(Connection conn, Document doc, Hashtable bizDef)
                      throws Exception {
        // Writes a CB_SP_RECONCOMM master row and one CB_SP_RECONCOMMDETAIL row sharing a
        // generated SEQNUM; unlike the TRANSLOG writers, a failure is rolled back and rethrown.
        Sqlca sql = null;
        Sqlca detailsql = null;
        Sqlca oprsql =null;
        String seqnum = "";
        String paramname = "";
        String procSeqnum = "";
        String pcode = "999";
        String seqnumSql ="";
        
        try{
            
            // Built inside the try so a problem reading the document is also rolled back and
            // rethrown.
            String path="//"+doc.getRootElement().getName()+"//";
            sql = new Sqlca(conn);
            detailsql = new Sqlca(conn);
            oprsql = new Sqlca(conn);
            //先插入主表,seqnum同时用作子表的键.
            sql.setSql(" INSERT INTO CB_SP_RECONCOMM "
                       + "(SEQNUM, RECON_DAY, PROCESSCODE, APPLYDATE, RESULTDATE, RESULTCODE)"
                       + "  VALUES (?,to_char(sysdate,'yyyymmdd'),?,'','','')");
            
            
            detailsql.setSql(" INSERT INTO CB_SP_RECONCOMMDETAIL "
			                  + "(SEQNUM, PARAM_NAME, PARAM_VALUE)"
			                  + "  VALUES (?,?,?)");
			    
            pcode = DBServer.getSystemConfig("pCode","999");
            
            // Oracle expression producing P, the pCode, T, the current time as 14 digits, S and a
            // six-digit sequence suffix, aliased transido. substr with -6 keeps the last six
            // digits of a long value, so 1234567 gives 234567; for a shorter value Oracle's substr
            // returns null, so nvl falls back to the whole value and lpad pads it, e.g. 42 becomes
            // 000042. Both nextval references yield the same number within the row.
            seqnumSql = "'" +
			                 "P"+ pcode + "T' || "
			               + "to_char(sysdate,'YYYYMMDDHH24MISS')"
			               + " || 'S' ||"
			               + "lpad(nvl(substr(cb_sp_seqnum.nextval,-6),cb_sp_seqnum.nextval),6,'0')"
			               + " "
			               + "transido ";
			        oprsql.setSql("SELECT " + seqnumSql + " from dual ");
        	        oprsql.execute();
                    
	                // If no row comes back, seqnum stays empty and both inserts still run with
	                // that empty key.
	                if(oprsql.next())
			        {
		                seqnum = oprsql.getString(1);
			        }
			        
            	// BIZID becomes PROCESSCODE; RECON_DAY is today's yyyymmdd and the apply and
            	// result fields start empty.
            	String processcode = Configs.findItemValue("BIZID",bizDef);
                
                sql.set(1,seqnum);
                sql.set(2,processcode);
                sql.execute();
                
                String postMethod = Configs.findItemValue("METHOD",bizDef);
                
			    // Method 4 records the ACT_RECON value under FILENAME; any other method records
			    // the message's TransIDO, so the document must then contain TransIDO.
			    if (postMethod.equals("4"))
			    {
				    paramname = "FILENAME";
				    procSeqnum = Configs.findItemValue("ACT_RECON",bizDef);
			    }
			    else
			    {
				    paramname = "TRANSIDO";
				    procSeqnum = (XmlProcessor.findElementbyPath(doc,path+"TransIDO")).getText();
			    }
			    
			    
			    detailsql.set(1,seqnum);
			    detailsql.set(2,paramname);
			    detailsql.set(3,procSeqnum);
			    detailsql.execute();
            // Committing only after the detail insert keeps master and detail together; a failure
            // in either is undone by the rollback below.
            conn.commit();
        }catch(Exception e){
            conn.rollback();
            throw e;
        }finally{
            if(sql!=null){
                sql.close();
                sql=null;
            }
            if(detailsql!=null){
                detailsql.close();
                detailsql=null;
            }
            if(oprsql!=null){
                oprsql.close();
                oprsql=null;
            }
            
        }
    }
    
    /**
     * 将XML报文记录xml文件，文件名称为transido，如果是response文件，添加Response后缀
     * @param document
     * @param transido
     * @param isResponse
     * @param isERR
     */
    public static void logXml(Document document,String transido,boolean isResponse,boolean isERR)
                        throws Exception 
    {
        // Saves the message as transido.xml, or transidoResponse.xml for replies, under the normal
        // or, when isERR is set, the error log directory; any failure is rethrown to the caller.
        try{
            //write file
            String path="";
            if(isERR)         
            {
                path= Configs.getConfigValue("system","xmlErrLogDir");
            }else
            {
                path=Configs.getConfigValue("system","xmlLogDir");
            }
            // RiqiUtil returns yyyyMMddHH, so the first eight characters name the day folder and
            // the remaining two the hour folder.
            String strHour = RiqiUtil.getYYYYMMDDHH();
            
            // 按日期和小时分目录存放
            path = new File(path).getAbsolutePath().concat(File.separator)
                   .concat(strHour.substring(0,8)).concat(File.separator)
                   .concat(strHour.substring(8)).concat(File.separator);
            
            File dir= new File(path);
            if (!dir.exists())
            {
                // mkdirs also creates missing parent folders such as a new day directory.
                dir.mkdirs();
            }
            
            String xmlName ="";
            
            if(isResponse)
            {
                xmlName = path + transido + "Response.xml";
            }
            else
            {
                xmlName = path + transido + ".xml";
            }
            
            
            // Canonical paths are compared so a transido such as ../x, which resolves outside the
            // hour directory, is rejected; the trailing separator stops a sibling directory whose
            // name merely begins with the same characters from passing the prefix test.
            String dirPath = dir.getCanonicalPath();
            if (!dirPath.endsWith(File.separator))
            {
                dirPath = dirPath + File.separator;
            }
            if (!new File(xmlName).getCanonicalPath().startsWith(dirPath))
            {
                throw new Exception("Invalid xml log file name: " + transido);
            }
            
            // XmlEncode sets the output encoding, UTF-8 by default.
            XmlProcessor.writeXML(document, xmlName, DBServer.getSystemConfig("XmlEncode","UTF-8"));
        }catch(Exception e){
            throw e;
        }
    }
    
    /**
     * 插入CB_SP_DSMPLOG表
     * @param conn
     * @param doc 报文
     * @throws Exception
     */
	 public static void logTranslog(Connection conn, Document doc) throws Exception {
		//对region 进行判断
		String region="";
		// Writes a CB_SP_DSMPLOG row from an XML message; for two activity codes the region is
		// looked up from a number in the service content, for all others DefaultRegion is used.
		String servnum="";
		String rootPath = "//"+doc.getRootElement().getName()+"//";
		String activitycode = XmlProcessor.findElementValuebyPath(doc, rootPath+"ActivityCode", false);
		// SvcCont carries an embedded document in CDATA, returned as its own Document so reply
		// fields can be searched.
		Document svcdoc = XmlProcessor.findCDATADoc(doc,rootPath+"SvcCont");
		
		// T6001602 takes the number from BizProcRsp MSISDN and T6000603 from RegAuthRsp IDValue; a
		// non-empty number is mapped to a region through TelnumInfo.
		if(activitycode.equals("T6001602"))
		{
			if(svcdoc!=null)
			{
			    servnum = XmlProcessor.findElementValuebyPath(svcdoc, "//BizProcRsp//MSISDN", false);    
			}
		
			if(servnum!=null&&!(servnum.equals("")))
			{
				region=TelnumInfo.getInstance().getRegionByTel(servnum);
			}
			else
			{
				region=DBServer.getSystemConfig("DefaultRegion","");
			}
		}
		else if(activitycode.equals("T6000603"))
		{
			
			if(svcdoc!=null)
			{
				servnum = XmlProcessor.findElementValuebyPath(svcdoc, "//RegAuthRsp//IDValue", false);
			}
			
			if(servnum!=null&&!(servnum.equals("")))
			{
				region=TelnumInfo.getInstance().getRegionByTel(servnum);
			}
			else
			{
				region=DBServer.getSystemConfig("DefaultRegion","");
			}
			
		}
		
		// Also covers a TelnumInfo lookup that returns null or empty.
		if(region==null||region.equals(""))
		{
			region=DBServer.getSystemConfig("DefaultRegion","");
		}
	    
		Sqlca sql = null;
		Element tmp = null;
		Element tmp1 = null;
		String cutoffday = "";
		String transidc = "";

		try {

				sql = new Sqlca(conn);
				// 获取报文头中的交易流水号

				// 处理SPReserve
				tmp = XmlProcessor.findElementbyPath(doc, rootPath + "SPReserve");
				// As in logRecon, a missing SPReserve leaves TRANSIDC and CUTOFFDAY empty.
				if (tmp != null) {
					tmp1 = XmlProcessor.findElement("TransIDC", tmp);
					transidc = (tmp1 == null) ? "" : tmp1.getText();
					tmp1 = XmlProcessor.findElement("CutOffDay", tmp);
					cutoffday = (tmp1 == null) ? RiqiUtil.getYYYYMMDD(): tmp1.getText();
				}

				// Same 29-parameter column layout and literal values as the TRANSLOG insert.
				sql.setSql(" INSERT INTO CB_SP_DSMPLOG (PROCID, TRANSIDO, TRANSIDH, TRANSIDC, BIPCODE, ACTIVITYCODE, OPERID, "
						+"OPORGID, REGION, ROUTETYPE, ROUTEVALUE, LOGTIME,PROTIME, BFEE, BFEEDIR, AFEE, NOTE, ODOMAIN, "
						+"HDOMAIN, MSGSENDER, MSGRECEIVER, CUTOFFDAY, TESTFLAG, CHECKFLAG, SAFSTATUS, SAFTIMES,REVERSALTYPE,REVERSALDESC,"
						+"SFEE, STATUS,RSPCODE,RSPDESC,OFFPROVID,USEDMILLISECONDS) "
						+" VALUES (?,?,?,?,?,?,?,?,?,?,?,sysdate,sysdate," +
						 "?,?,?,'', ?,?,?,?,?,?,"+
						 "'0',?,0,?,?,?,?,?,?,?,?)");

				sql.set(1, XmlProcessor.findElementbyPath(doc, rootPath + "ProcID").getText());  
				sql.set(2, XmlProcessor.findElementbyPath(doc, rootPath + "TransIDO").getText());
				tmp = XmlProcessor.findElementbyPath(doc, rootPath + "TransIDH");                                
				sql.set(3, (tmp == null) ? "" : tmp.getText());
				sql.set(4, transidc);                                                              
				sql.set(5,  XmlProcessor.findElementbyPath(doc, rootPath + "BIPCode").getText());                 
				sql.set(6,  XmlProcessor.findElementbyPath(doc, rootPath + "ActivityCode").getText());
				sql.set(7, OPERID); // 操作工号                                  
				sql.set(8, OPER_ORG_ID); // 操作工号所属组织                                 
				sql.set(9, region); // 地市                              

				tmp = XmlProcessor.findElementbyPath(doc, rootPath + "Routing");
				if (tmp != null) { 
					sql.set(10, XmlProcessor.findElement("RouteType", tmp).getText()); // 路由类别        	
					sql.set(11, XmlProcessor.findElement("RouteValue", tmp).getText()); // 路由值
				} else {
					sql.set(10, "00");// 路由类别
					sql.set(11, "000");// 路由值
				}
				sql.set(12, "0"); // 营业费用
				sql.set(13, "0"); // 营业费用支付方向-0平台支付                             
				sql.set(14, "0"); // 账务费用                            
				// OrigDomain and HomeDomain are optional here, defaulting to DSMP and BOSS.
				tmp = XmlProcessor.findElementbyPath(doc, rootPath + "OrigDomain");     
				if(tmp!=null){
                    sql.set(15, tmp.getText());
                }else{
                    sql.set(15, "DSMP");
                }
				tmp = XmlProcessor.findElementbyPath(doc, rootPath + "HomeDomain");
				if(tmp!=null){
                    sql.set(16, tmp.getText());
                }else{
                    sql.set(16, "BOSS");
                }
				// Unlike the TRANSLOG writers, sender and receiver come from the message's
				// MsgSender and MsgReceiver and are read without a null check.
				sql.set(17, XmlProcessor.findElementbyPath(doc, rootPath + "MsgSender").getText());
				sql.set(18, XmlProcessor.findElementbyPath(doc, rootPath + "MsgReceiver").getText());								
				sql.set(19, cutoffday);
				sql.set(20, XmlProcessor.findElementbyPath(doc, rootPath + "TestFlag").getText());
				sql.set(21, "1");
				sql.set(22, "");
				sql.set(23, "");
				sql.set(24, "0");

				// 处理应答信息
				tmp = XmlProcessor.findElementbyPath(doc, rootPath + "Response");
				if (tmp != null) {
					tmp1 = XmlProcessor.findElement("RspType", tmp);
					sql.set(25, tmp1 == null ? "0" : tmp1.getText());
					tmp1 = XmlProcessor.findElement("RspCode", tmp);
					sql.set(26, tmp1 == null ? "" : tmp1.getText());
					tmp1 = XmlProcessor.findElement("RspDesc", tmp);
					// RspDesc is cut to 32 characters as in logRecon.
					sql.set(27, tmp1 == null ? "" : (((tmp1.getText()).length() > 32) ? tmp1.getText().substring(0, 32)                                               
                                    : tmp1.getText()));
				} else {
					sql.set(25, "0");
					sql.set(26, "");
					sql.set(27, "");
				}
				sql.set(28, "");
				sql.set(29, "");
				sql.execute();
				conn.commit();
		} catch (Exception e) {
			// Rethrown without a rollback, so the caller decides whether to undo the connection's
			// uncommitted work.
			throw e;
		} finally {
			if (sql != null) {
				sql.close();
				sql = null;	
			}
		}
	}
	
	public static void main(String[] args) {
		
	}
}
