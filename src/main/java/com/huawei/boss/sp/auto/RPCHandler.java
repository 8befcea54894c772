/*
 * Talks to a remote service through a proxy built from connection settings read via RPCDict.
 * createHandler builds the proxy once and caches it in a static field; regist then sends a
 * registration request carrying the client's ip, mac, bean name, id and password, and on success
 * copies the returned verification code into the public static registInfo, where any class can
 * read it afterwards.
 */
package com.huawei.boss.sp.auto;

import com.jalnovia.boss.inter.boss30.common.valuebean.ServiceParam;
import com.jalnovia.web.exe.remote.interfaces.IRemoteWebSV;
import com.huawei.boss.sp.util.RPCDict;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.jboss.remoting.transporter.TransporterClient;

/**
 * rpc消息处理类
 */
public class RPCHandler {

    private static final Logger logger = Logger.getLogger(RPCHandler.class);

    /**
     * 处理器
     */
    private static IRemoteWebSV handler = null;

    /**
     * Dictionary keys looked up under the type dict; the three socket keys are joined into the
     * remote locator string.
     */
    private static final String ASIA_SOCKET = "jalnovia_socket";

    private static final String PARAM_FIR = "jalnovia_socket_param1";

    private static final String PARAM_SEC = "jalnovia_socket_param2";

    private static final String PARATYPE_DICT = "dict";

    private static final String CLIENT_IP = "client_ip";

    private static final String CLIENT_MAC = "client_mac";

    private static final String VERIFY_CODE = "verify_code";

    /**
     * Filled by regist with ip, mac and verify_code; verify_code starts empty and is replaced only
     * when the response carries one.
     */
    public static final ServiceParam registInfo = new ServiceParam();

    private static final String CLIENT_BEAN_NAME = "BEAN_NAME";

    private static final String CLIENT_ID = "client_id";

    private static final String CLIENT_PWD = "password";

    private static final String REGIST_CMD = "regist_cmd";

    /**
     * 创建处理器
     * @return
     */
    public static IRemoteWebSV createHandler() throws Exception {

        // Built on the first call; later calls return the cached proxy without reading the
        // dictionary again.
        if (handler == null) {

            String handlerInfo = null;
            try {
                // The three values are concatenated with no separator, so any separators the
                // locator needs must be part of the stored values. A lookup failure is logged and
                // rethrown, leaving handler null so the next call tries again.
                handlerInfo = RPCDict.getValueByTypeId(PARATYPE_DICT,
                        ASIA_SOCKET);
                handlerInfo += RPCDict.getValueByTypeId(PARATYPE_DICT,
                        PARAM_FIR);
                handlerInfo += RPCDict.getValueByTypeId(PARATYPE_DICT,
                        PARAM_SEC);
            } catch (Exception e) {
                logger.error("get [jalnovia_socket] error from int_rpc_params");
                e.printStackTrace();
                throw e;
            }
            // TransporterClient returns a proxy implementing IRemoteWebSV that forwards each call
            // to the remote server at that locator.
            handler = (IRemoteWebSV) TransporterClient.createTransporterClient(handlerInfo,
                    IRemoteWebSV.class);
            return handler;
        }
        return handler;
    }

    /**
     * client client regist
     */
    public static void regist() throws Exception {
        createHandler();

        // define client info
        String ip = RPCDict.getValueByTypeId(PARATYPE_DICT, CLIENT_IP);
        String mac = RPCDict.getValueByTypeId(PARATYPE_DICT, CLIENT_MAC);
        String beanName = RPCDict.getValueByTypeId(PARATYPE_DICT, CLIENT_BEAN_NAME);
        String clientId = RPCDict.getValueByTypeId(PARATYPE_DICT, CLIENT_ID);
        String clientPwd = RPCDict.getValueByTypeId(PARATYPE_DICT, CLIENT_PWD);
        String cmd = RPCDict.getValueByTypeId(PARATYPE_DICT, REGIST_CMD);

        ServiceParam inParam = new ServiceParam();
        inParam.setBusiCode(cmd);
        List list = new ArrayList();

        ServiceParam clientInfo = new ServiceParam();
        clientInfo.setMsgObject(CLIENT_BEAN_NAME, beanName);
        // clientId must be a decimal integer string, or Integer.valueOf throws
        // NumberFormatException and registration stops here.
        clientInfo.setMsgObject(CLIENT_ID, Integer.valueOf(clientId));
        clientInfo.setMsgObject(CLIENT_PWD, clientPwd);

        registInfo.setMsgObject(CLIENT_IP, ip);
        registInfo.setMsgObject(CLIENT_MAC, mac);
        registInfo.setMsgObject(VERIFY_CODE, "");

        list.add(registInfo);
        list.add(clientInfo);

        inParam.setMsgObject("inParamList", list);

        // call remote; the client info holding the password is kept out of the log
        logger.debug("regist inparam is like :");
        printMap(registInfo.getMap());
        ServiceParam outParam = handler.handler(inParam);
        logger.debug("regist outparam is like :");
        printMap(outParam.getMap());

        // get verify code
        ServiceParam objParam = (ServiceParam)outParam.getMsgObject("OUTPARAMOBJECT");
        // Walks OUTPARAMOBJECT and then sout, stopping with null if the outer object is missing.
        ServiceParam sout = objParam == null ? null : (ServiceParam)objParam.getMsgObject("sout");
        
        // A missing sout is only logged, so regist returns normally and registInfo keeps the empty
        // verify code; the dump shows the inner object if present, else the whole response.
        if (sout == null) {
            logger.error("can not find key [SOUT] from [OUTPARAMOBJECT], the retMap is like this:");
            printMap((objParam == null ? outParam : objParam).getMap());
        } else {
            String verifyCode = (String) sout.getMsgObject(VERIFY_CODE);
            registInfo.setMsgObject(VERIFY_CODE, verifyCode);
            logger.debug("regist success .");
        }
    }

    /**
     * print map
     * @param map
     */
    private static void printMap(Map map) {
        Set set = map.entrySet();
        logger.debug("/r/n****************** mapEntry *****************");
        logger.debug(set);
        logger.debug("*********************************************/r/n");
    }
}
