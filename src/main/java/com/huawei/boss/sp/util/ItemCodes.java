/*
 * Holds the string keys, tag names and codes for the SP interface as public static final String
 * constants, with no methods and no state beyond them. Each field is a constant variable set from
 * a literal, so javac copies its value into every class that reads it, and a changed value reaches
 * those classes only after they are recompiled as well. Several fields in different groups share
 * one value; for example, MAP_REDO and REDO_PROC both hold REDO. Any map or switch keyed by these
 * strings cannot tell such pairs apart. The class is neither final nor given a private
 * constructor, so it can be instantiated or subclassed, though either adds nothing.
 */
package com.huawei.boss.sp.util;

/**
 * 
 * 蓝信SP接口配置项
 */
public class ItemCodes
{
    /**
     * 系统配置文件
     */
    public static final String SYSTEM_CONFILE = "//config";

    /** TUXEDO正式服务名称 */
    public static final String TUXEDO_SERV_NAME = "IntBossServer";

    /** 备用TUXEDO服务名称 */
    public static final String TUXEDO_BAKSERV_NAME = "IntBossBakServer";

    /** 冲正指令 */
    public static final String TRANS_TYPE_REVERSAL = "20";

    /** 数字签名配置 */
    public static final String SNPASS = "SNPASS_PLACEHOLDER";

    /**
     * 指定字符编码
     */
    public static final String XML_ENCODING = "UTF-8";

    /**
     * Holds the string one, not an int, so code comparing against it must use string equality; the
     * final static modifier order differs from the other fields but means the same.
     */
    public final static String ACTION_RESPONSE = "1";

    /** 填充响应报文模板的变量 */

    public static final String MESSAGE_HEADER_ORIGDOMAIN = "OrigDomain";

    /**
     * Belongs to the header group, whose values are the literal, case-sensitive names used when
     * filling the response template, so HomeDomain must match character for character.
     */
    public static final String MESSAGE_HEADER_HOMEDOMAIN = "HomeDomain";

    public static final String MESSAGE_HEADER_BIPCODE = "BIPCode";

    public static final String MESSAGE_HEADER_BIPVER = "BIPVer";

    public static final String MESSAGE_HEADER_ACTIVITYCODE = "ActivityCode";

    public static final String MESSAGE_HEADER_ACTIONCODE = "ActionCode";

    public static final String MESSAGE_HEADER_ROUTING = "Routing";

    public static final String MESSAGE_HEADER_ROUTETYPE = "RouteType";

    public static final String MESSAGE_HEADER_ROUTEVALUE = "RouteValue";

    public static final String MESSAGE_HEADER_PROCID = "ProcID";

    /**
     * TransIDO here is a different key from MESSAGE_TRANSIDO, whose value is the prefixed string
     * MESSAGE_TRANSIDO, so the header group and the MESSAGE_ group never collide.
     */
    public static final String MESSAGE_HEADER_TRANSIDO = "TransIDO";

    public static final String MESSAGE_HEADER_TRANSIDH = "TransIDH";

    public static final String MESSAGE_HEADER_PROCESSTIME = "ProcessTime";

    public static final String MESSAGE_HEADER_RESPONSE = "Response";

    public static final String MESSAGE_HEADER_RSPTYPE = "RspType";

    public static final String MESSAGE_HEADER_RSPCODE = "RspCode";

    public static final String MESSAGE_HEADER_RSPDESC = "RspDesc";

    public static final String MESSAGE_HEADER_SPRESERVE = "SPReserve";

    public static final String MESSAGE_HEADER_TRANSIDC = "TransIDC";

    public static final String MESSAGE_HEADER_CUTOFFDAY = "CutOffDay";

    public static final String MESSAGE_HEADER_OSNDUNS = "OSNDUNS";

    public static final String MESSAGE_HEADER_HSNDUNS = "HSNDUNS";

    public static final String MESSAGE_HEADER_CONVID = "ConvID";

