/*
 * Checks how RPCClient turns a remote ServiceParam reply into a ReturnWrap for a definition with
 * nested arrays and a nested record. define writes that definition into INT_RPC_DEFINE and
 * INT_RPC_NODEDEFINE. invoke puts a proxy into RPCClient's private static handler field, so the
 * remote call answers through the given function, and then runs the definition. removeDefinition
 * runs both before and after the tests, so rows left from an earlier run cannot clash with the
 * inserts.
 */
package com.huawei.boss.sp.util.server;

import static com.huawei.boss.sp.busi.SnglProcTest.update;
import static org.junit.Assert.assertEquals;

import com.gmcc.boss.common.base.ReturnWrap;
import com.huawei.boss.sp.auto.DataItem;
import com.jalnovia.boss.inter.boss30.common.valuebean.ServiceParam;
import com.jalnovia.web.exe.remote.interfaces.IRemoteWebSV;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** METHOD B replies on a definition with nested arrays and a nested record (this class runs in its own JVM). */
public class RPCClientTest {

    /**
     * Serves as cmdname, pid and description, and as cmdid with a CMD- prefix.
     */
    static final String PID = "nestedTest";

    @BeforeClass
    public static void define() throws Exception {
        removeDefinition();
        update("insert into INT_RPC_DEFINE (cmdid, cmdname, pid, timeout, rspcode, status, provflag, description)"
                + " values ('CMD-" + PID + "', '" + PID + "', '" + PID + "', '30', '0000', '1', '0', '" + PID + "')");
        // Each entry gives nodeid, selfnodeid, parentid, nodetype, nodeattr and datatype. A child
        // names its parent's selfnodeid, so ROWS and INFO sit under OUT, ITEMS under ROWS, NAME
        // under ITEMS, and A and B under INFO.
        String[] nodes = {"'ROOT','IN','0','in','KEY','ServiceParam'", "'SOUT','OUT','0','out','KEY','ServiceParam'",
            "'ROWS','ROWS','OUT','out','KEY','Object[]'", "'ITEMS','ITEMS','ROWS','out','KEY','Object[]'",
            "'NAME','name','ITEMS','out','VALUE','String'", "'INFO','INFO','OUT','out','KEY','ServiceParam'",
            "'A','a','INFO','out','VALUE','String'", "'B','b','INFO','out','VALUE','String'"};
        for (int i = 0; i < nodes.length; i++) {
            // The loop index becomes nodeorder; isencrypt is 0, ismust is 1 and nodedesc is empty.
            update("insert into INT_RPC_NODEDEFINE (pid, nodeid, selfnodeid, parentid, nodetype, nodeattr, datatype,"
                    + " nodeorder, isencrypt, ismust, nodedesc) values ('" + PID + "', " + nodes[i] + ", " + i + ", '0', '1', '')");
        }
    }

    @AfterClass
    public static void removeDefinition() throws Exception {
        update("delete from INT_RPC_DEFINE where pid = '" + PID + "'");
        update("delete from INT_RPC_NODEDEFINE where pid = '" + PID + "'");
    }

    static ServiceParam record(String key, Object value) {
        ServiceParam sp = new ServiceParam();
        sp.setMsgObject(key, value);
        return sp;
    }

    static Hashtable<String, Object> row(String key, Object value) {
        Hashtable<String, Object> row = new Hashtable<String, Object>();
        row.put(key, value);
        return row;
    }

    /** Invokes PID with the remote handler answering by the given function. */
    static ReturnWrap invoke(InvocationHandler answer) throws Exception {
        Field field = RPCClient.class.getDeclaredField("handler");
        field.setAccessible(true);
        // The proxy answers every IRemoteWebSV method through the given handler, and it stays in
        // the static field for later calls in this JVM.
        field.set(null, Proxy.newProxyInstance(IRemoteWebSV.class.getClassLoader(), new Class[] {IRemoteWebSV.class}, answer));
        DataItem di = new DataItem();
        di.setBizID(PID);
        // An empty value map, so no input fields are supplied.
        di.setValueMap(new Hashtable());
        return new RPCClient().invoke(di);
    }

    @Test
    public void nestedArraysKeepEveryElementAndANestedRecordKeepsEveryField() throws Exception {
        // The reply's OUTPARAMOBJECT holds SOUT, whose ROWS is a one-element array whose ITEMS
        // holds two NAME records; SOUT also holds INFO with A=1 and B=2.
        ServiceParam sout = record("ROWS", new ServiceParam[] {
            record("ITEMS", new ServiceParam[] {record("NAME", "x"), record("NAME", "y")})});
        ServiceParam info = record("A", "1");
        info.setMsgObject("B", "2");
        sout.setMsgObject("INFO", info);
        ServiceParam reply = record("OUTPARAMOBJECT", record("SOUT", sout));
        reply.setReturnCode("0000");

        ReturnWrap rw = invoke((proxy, method, args) -> reply);
        // Status 1 marks success; element 1 of the returned Vector must be a list of the ROWS
        // entry followed by INFO's fields.
        assertEquals(1, rw.getStatus());
        Hashtable<String, Object> fields = row("a", "1");
        fields.put("b", "2");
        // The expected output keys are the selfnodeid values: both NAME records come back as name
        // rows in a Vector under ITEMS, and INFO becomes a Hashtable holding a and b.
        assertEquals(Arrays.asList(row("ITEMS", new Vector<Object>(Arrays.asList(row("name", "x"), row("name", "y")))), fields),
                ((Vector) rw.getReturnObject()).get(1));
    }

    @Test
    public void aRemoteExceptionAndAKeptRetryCodeGiveStatus0() throws Exception {
        ReturnWrap rw = invoke((proxy, method, args) -> {
            throw new RemoteException("connection reset");
        });
        assertEquals(0, rw.getStatus());
        // Counts remote calls so the number of retries can be checked.
        AtomicInteger calls = new AtomicInteger();
        rw = invoke((proxy, method, args) -> {
            calls.incrementAndGet();
            ServiceParam retry = new ServiceParam();
            // With return code 5340150 the client calls again, four calls in all, and still ends
            // with status 0.
            retry.setReturnCode("5340150");
            return retry;
        });
        assertEquals(0, rw.getStatus());
        assertEquals(4, calls.get());
    }
}
