/*
 * Checks TransUtilBaseFunc.transByName and the expression layer under it without a database.
 * Translations for bd_queryMONSP fields are evaluated against a value map. ExpUtil and FuncUtil
 * are checked against Oracle-style decode, lpad, substr, nvl and least.
 */
package com.huawei.boss.sp.util.datatrans;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class TransUtilBaseFuncTest {

    @Test
    public void translationsEvaluateTheirExpressionsWithoutADatabase() throws Exception {
        Map<String, String> values = new HashMap<String, String>();
        values.put("CONNECTPROVINCE", "531");
        values.put("SETTLEMENTPROVINCE", "531");
        // Equal connect and settlement provinces give SpType 1; different ones give 2.
        assertEquals("1", TransUtilBaseFunc.transByName("bd_queryMONSP", "SpType", "", values).getValue());
        values.put("SETTLEMENTPROVINCE", "270");
        assertEquals("2", TransUtilBaseFunc.transByName("bd_queryMONSP", "SpType", "", values).getValue());
        // SpLevel comes back under key SPLEVEL, left-padded to three digits, so 7 becomes 007.
        KeyValue level = TransUtilBaseFunc.transByName("bd_queryMONSP", "SpLevel", "7", values);
        assertEquals("SPLEVEL", level.getKey());
        assertEquals("007", level.getValue());
        // A field with no translation returns its input value unchanged.
        assertEquals("x", TransUtilBaseFunc.transByName("bd_queryMONSP", "Other", "x", values).getValue());
        // values are substituted as they are
        values.put("CONNECTPROVINCE", "5$1");
        // 5$1 no longer equals 531, so SpType is 2, and 9$ pads to 09$.
        assertEquals("2", TransUtilBaseFunc.transByName("bd_queryMONSP", "SpType", "", values).getValue());
        assertEquals("09$", TransUtilBaseFunc.transByName("bd_queryMONSP", "SpLevel", "9$", values).getValue());
    }

    @Test
    public void expressionFunctionsFollowOracle() throws Exception {
        assertEquals("b", ExpUtil.execute("select decode('2','1','a','2','b','c') from dual"));
        assertEquals("c", ExpUtil.execute("select decode('9','1','a','c') from dual"));
        assertEquals("ab007", ExpUtil.execute("select 'ab'||lpad('7',3,'0') from dual"));
        // A negative start counts from the end, so -2 takes the last two characters; a start past
        // the end gives an empty result, and nvl treats '' as null, as Oracle does.
        assertEquals("ef", ExpUtil.execute("select substr('abcdef',-2) from dual"));
        assertEquals("x", ExpUtil.execute("select nvl('','x') from dual"));
        assertEquals("", ExpUtil.execute("select substr('ab',5,2) from dual"));
        assertEquals("b", FuncUtil.least("'b','c'"));
    }
}
