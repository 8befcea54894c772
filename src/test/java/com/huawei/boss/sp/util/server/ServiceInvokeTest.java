/*
 * Checks ServiceInvoke and ConnTuxedo against WebLogic Tuxedo services reached through JNDI.
 * invokeUnder sets ServiceInvoke's private static sCurEnv to pick a middleware route, and the
 * service's answer names the server that handled the call. The failure tests read the transaction
 * status from WebLogic's transaction manager after each call. The last test swaps the
 * TuxedoConnection factory bound in JNDI and restores it in finally.
 */
package com.huawei.boss.sp.util.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;

import javax.naming.InitialContext;
import javax.transaction.Status;

import org.junit.Test;

import weblogic.transaction.TransactionManager;
import weblogic.wtc.gwt.TuxedoConnection;
import weblogic.wtc.gwt.TuxedoConnectionFactory;
import weblogic.wtc.jatmi.Reply;
import weblogic.wtc.jatmi.TPException;
import weblogic.wtc.jatmi.TypedString;

public class ServiceInvokeTest {

    /**
     * sCurEnv is static, so the value set here stays for every later call in the JVM.
     */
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
        // Env 1 and 3 answer from IntBossServer and env 2 from IntBossBakServer, but env 2 with
        // asynFlag true answers from IntBossServer; the env 2 call leaves the transaction
        // committed.
        assertEquals("1\tIntBossServer\tQRY|13800000001", invokeUnder("1", false));
        assertEquals("1\tIntBossBakServer\tQRY|13800000001", invokeUnder("2", false));
        assertEquals(Status.STATUS_COMMITTED, transactionStatus());
        assertEquals("1\tIntBossServer\tQRY|13800000001", invokeUnder("2", true));
        assertEquals("1\tIntBossServer\tQRY|13800000001", invokeUnder("3", false));
    }

    @Test
    public void aFailingServiceGivesItsCodeAndRollsBack() throws Exception {
        try {
            // An unknown service gives -180003 and rolls back; empty data on wtcCall gives
            // -180007.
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

    /**
     * Returns the result or the exception's message, so each failure can be matched by its code
     * prefix.
     */
    static String failure(boolean transaction) {
        try {
            return transaction ? ConnTuxedo.wtcTransCall("IntBossServer", "QRY") : ConnTuxedo.wtcCall("IntBossServer", "QRY");
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    @Test
    public void aFailedCallEndsItsConnectionAndRollsBack() throws Exception {
        String name = "tuxedo.services.TuxedoConnection";
        Object factory = new InitialContext().lookup(name);
        // One-element arrays let the anonymous classes change these values; open counts
        // connections not yet ended by tpterm.
        int[] open = {0};
        Object[] reply = {null};
        try {
            // With no factory bound, the call fails with -180001 and rolls back.
            new InitialContext().unbind(name);
            assertTrue(failure(true).startsWith("-180001"));
            assertEquals(Status.STATUS_ROLLEDBACK, transactionStatus());

            new InitialContext().rebind(name, new TuxedoConnectionFactory() {
                public TuxedoConnection getTuxedoConnection() {
                    open[0]++;
                    return new TuxedoConnection() {
                        public Reply tpcall(String service, Object data, int flags) throws TPException {
                            // A null reply makes tpcall fail with TPESYSTEM, which surfaces as
                            // -180008.
                            if (reply[0] == null) {
                                throw new TPException("TPESYSTEM");
                            }
                            return () -> reply[0];
                        }

                        public void tpterm() {
                            open[0]--;
                        }
                    };
                }
            });
            assertTrue(failure(false).startsWith("-180008"));
            // open back at 0 shows that the failed call ended its connection.
            assertEquals(0, open[0]);
            // An empty TypedString reply gives -180005, and an Integer reply gives a cast failure
            // message; both roll back.
            reply[0] = new TypedString("");
            assertTrue(failure(true).startsWith("-180005"));
            assertEquals(Status.STATUS_ROLLEDBACK, transactionStatus());
            reply[0] = Integer.valueOf(1);
            assertTrue(failure(true).contains("cannot be cast"));
            assertEquals(Status.STATUS_ROLLEDBACK, transactionStatus());
            assertEquals(0, open[0]);
        } finally {
            // The original factory is bound again so later tests reach the real service.
            new InitialContext().rebind(name, factory);
        }
    }
}
