/*
 * Turns USE_H1H2H3 on by writing into DBServer's private SYS_CONFIG map, inserts two h1h2h3_exp
 * prefix rows and checks that TelnumInfo takes regions from them. The rows are deleted afterwards.
 */
package com.huawei.boss.sp.util;

import static com.huawei.boss.sp.busi.SnglProcTest.update;
import static org.junit.Assert.assertEquals;

import com.huawei.boss.sp.data.DBServer;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;

/** TelnumInfo with USE_H1H2H3 1: regions by the h1h2h3_exp prefixes (this class runs in its own JVM). */
public class TelnumInfoH1H2H3Test {

    @Test
    public void regionsComeFromTheNumbersPrefix() throws Exception {
        // SYS_CONFIG is private, so reflection reaches it; the change lasts for the rest of the
        // JVM.
        Field field = DBServer.class.getDeclaredField("SYS_CONFIG");
        field.setAccessible(true);
        ((Map) field.get(null)).put("USE_H1H2H3", "1");
        update("insert into h1h2h3_exp (h1h2h3, areacode, flag, provcode) values ('1390000', '533', '0', '531'), ('1391234', '535', '0', '531')");
        try {
            TelnumInfo info = TelnumInfo.getInstance();
            // 13912345678 starts with 1391234, giving 535, and 13900001111 starts with 1390000,
            // giving 533; 13955550000 matches neither row and gets 531.
            assertEquals("535", info.getRegionByTel("13912345678"));
            assertEquals("533", info.getRegionByTel("13900001111"));
            assertEquals("531", info.getRegionByTel("13955550000"));
        } finally {
            update("delete from h1h2h3_exp where h1h2h3 in ('1390000', '1391234')");
        }
    }
}
