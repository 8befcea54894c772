package com.huawei.boss.sp.util.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;

import javax.naming.InitialContext;
import javax.transaction.Status;

import org.junit.Test;

import weblogic.transaction.TransactionManager;

public class ServiceInvokeTest {

    static String invokeUnder(String env, boolean asynFlag) throws Exception {
        Field field = ServiceInvoke.class.getDeclaredField("sCurEnv");
        field.setAccessible(true);
        field.set(null, env);
        return ServiceInvoke.invoke("QRY|13800000001", " 13800000001 ", true, asynFlag);
    }

    static int transactionStatus() throws Exception {
        return ((TransactionManager) new InitialContext().lookup("weblogic.transaction.TransactionManager")).getStatus();
    }

    @Test
    public void everyMiddlewareRouteReturnsTheServicesAnswer() throws Exception {
        assertEquals("1\tIntBossServer\tQRY|13800000001", invokeUnder("1", false));
        assertEquals("1\tIntBossBakServer\tQRY|13800000001", invokeUnder("2", false));
        assertEquals(Status.STATUS_COMMITTED, transactionStatus());
        assertEquals("1\tIntBossServer\tQRY|13800000001", invokeUnder("2", true));
        assertEquals("1\tIntBossServer\tQRY|13800000001", invokeUnder("3", false));
    }

    @Test
    public void aFailingServiceGivesItsCodeAndRollsBack() throws Exception {
        try {
            ConnTuxedo.wtcTransCall("NoSuchService", "QRY");
            fail();
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("-180003"));
        }
        assertEquals(Status.STATUS_ROLLEDBACK, transactionStatus());
        try {
            ConnTuxedo.wtcCall("IntBossServer", "");
            fail();
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("-180007"));
        }
    }
}