    public static final String MESSAGE_HEADER_TESTFLAG = "TestFlag";

    public static final String MESSAGE_HEADER_MSGSENDER = "MsgSender";

    public static final String MESSAGE_HEADER_MSGRECEIVER = "MsgReceiver";

    /**
     * The value is SvcContVer, which the field name does not spell out, so a search by field name
     * will not find the value text and a search by value will not find the field.
     */
    public static final String MESSAGE_HEADER_SVCCONVER = "SvcContVer";

    /**
     * Has the same value as PATH_SvcCont; likewise ActionCode, BIPCode, ActivityCode, TransIDO,
     * TransIDH and Response appear with identical values in both the header and PATH groups.
     */
    public static final String MESSAGE_HEADER_SVCCONT = "SvcCont";
    // 下面是USE_XML_DEFINE = 'N'时使用数据库定义的配置项
    /**
     * 业务处理默认返回数据
     */
    public static final String DEFAULTANALYZE = "IDType;IDValue;PkgSeq;OprNumb;OprResult";

    /**
     * 转译/补缺默认参数
     */
    public static final String MAP_DEFAULT = "DEFAULT";

    /**
     * 转译/补缺需要特殊处理参数
     */
    public static final String MAP_TRANSLATE = "TRANSLATE";

    /**
     * 回退参数
     */
    public static final String MAP_ROLLBACK = "ROLLBACK";
    
    /**
     * socket
     */
    public static final String SOCKET = "SOCKET";
    
    /**
     * socket
     */
    public static final String SOCKET_SERVER_TIME_OUT = "SERVER_TIME_OUT";
    
    /**
     * socket
     */
    public static final String SOCKET_MSG_END_FLAG = "MSG_END_FLAG";
    
    /**
     * socket
     */
    public static final String SOCKET_MSG_END_PARA = "MSG_END_PARA";
    
    /**
     * socket
     */
    public static final String SOCKET_MSG_TYPE = "MSG_TYPE";
    
    /**
     * socket
     */
    public static final String SOCKET_HEART_THROB_MSG = "HEART_THROB_MSG";
    
    /**
     * socket
     */
    public static final String SOCKET_SEP_TWO_LAYER = "SEP_TWO_LAYER";
    
    /**
     * socket
     */
    public static final String SOCKET_SEP_ONE_LAYER = "SEP_ONE_LAYER";
    
    /**
     * socket
     */
    public static final String SOCKET_TERMINATION = "TERMINATION";
    
    /**
     * 补缺参数
     */
    public static final String MAP_REDO = "REDO";

    /**
     * 查询参数
     */
    public static final String MAP_SEARCH = "SEARCH";

    /**
     * 错误映射处理
     */
    public static final String MAP_ERROR = "ERRMAP";

    /**
     * 预获取大宽处理
     */
    public static final String MAP_PREBUY = "PREBUY";

    /**
     * 消息头、消息体
     */
    public static final String EXTRA_MESSAGEHEAD = "MESSAGEHEAD";
   
    /**
     * Paired with EXTRA_MESSAGEHEAD under the Javadoc above it; the two values differ, so header
     * and detail entries stay under separate keys.
     */
    public static final String EXTRA_MESSAGEDETAIL = "MESSAGEDETAIL";

    /**
     * 需要附加的键、值
     */
    public static final String KEYVALUE_K = "KEYVALUE_K";

    /**
     * Paired with KEYVALUE_K; in both, the value equals the field name.
     */
    public static final String KEYVALUE_V = "KEYVALUE_V";

    /**
     * 系统配置
     */
    public static final String CONFIG_SYSTEM = "system";

    /**
     * 系统配置最大负载量
     */
    public static final String CONFIG_MAXLOAD = "maxLoad";

    /**
     * 配置批量执行条数
     */
    public static final String CONFIG_BATCH_COUNT = "BATCH_COUNT";

    /**
     * 4A计算所在面
     */
    public static final String CONFIG_BizIDPlam = "BizIDPlam";

