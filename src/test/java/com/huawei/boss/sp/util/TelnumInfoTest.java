/*
 * Checks TelnumInfo's lookups against the test data. Regions come from number ranges, with 531 for
 * numbers in none. The test also covers the local-province check, the service name per number,
 * NumRegion's data source, and the prefix lists behind isValid, isSZX and isMzoneZnw.
 */
package com.huawei.boss.sp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.boss.sp.data.NumRegion;

import org.junit.Test;

public class TelnumInfoTest {

    @Test
    public void regionsComeFromTheRangesAndUnknownNumbersGetTheDefault() {
        TelnumInfo info = TelnumInfo.getInstance();
        assertEquals("532", info.getRegionByTel("13800001234"));
        assertEquals("533", info.getRegionByTel("13900009999"));
        // 13700001234 falls in no range and gets 531, and isLocalProvince is false for it.
        assertEquals("531", info.getRegionByTel("13700001234"));
        assertTrue(info.isLocalProvince("13800001234"));
        assertFalse(info.isLocalProvince("13700001234"));
        // In the test data 139 numbers route to IntBossBakServer and ds533, while 137 numbers
        // route to IntBossServer and iboss.
        assertEquals("IntBossBakServer", info.getServiceName("13900000001"));
        assertEquals("IntBossServer", info.getServiceName("13700000001"));
        assertEquals("ds533", NumRegion.getDataSource(13900000001L));
        assertEquals("iboss", NumRegion.getDataSource(13700000001L));
    }

    @Test
    public void prefixListsDecideTheChecks() {
        TelnumInfo info = TelnumInfo.getInstance();
        // 134 and 158 numbers fail isValid; isSZX accepts 13800001234 but not 13800009234.
        assertTrue(info.isValid("13800001234"));
        assertFalse(info.isValid("13490001234"));
        assertFalse(info.isValid("15800001234"));
        assertTrue(info.isSZX("13800001234"));
        assertFalse(info.isSZX("13800009234"));
        assertTrue(info.isMzoneZnw("13900001234"));
        assertFalse(info.isMzoneZnw("13800001234"));
    }
}
