/*
 * Builds a CIntPkg request by hand, has BizProc turn it into a DataItem, then runs that item
 * against a database connection. This lets the package-to-item conversion and the business call be
 * exercised from the command line, and any exception along the way is only printed.
 */
package com.huawei.boss.sp.test;

import com.gmcc.boss.common.cbo.global.cbo.common.CRSet;
import com.gmcc.boss.common.cbo.global.cbo.common.CTagSet;
import com.gmcc.boss.unicall.CIntPkg;
import com.huawei.boss.sp.auto.DataItem;
import com.huawei.boss.sp.busi.BizProc;
import com.huawei.boss.sp.data.DBServer;

import java.sql.Connection;

/**
 * <p>Title: IntDataGrid_Demo_Stub</p>
 * <p>Description: IntPkgToXml </p>
 */
public class IntPkgToXml
{
	public IntPkgToXml()
    {
    }

    public static void main(String[] args) throws Exception
    {
		try {
				Connection conn=null;
				DataItem di = new DataItem();
				BizProc bizProc = new BizProc();
				
				//构造CIntPkg
				CIntPkg aIntPkg = new CIntPkg();
				aIntPkg.transFlag = 1;
		
				// Two columns by two rows; cell (i, j) holds text such as 1_0, so each value shows
				// its own position in any output.
				CRSet rSet=new CRSet(2);
				for(int i=0;i<2;i++)
				{
					rSet.AddRow();
					for(int j=0;j<2;j++)
					{
						rSet.SetValue(i, j, i+"_"+j);
					}
				}
		
			
				// The second set has the same two columns but three rows, so the two sets can be
				// told apart by row count.
				CRSet rSet1=new CRSet(2);
				for(int i=0;i<3;i++)
				{
					rSet1.AddRow();
					for(int j=0;j<2;j++)
					{
						rSet1.SetValue(i, j, "行"+i+"_列"+j);
					}
				}
			
				CTagSet in=new CTagSet();
				in.SetValue("COMMANDID", "LogIn");
				in.SetValue("BIZID", "SIMPRO");
				in.SetValue("TELNUM", "13800000000");
				in.SetValue("Addr", "示例路示例大厦");
				in.SetValue("UniContactFlag", "1" );
				in.SetValue("menuid", "ecare_menu" );
				in.SetValue("ISCHECKPASS", "false" );
				in.SetValue("process_code", "LogIn" );
				// The first row set is nested inside the tag set under the name rseta. The second
				// row set goes into the input list on its own at index 1, after the tag set at
				// index 0.
				in.setRSet("rseta",rSet);
				
				aIntPkg.m_inParams.add(0,in);
				aIntPkg.m_inParams.add(1,rSet1);
		
				di = bizProc.intPkgToDataItemForNET(aIntPkg);
				
				conn = DBServer.getConnection();
				// Auto-commit is turned off before the call, and this method itself never commits
				// afterwards.
				conn.setAutoCommit(false);
				bizProc.call(conn,di);
				
			}catch (Exception e)
			{
				e.printStackTrace();
			}
    }
}