    /**
     * 对账文件生成标识
     */
    public static final String CONFIG_BizIDTYPE = "BizIDTYPE";

    /**
     * Values in this CONFIG_Biz group keep mixed case, such as BizIDBIP, unlike most upper-case
     * keys here, so a case-sensitive lookup must keep that case exactly.
     */
    public static final String CONFIG_BizIDBIP = "BizIDBIP";

    public static final String CONFIG_BizIDDBSource = "BizIDDBSource";

    /**
     * 配置SP对账文件上传系统目标目录
     */
    public static final String CONFIG_MYFTP = "myftp";

    /**
     * 配置能力开放对账文件下载系统目标目录
     */
    public static final String CONFIG_SCOREFTP = "scoreftp";

    /**
     * 配置能力开放下载对账文件的业务标识和周期配置项
     */
    public static final String CONFIG_DownBizID = "DownBizID";

    /**
     * 需要映射到该类的Method，即Body.METHOD
     */
    public static final String CONFIG_BIZFUNC = "busifunc";

    /**
     * mmlog记录的标识文件头
     */
    public static final String CONFIG_XMLHEAD = "XMLHEAD";

    // MESSAGE表Column
    /**
     * 从MessageTable获取的参数
     */
    public static final String MESSAGE_ROWID = "MESSAGE_ROWID";

    /**
     * Like every MESSAGE_ field below, the value repeats the field name exactly, which keeps these
     * keys apart from the header-group values.
     */
    public static final String MESSAGE_SEQNUM = "MESSAGE_SEQNUM";

    public static final String MESSAGE_FORMNUM = "MESSAGE_FORMNUM";

    public static final String MESSAGE_MSISDN = "MESSAGE_MSISDN";

    public static final String MESSAGE_PLATTYPE = "MESSAGE_PLATTYPE";

    public static final String MESSAGE_PROCESSCODE = "MESSAGE_PROCESSCODE";

    public static final String MESSAGE_APPLYTIME = "MESSAGE_APPLYTIME";

    public static final String MESSAGE_REGION = "MESSAGE_REGION";

    public static final String MESSAGE_TRANSIDO = "MESSAGE_TRANSIDO";

    public static final String MESSAGE_PROCID = "MESSAGE_PROCID";

    public static final String MESSAGE_ISHOME = "MESSAGE_ISHOME";

    /**
     * 系统时间和天，供全局使用
     */
    public static final String MESSAGE_CURTTIME = "MESSAGE_CURTTIME";

    public static final String MESSAGE_CURTDAY = "MESSAGE_CURTDAY";

    public static final String MESSAGE_PKGNUMB = "MESSAGE_PKGNUMB";

    public static final String MESSAGE_OPRNUMB = "MESSAGE_OPRNUMB";

    /**
     * 对账处理要用
     */
    public static final String MESSAGE_PKGSUM = "MESSAGE_PKGSUM";

    public static final String MESSAGE_BIZRESULT = "MESSAGE_BIZRESULT";

    public static final String MESSAGE_TRANSIDH = "MESSAGE_TRANSIDH";

    public static final String MESSAGE_OPRID = "MESSAGE_OPRID";

    public static final String MESSAGE_RECON_DAY = "MESSAGE_RECON_DAY";

    /**
     * Differs in value from MESSAGE_RECON_DAY, so day and month entries keep separate slots in one
     * map.
     */
    public static final String MESSAGE_RECON_MONTH = "MESSAGE_RECON_MONTH";

    /**
     * RetCode对应的Map
     */
    public static final String MESSAGE_RESULTCODE = "MESSAGE_RESULTCODE";

    /**
     * RetDesc对应的Map
     */
    public static final String MESSAGE_ERRDESC = "MESSAGE_ERRDESC";

    /**
     * 业务定义DEFINE
     */
    public static final String BIZDEF_BIZID = "BIZID";

    public static final String BIZDEF_XMLID = "XMLID";

    public static final String BIZDEF_RECONFLAG = "RECONFLAG";

    /**
     * Holds ROLLBACK, the same string as MAP_ROLLBACK, so the two keys are interchangeable
     * wherever only the value is compared.
     */
    public static final String BIZDEF_ROLLBACK = "ROLLBACK";

    public static final String BIZDEF_URLGATE = "URLGATE";

    /**
     * Has the same value, XMLHEAD, as CONFIG_XMLHEAD.
     */
    public static final String BIZDEF_XMLHEAD = "XMLHEAD";

    public static final String BIZDEF_METHOD = "METHOD";

    /**
     * HSS副本存储用
     */
    public static final String BIZDEF_RSPCODE = "RSPCODE";

    /**
     * The field name is mixed case, but the value is all upper case, RSPRIGHTVALUE, in line with
     * the other BIZDEF values.
     */
    public static final String BIZDEF_RSPRightValue = "RSPRIGHTVALUE";

    /**
     * BSS副本存储用
     */
    public static final String BIZDEF_BIZRIGHT = "BIZRIGHT";

    public static final String BIZDEF_BIZRIGHTVALUE = "BIZRIGHTVALUE";

    /**
     * 自定义返回信息，由BIP方配合进行部分解析
     */
    public static final String BIZDEF_RSPDESC = "RSPDESC";

    /**
     * 服务返回定义，跟业务流程处理方式紧密相关
     */
    public static final String BIZDEF_SERVRTN = "SERVRTN";

    public static final String BIZDEF_HARDCFG = "HARDCFG";

    /**
     * 服务内置函数用
     */
    public static final String BIZDEF_SERVCOM = "SERVCOM";

    public static final String BIZDEF_SERVCALL = "SERVCALL";

    public static final String BIZDEF_PARSEMAIN = "PARSEMAIN";

    public static final String BIZDEF_PARSEDETAIL = "PARSEDETAIL";

    public static final String BIZDEF_BIZCODE = "BIZCODE";

    public static final String BIZDEF_STEP = "STEP";

    public static final String BIZDEF_LOGELEMENT = "LOGELEMENT";

    public static final String BIZDEF_MAINSQL = "MAINSQL";

    public static final String BIZDEF_DETAILSQL = "DETAILSQL";

    public static final String BIZDEF_BATCOUNT = "BATCOUNT";

    public static final String BIZDEF_UPDATESQL = "UPDATESQL";

    public static final String BIZDEF_INSERTSQL = "INSERTSQL";

    public static final String BIZDEF_DELETESQL = "DELETESQL";

    public static final String BIZDEF_ISEXIT = "ISEXIT";

    /**
     * 以下为返回报文DOM取值的XPath，对应配置项PRIFIX_XML_DEF_*
     */
    public static final String PATH_ActionCode = "ActionCode";

    /**
     * Values in this PATH group are bare element names with no slashes, unlike SYSTEM_CONFILE and
     * ROWDATA_PATH, which begin with //.
     */
    public static final String PATH_BIPCode = "BIPCode";

    public static final String PATH_ActivityCode = "ActivityCode";

    public static final String PATH_TransIDO = "TransIDO";

    public static final String PATH_TransIDH = "TransIDH";

    public static final String PATH_Response = "Response";

    public static final String PATH_SvcCont = "SvcCont";

    /**
     * 扩展处理
     */
    public static final String EXTRAPROC_BIZTYPE = "BIZTYPE";

    /**
     * Unlike EXTRAPROC_BIZTYPE, whose value BIZTYPE drops the prefix, this value keeps the full
     * EXTRAPROC_BIPCODE name.
     */
    public static final String EXTRAPROC_BIPCODE = "EXTRAPROC_BIPCODE";

    /**
     * SP方对账文件上传所在SMP、文件上传的FTP地址
     */
    public static final String MYFTP_NAMESTRING = "MYFTP_NAMESTRING";

    public static final String MYFTP_LOGDIR = "MYFTP_LOGDIR";

    public static final String MYFTP_HOST = "MYFTP_HOST";

    public static final String MYFTP_USER = "MYFTP_USER";

    /**
     * The value is only the key name MYFTP_PASS, not a credential.
     */
    public static final String MYFTP_PASS = "MYFTP_PASS";

    public static final String MYFTP_REMOTEDIR = "MYFTP_REMOTEDIR";

    /**
     * 为了防止字段名变化，扩展该类来存储
     */
    public static final String ROLLBACK_ERROR = "ERROR";

    /**
     * ROLLBACK_ERROR and ROLLBACK_NORMAL hold ERROR and NORMAL, distinct strings, so the two
     * outcomes never share a key.
     */
    public static final String ROLLBACK_NORMAL = "NORMAL";

    /**
     * 需要BOSS内部定义的流程类型
     */
    public static final String REDO_PROC = "REDO";

    /**
     * Holds SEARCH, equal to MAP_SEARCH, just as REDO_PROC equals MAP_REDO.
     */
    public static final String SEARCH_PROC = "SEARCH";

    // 固定管理云流程类型
    public static final String ACT_RECON = "ACT_RECON";

    // 流程类型
    public static final String TRANS_DEFAULT = "DEFAULT";

    // 流程名称预获取流水号
    public static final String SET_PREBUY = "PREBUY";

    /**
     * 表参数配置情况，值对应Table
     */
    public static final String CONFIG_DSMP = "DSMPFTP";

    /** 文件对账流程标识 */
    public static final String TRANSFER_PROC = "TRANSFER";

    /** 文件对账标识 */
    public static final String MAP_TRANSFER = "TRANSFER";

    /** 增加调用SERVICE_MULTI_STR */
    public static final String CALL_MULTSTR = "MULTSTR";

    /**
     * 读取的参数表名
     */
    public static final String PARAM_TABLE_CONFIG = "param_table_config";

    /**
     * 读取能力开放返回映射动作
     */
    public static final String ORIGINBIZ_DEFINE = "originbiz_define";

    /**
     * 读取BSS返回映射动作
     */
    public static final String HOMEBIZ_DEFINE = "homebiz_define";

    /**
     * 读取undefine的行为
     */
    public static final String PARAM_DENFIENE = "param_denfiene";

    /**
     * 读取XML映射文件的行为
     */
    public static final String XML_DENFINE = "xml_denfine";

    /**
     * 读取交易类型定义
     */
    public static final String TRANS_DEFNINE = "trans_defnine";

    /**
     * 是否采用XML定义
     */
    public static final String USE_XML_DEFINE = "USE_XML_DEFINE";

    /**
     * 业务报文
     */
    public static final String ROWDATA_PATH = "//ROWDATA";

    /**
     * 所有XML映射配置的标识头，有多个，存在同名，属于同一类，所以这里取PRIFIX_XML_DEF_*而不是XML_DEF
     */
    public static final String PRIFIX_XML_DEF_O = "XML_DEF_O";

    /**
     * The five PRIFIX_XML_DEF_ values share the XML_DEF_ stem and differ only in their final
     * letter.
     */
    public static final String PRIFIX_XML_DEF_H = "XML_DEF_H";

    public static final String PRIFIX_XML_DEF_T = "XML_DEF_T";

    public static final String PRIFIX_XML_DEF_P = "XML_DEF_P";

    public static final String PRIFIX_XML_DEF_X = "XML_DEF_X";

    /**
     * 存在内存中的，key值,基于父节点
     */
    public static final String HARD_TAGSET = "tagset";

    /**
     * HARD_TAGSET and HARD_CRSET are lower case, while HARD_BODY and HARD_HEADER are capitalised;
     * lookups by these strings are case-sensitive, so the case must be kept as written.
     */
    public static final String HARD_CRSET = "crset";

    public static final String HARD_BODY = "Body";

    public static final String HARD_HEADER = "Header";
}
