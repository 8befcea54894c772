-- Sample definitions, loaded after schema.sql: mariadb -uroot test < src/main/sql/sample.sql
SET sql_mode=ORACLE;

-- Inbound to BOSS: QRYUSER answers one number by one back-end call (RECONFLAG 3 logs it to
-- CB_SP_DSMPLOG); QRYUSERS makes one call per <Item> of the request.
DELETE FROM cb_sp_bizdefine_home WHERE bizid IN ('QRYUSER', 'QRYUSERS');
INSERT INTO cb_sp_bizdefine_home VALUES ('QRYUSER', 'SP2BOSS_QRY', '3', 'QRYUSER', '', '', 'QRYUSER_IN', 'QRYUSER_OUT', 'QRYUSER');
INSERT INTO cb_sp_bizdefine_home VALUES ('QRYUSERS', 'SP2BOSS_BATCH', '0', 'QRYUSER', '', '', 'QRYUSER_IN', 'QRYUSER_OUT', 'QRYUSER');

DELETE FROM cb_sp_xmldefine WHERE xmlid IN ('SP2BOSS_QRY', 'SP2BOSS_BATCH');
INSERT INTO cb_sp_xmldefine (xmlid, childid, xmlname, dataname, parentid, childtype, haschild, hascdata, hasmulti, iscreate, idorder) VALUES
  ('SP2BOSS_QRY', 'H1', 'InterBOSS', 'InterBOSS', '0', 'HEAD', '1', '0', '0', '0', 0),
  ('SP2BOSS_QRY', 'H2', 'SvcCont', 'SvcCont', 'H1', 'HEAD', '0', '1', '0', '0', 1),
  ('SP2BOSS_QRY', 'Q1', 'QryUserReq', 'QryUserReq', '0', 'REQCONT', '1', '0', '0', '0', 0),
  ('SP2BOSS_QRY', 'Q2', 'MSISDN', 'MSISDN', 'Q1', 'REQCONT', '0', '0', '0', '0', 1),
  ('SP2BOSS_QRY', 'Q3', 'BizType', 'BizType', 'Q1', 'REQCONT', '0', '0', '0', '0', 2),
  ('SP2BOSS_QRY', 'P1', 'QryUserRsp', 'QryUserRsp', '0', 'RSPCONT', '1', '0', '0', '0', 0),
  ('SP2BOSS_QRY', 'P2', 'MSISDN', 'ServNumber', 'P1', 'RSPCONT', '0', '0', '0', '0', 1),
  ('SP2BOSS_QRY', 'P3', 'BizType', 'BizType', 'P1', 'RSPCONT', '0', '0', '0', '0', 2),
  ('SP2BOSS_QRY', 'P4', 'Result', 'Result', 'P1', 'RSPCONT', '0', '0', '0', '0', 3),
  ('SP2BOSS_BATCH', 'H1', 'InterBOSS', 'InterBOSS', '0', 'HEAD', '1', '0', '0', '0', 0),
  ('SP2BOSS_BATCH', 'H2', 'SvcCont', 'SvcCont', 'H1', 'HEAD', '0', '1', '0', '0', 1),
  ('SP2BOSS_BATCH', 'B1', 'BatchQryReq', 'BatchQryReq', '0', 'REQCONT', '1', '0', '0', '0', 0),
  ('SP2BOSS_BATCH', 'B2', 'Item', 'ItemList', 'B1', 'REQCONT', '1', '0', '1', '0', 1),
  ('SP2BOSS_BATCH', 'B3', 'BizType', 'BizType', 'B1', 'REQCONT', '0', '0', '0', '0', 2),
  ('SP2BOSS_BATCH', 'R1', 'BatchQryRsp', 'BatchQryRsp', '0', 'RSPCONT', '1', '0', '0', '0', 0),
  ('SP2BOSS_BATCH', 'R2', 'Item', 'RspList', 'R1', 'RSPCONT', '1', '0', '1', '1', 1),
  ('SP2BOSS_BATCH', 'M1', 'MSISDN', 'ServNumber', 'R2', 'MULTI', '0', '0', '0', '0', 1),
  ('SP2BOSS_BATCH', 'M2', 'Result', 'Result', 'R2', 'MULTI', '0', '0', '0', '0', 2);

-- The back-end call: QRYUSER is the head, QRYUSER_IN the request tags, QRYUSER_OUT the answer's
-- names in the reply; QRYUSER_HIDDEN maps the reply codes through the RSPCODE params.
DELETE FROM cb_sp_trans WHERE transid IN ('QRYUSER', 'QRYUSER_IN', 'QRYUSER_OUT', 'QRYUSER_HIDDEN');
INSERT INTO cb_sp_trans (transid, selfname, mapname, defaultvalue, transflag, transstr) VALUES
  ('QRYUSER', 'strIntID', 'strIntID', 'INTERFACE', '0', ''),
  ('QRYUSER', 'strIntCmd', 'strIntCmd', 'QryUserInfo', '0', ''),
  ('QRYUSER', 'MSISDN_REQ', 'strTelnum', '', '0', ''),
  ('QRYUSER_IN', 'MSISDN_REQ', 'TELNUM', '', '0', ''),
  ('QRYUSER_IN', 'BizType_REQ', 'BIZTYPE', '01', '0', ''),
  ('QRYUSER_OUT', 'TELNUM', 'ServNumber', '', '0', ''),
  ('QRYUSER_OUT', 'BIZTYPE', 'BizType', '', '0', ''),
  ('QRYUSER_OUT', 'RETMSG', 'Result', '', '0', ''),
  ('QRYUSER_HIDDEN', 'rspCode', 'rspCode', '2999', '2',
   'select itemvalue from cb_sp_params where paraid = ''QRYUSER'' and itemtype = ''RSPCODE'' and itemcode = :rspCode');

DELETE FROM cb_sp_params WHERE paraid = 'QRYUSER';
INSERT INTO cb_sp_params (paraid, itemtype, itemcode, itemvalue) VALUES
  ('QRYUSER', 'RSPCODE', '0000', '0000'),
  ('QRYUSER', 'RSPCODE', '2998', '2001');

-- Inbound pass-through (busi.UniSheerTrans): SHEER<n> posts the request on by InfoOut METHOD n
-- and relays the partner's answer; the partners are the stake servlet beside the gateway and,
-- for METHOD 0, the SOAP stand-in soap.IntCallPartner.
DELETE FROM cb_sp_bizdefine_origin WHERE bizid LIKE 'SHEER%';
INSERT INTO cb_sp_bizdefine_origin (bizid, xmlid, reconflag, hardcfg, rollback, urlgate, xmlhead, method, rspcode, rsprightvalue, rspdesc, bizright, bizrightvalue) VALUES
  ('SHEER0', '', '0', '', '', 'http://127.0.0.1:8081/axis2/services/IntCallPartner', 'NULL', '0', '', '', '', '', ''),
  ('SHEER1', '', '0', '', '', 'http://127.0.0.1:8080/HomeReceiverStake', 'xmlhead=', '1', '', '', '', '', ''),
  ('SHEER2', '', '0', '', '', 'http://127.0.0.1:8080/HomeReceiverStake', 'xmlhead', '2', '', '', '', '', ''),
  ('SHEER3', '', '0', '', '', 'http://127.0.0.1:8080/HomeReceiverStake', 'xmlhead=', '3', '', '', '', '', ''),
  ('SHEER8', '', '0', '', '', 'http://127.0.0.1:8080/HomeReceiverStake', 'xmlhead=', '8', '', '', '', '', ''),
  ('SHEER9', '', '0', '', '', 'http://127.0.0.1:8080/HomeReceiverStake', 'xmlhead=', '9', '', '', '', '', '');
DELETE FROM cb_sp_bizdefine_home WHERE bizid LIKE 'SHEER%';
INSERT INTO cb_sp_bizdefine_home VALUES
  ('SHEER0', '', '0', '', '', '', '', '', ''),
  ('SHEER1', '', '0', '', '', '', '', '', ''),
  ('SHEER2', '', '0', '', '', '', '', '', ''),
  ('SHEER3', '', '0', '', '', '', '', '', ''),
  ('SHEER8', '', '0', '', '', '', '', '', ''),
  ('SHEER9', '', '0', '', '', '', '', '', '');

-- Outbound calls (busi.BizProc): PersonInfo is an XML biz (defaults from params, an SQL default,
-- a translated Sex, a Base64-encoded PhoneNum with a type attribute, key/value WorkFor items,
-- Education rows, the body as CDATA in SvcCont); SIMPRO and SIMPLEPROTOCOL take the simple
-- protocol. Their partner is the stake beside the gateway (or any URL put in URLGATE).
DELETE FROM cb_sp_bizdefine_origin WHERE bizid IN ('PersonInfo', 'SIMPRO', 'SIMPLEPROTOCOL');
INSERT INTO cb_sp_bizdefine_origin (bizid, xmlid, reconflag, hardcfg, rollback, urlgate, xmlhead, method, rspcode, rsprightvalue, rspdesc, bizright, bizrightvalue) VALUES
  ('PersonInfo', 'PersonInfo', '0', 'PersonInfo', '', 'http://127.0.0.1:8080/HomeReceiverStake', 'xmlhead=', '1', 'RspCode', '100', '', '', ''),
  ('SIMPRO', 'SIMPRO', '0', 'SIMPRO', '', 'http://127.0.0.1:8080/HomeReceiverStake', 'xmlhead=', '1', '', '', '', '', ''),
  ('SIMPLEPROTOCOL', 'SIMPRO', '0', 'SIMPRO', '', 'http://127.0.0.1:8080/HomeReceiverStake', 'xmlhead=', '1', '', '', '', '', '');

DELETE FROM cb_sp_xmldefine WHERE xmlid IN ('PersonInfo', 'SIMPRO');
INSERT INTO cb_sp_xmldefine (xmlid, childid, xmlname, dataname, parentid, childtype, haschild, iscreate, isdefine, haspropertise, proplist, isencrypt, istrans, haskeyvalue, keyname, valuename, hasmulti, hascdata, idorder) VALUES
  ('PersonInfo', 'H1', 'InterBOSS', 'InterBOSS', '0', 'HEAD', '1', '0', 0, '0', '', '0', '0', '0', '', '', '0', '0', 0),
  ('PersonInfo', 'H2', 'BIPType', 'BIPType', 'H1', 'HEAD', '1', '1', 0, '0', '', '0', '0', '0', '', '', '0', '0', 1),
  ('PersonInfo', 'H3', 'BIPCode', 'BIPCode', 'H2', 'HEAD', '0', '0', 1, '0', '', '0', '0', '0', '', '', '0', '0', 2),
  ('PersonInfo', 'H4', 'ActivityCode', 'ActivityCode', 'H2', 'HEAD', '0', '0', 1, '0', '', '0', '0', '0', '', '', '0', '0', 3),
  ('PersonInfo', 'H5', 'TransInfo', 'TransInfo', 'H1', 'HEAD', '1', '1', 0, '0', '', '0', '0', '0', '', '', '0', '0', 4),
  ('PersonInfo', 'H6', 'TransIDO', 'TransIDO', 'H5', 'HEAD', '0', '0', 2, '0', '', '0', '0', '0', '', '', '0', '0', 5),
  ('PersonInfo', 'H7', 'Response', 'Response', 'H1', 'HEAD', '1', '0', 0, '0', '', '0', '0', '0', '', '', '0', '0', 6),
  ('PersonInfo', 'H8', 'RspCode', 'RspCode', 'H7', 'HEAD', '0', '0', 0, '0', '', '0', '0', '0', '', '', '0', '0', 7),
  ('PersonInfo', 'H9', 'RspDesc', 'RspDesc', 'H7', 'HEAD', '0', '0', 0, '0', '', '0', '0', '0', '', '', '0', '0', 8),
  ('PersonInfo', 'H10', 'SvcCont', 'SvcCont', 'H1', 'HEAD', '0', '0', 0, '0', '', '0', '0', '0', '', '', '0', '1', 9),
  ('PersonInfo', 'R1', 'PersonInfoReq', 'PersonInfoReq', '0', 'REQCONT', '1', '0', 0, '0', '', '0', '0', '0', '', '', '0', '0', 0),
  ('PersonInfo', 'R2', 'Name', 'Name', 'R1', 'REQCONT', '0', '0', 0, '0', '', '0', '0', '0', '', '', '0', '0', 1),
  ('PersonInfo', 'R3', 'Sex', 'Sex', 'R1', 'REQCONT', '0', '0', 0, '0', '', '0', '1', '0', '', '', '0', '0', 2),
  ('PersonInfo', 'R4', 'PhoneNum', 'PhoneNum', 'R1', 'REQCONT', '0', '0', 0, '1', 'type,PhoneType', '2', '0', '0', '', '', '0', '0', 3),
  ('PersonInfo', 'R5', 'WorkFor', 'WorkFor', 'R1', 'REQCONT', '0', '0', 0, '0', '', '0', '0', '1', 'Seq', 'Company', '0', '0', 4),
  ('PersonInfo', 'R6', 'Education', 'Education', 'R1', 'REQCONT', '0', '0', 0, '0', '', '0', '0', '0', '', '', '1', '0', 5),
  ('PersonInfo', 'M1', 'Region', 'Region', 'R6', 'MULTI', '0', '0', 0, '0', '', '0', '0', '0', '', '', '0', '0', 1),
  ('PersonInfo', 'M2', 'School', 'School', 'R6', 'MULTI', '0', '0', 0, '0', '', '0', '0', '0', '', '', '0', '0', 2),
  ('PersonInfo', 'M3', 'Date', 'Date', 'R6', 'MULTI', '0', '0', 0, '0', '', '0', '0', '0', '', '', '0', '0', 3),
  ('PersonInfo', 'P1', 'PersonInfoRsp', 'PersonInfoRsp', '0', 'RSPCONT', '1', '0', 0, '0', '', '0', '0', '0', '', '', '0', '0', 0),
  ('PersonInfo', 'P2', 'Name', 'Name', 'P1', 'RSPCONT', '0', '0', 0, '0', '', '0', '0', '0', '', '', '0', '0', 1),
  ('PersonInfo', 'P3', 'Sex', 'Sex', 'P1', 'RSPCONT', '0', '0', 0, '0', '', '0', '0', '0', '', '', '0', '0', 2),
  ('PersonInfo', 'P4', 'PhoneNum', 'PhoneNum', 'P1', 'RSPCONT', '0', '0', 0, '1', 'type,PhoneType', '2', '0', '0', '', '', '0', '0', 3),
  ('PersonInfo', 'P5', 'WorkFor', 'WorkFor', 'P1', 'RSPCONT', '0', '0', 0, '0', '', '0', '0', '1', 'Seq', 'Company', '0', '0', 4),
  ('PersonInfo', 'P6', 'Education', 'Education', 'P1', 'RSPCONT', '0', '0', 0, '0', '', '0', '0', '0', '', '', '1', '0', 5),
  ('SIMPRO', 'S1', 'SimpleProtocol', 'SimpleProtocol', '0', 'HEAD', '1', '0', 0, '0', '', '0', '0', '0', '', '', '0', '0', 0),
  ('SIMPRO', 'S2', 'process_code', 'process_code', 'S1', 'HEAD', '0', '0', 0, '0', '', '0', '0', '0', '', '', '0', '0', 1);

DELETE FROM cb_sp_params WHERE paraid = 'PersonInfo';
INSERT INTO cb_sp_params (paraid, itemtype, itemcode, itemvalue) VALUES
  ('PersonInfo', 'DEFAULT', 'BIPCode', 'BIP9P001'),
  ('PersonInfo', 'DEFAULT', 'ActivityCode', 'T9000001'),
  ('PersonInfo', 'DEFAULT', 'PhoneType', 'MSISDN'),
  ('PersonInfo', 'DEFAULT', 'TransIDO', 'select ''PI'' || to_char(sysdate, ''yyyymmddhh24miss'') || lpad(cb_sp_seqnum.nextval, 6, ''0'') from dual'),
  ('PersonInfo', 'SEX', '1', 'M'),
  ('PersonInfo', 'SEX', '2', 'F');

DELETE FROM cb_sp_trans WHERE transid = 'PersonInfo';
INSERT INTO cb_sp_trans (transid, selfname, mapname, defaultvalue, transflag, transstr) VALUES
  ('PersonInfo', 'Sex', 'Sex', '', '2', 'select itemvalue from cb_sp_params where paraid = ''PersonInfo'' and itemtype = ''SEX'' and itemcode = :Sex');

-- Outbound METHOD B (util.server.RPCClient over JBoss Remoting): the locator (socket + param1 +
-- param2) points at the stand-in remote.RemoteWebServer on this machine; the client registers
-- with the dict values below. Each command sends its values in the map "sin" and reads back, from
-- OUTPARAMOBJECT/sout, the same names and the name/value rows. queryfee also has an origin
-- definition with METHOD B and QRYUSER one with METHOD A (the BOSS back end through CicsCall).
DELETE FROM INT_RPC_PARAMS;
INSERT INTO INT_RPC_PARAMS (paraid, paravalue, paratype) VALUES
  ('jalnovia_socket', 'socket://127.0.0.1:', 'dict'), ('jalnovia_socket_param1', '5400', 'dict'),
  ('jalnovia_socket_param2', '/', 'dict'), ('client_ip', '127.0.0.1', 'dict'), ('client_mac', '00-00-00-00-00-00', 'dict'),
  ('BEAN_NAME', 'spgateway', 'dict'), ('client_id', '1001', 'dict'), ('password', 'sp1001', 'dict'),
  ('regist_cmd', 'regist', 'dict');

DELETE FROM INT_RPC_DEFINE;
INSERT INTO INT_RPC_DEFINE (cmdid, cmdname, pid, timeout, rspcode, status, provflag, description) VALUES
  ('CMD-queryfee', 'queryfee', 'queryfee', '30', '0000', '1', '0', 'queryfee'),
  ('CMD-queryMonthBill', 'queryMonthBill', 'queryMonthBill', '30', '0000', '1', '0', 'queryMonthBill'),
  ('CMD-qry_radiusInfo', 'qry_radiusInfo', 'qry_radiusInfo', '30', '0000', '1', '0', 'qry_radiusInfo'),
  ('CMD-query_opInfo', 'query_opInfo', 'query_opInfo', '30', '0000', '1', '0', 'query_opInfo'),
  ('CMD-so_userRadiusAccept', 'so_userRadiusAccept', 'so_userRadiusAccept', '30', '0000', '1', '0', 'so_userRadiusAccept');

DELETE FROM INT_RPC_NODEDEFINE;
INSERT INTO INT_RPC_NODEDEFINE (pid, nodeid, selfnodeid, parentid, nodetype, nodeattr, datatype, nodeorder, isencrypt, ismust, nodedesc) VALUES
  ('queryfee', 'ROOT', 'IN', '0', 'in', 'KEY', 'ServiceParam', 0, '0', '1', ''),
  ('queryfee', 'sin', 'SIN', 'IN', 'in', 'KEY', 'HashMap', 1, '0', '1', ''),
  ('queryfee', 'phone_id', 'phone_id', 'SIN', 'in', 'VALUE', 'String', 2, '0', '1', ''),
  ('queryfee', 'query_type', 'query_type', 'SIN', 'in', 'VALUE', 'String', 3, '0', '1', ''),
  ('queryfee', 'SOUT', 'OUT', '0', 'out', 'KEY', 'ServiceParam', 0, '0', '1', ''),
  ('queryfee', 'CMD', 'cmd', 'OUT', 'out', 'VALUE', 'String', 1, '0', '1', ''),
  ('queryfee', 'PHONE_ID', 'phone_id', 'OUT', 'out', 'VALUE', 'String', 2, '0', '1', ''),
  ('queryfee', 'QUERY_TYPE', 'query_type', 'OUT', 'out', 'VALUE', 'String', 3, '0', '1', ''),
  ('queryfee', 'ROWS', 'ROWS', 'OUT', 'out', 'KEY', 'Object[]', 4, '0', '1', ''),
  ('queryfee', 'NAME', 'name', 'ROWS', 'out', 'VALUE', 'String', 5, '0', '1', ''),
  ('queryfee', 'VALUE', 'value', 'ROWS', 'out', 'VALUE', 'String', 6, '0', '1', ''),
  ('queryMonthBill', 'ROOT', 'IN', '0', 'in', 'KEY', 'ServiceParam', 0, '0', '1', ''),
  ('queryMonthBill', 'sin', 'SIN', 'IN', 'in', 'KEY', 'HashMap', 1, '0', '1', ''),
  ('queryMonthBill', 'phone_id', 'phone_id', 'SIN', 'in', 'VALUE', 'String', 2, '0', '1', ''),
  ('queryMonthBill', 'bill_month', 'bill_month', 'SIN', 'in', 'VALUE', 'String', 3, '0', '1', ''),
  ('queryMonthBill', 'only_msisdn', 'only_msisdn', 'SIN', 'in', 'VALUE', 'String', 4, '0', '1', ''),
  ('queryMonthBill', 'return_type', 'return_type', 'SIN', 'in', 'VALUE', 'String', 5, '0', '1', ''),
  ('queryMonthBill', 'SOUT', 'OUT', '0', 'out', 'KEY', 'ServiceParam', 0, '0', '1', ''),
  ('queryMonthBill', 'CMD', 'cmd', 'OUT', 'out', 'VALUE', 'String', 1, '0', '1', ''),
  ('queryMonthBill', 'PHONE_ID', 'phone_id', 'OUT', 'out', 'VALUE', 'String', 2, '0', '1', ''),
  ('queryMonthBill', 'BILL_MONTH', 'bill_month', 'OUT', 'out', 'VALUE', 'String', 3, '0', '1', ''),
  ('queryMonthBill', 'ONLY_MSISDN', 'only_msisdn', 'OUT', 'out', 'VALUE', 'String', 4, '0', '1', ''),
  ('queryMonthBill', 'RETURN_TYPE', 'return_type', 'OUT', 'out', 'VALUE', 'String', 5, '0', '1', ''),
  ('queryMonthBill', 'ROWS', 'ROWS', 'OUT', 'out', 'KEY', 'Object[]', 6, '0', '1', ''),
  ('queryMonthBill', 'NAME', 'name', 'ROWS', 'out', 'VALUE', 'String', 7, '0', '1', ''),
  ('queryMonthBill', 'VALUE', 'value', 'ROWS', 'out', 'VALUE', 'String', 8, '0', '1', ''),
  ('qry_radiusInfo', 'ROOT', 'IN', '0', 'in', 'KEY', 'ServiceParam', 0, '0', '1', ''),
  ('qry_radiusInfo', 'sin', 'SIN', 'IN', 'in', 'KEY', 'HashMap', 1, '0', '1', ''),
  ('qry_radiusInfo', 'phone_id', 'phone_id', 'SIN', 'in', 'VALUE', 'String', 2, '0', '1', ''),
  ('qry_radiusInfo', 'busi_type', 'busi_type', 'SIN', 'in', 'VALUE', 'String', 3, '0', '1', ''),
  ('qry_radiusInfo', 'sp_id', 'sp_id', 'SIN', 'in', 'VALUE', 'String', 4, '0', '1', ''),
  ('qry_radiusInfo', 'serv_code', 'serv_code', 'SIN', 'in', 'VALUE', 'String', 5, '0', '1', ''),
  ('qry_radiusInfo', 'SOUT', 'OUT', '0', 'out', 'KEY', 'ServiceParam', 0, '0', '1', ''),
  ('qry_radiusInfo', 'CMD', 'cmd', 'OUT', 'out', 'VALUE', 'String', 1, '0', '1', ''),
  ('qry_radiusInfo', 'PHONE_ID', 'phone_id', 'OUT', 'out', 'VALUE', 'String', 2, '0', '1', ''),
  ('qry_radiusInfo', 'BUSI_TYPE', 'busi_type', 'OUT', 'out', 'VALUE', 'String', 3, '0', '1', ''),
  ('qry_radiusInfo', 'SP_ID', 'sp_id', 'OUT', 'out', 'VALUE', 'String', 4, '0', '1', ''),
  ('qry_radiusInfo', 'SERV_CODE', 'serv_code', 'OUT', 'out', 'VALUE', 'String', 5, '0', '1', ''),
  ('qry_radiusInfo', 'ROWS', 'ROWS', 'OUT', 'out', 'KEY', 'Object[]', 6, '0', '1', ''),
  ('qry_radiusInfo', 'NAME', 'name', 'ROWS', 'out', 'VALUE', 'String', 7, '0', '1', ''),
  ('qry_radiusInfo', 'VALUE', 'value', 'ROWS', 'out', 'VALUE', 'String', 8, '0', '1', ''),
  ('query_opInfo', 'ROOT', 'IN', '0', 'in', 'KEY', 'ServiceParam', 0, '0', '1', ''),
  ('query_opInfo', 'sin', 'SIN', 'IN', 'in', 'KEY', 'HashMap', 1, '0', '1', ''),
  ('query_opInfo', 'op_id', 'op_id', 'SIN', 'in', 'VALUE', 'String', 2, '0', '1', ''),
  ('query_opInfo', 'SOUT', 'OUT', '0', 'out', 'KEY', 'ServiceParam', 0, '0', '1', ''),
  ('query_opInfo', 'CMD', 'cmd', 'OUT', 'out', 'VALUE', 'String', 1, '0', '1', ''),
  ('query_opInfo', 'OP_ID', 'op_id', 'OUT', 'out', 'VALUE', 'String', 2, '0', '1', ''),
  ('query_opInfo', 'ROWS', 'ROWS', 'OUT', 'out', 'KEY', 'Object[]', 3, '0', '1', ''),
  ('query_opInfo', 'NAME', 'name', 'ROWS', 'out', 'VALUE', 'String', 4, '0', '1', ''),
  ('query_opInfo', 'VALUE', 'value', 'ROWS', 'out', 'VALUE', 'String', 5, '0', '1', ''),
  ('so_userRadiusAccept', 'ROOT', 'IN', '0', 'in', 'KEY', 'ServiceParam', 0, '0', '1', ''),
  ('so_userRadiusAccept', 'sin', 'SIN', 'IN', 'in', 'KEY', 'HashMap', 1, '0', '1', ''),
  ('so_userRadiusAccept', 'phone_id', 'phone_id', 'SIN', 'in', 'VALUE', 'String', 2, '0', '1', ''),
  ('so_userRadiusAccept', 'sp_id', 'sp_id', 'SIN', 'in', 'VALUE', 'String', 3, '0', '1', ''),
  ('so_userRadiusAccept', 'serv_code', 'serv_code', 'SIN', 'in', 'VALUE', 'String', 4, '0', '1', ''),
  ('so_userRadiusAccept', 'busi_type', 'busi_type', 'SIN', 'in', 'VALUE', 'String', 5, '0', '1', ''),
  ('so_userRadiusAccept', 'serv_type', 'serv_type', 'SIN', 'in', 'VALUE', 'String', 6, '0', '1', ''),
  ('so_userRadiusAccept', 'act_type', 'act_type', 'SIN', 'in', 'VALUE', 'String', 7, '0', '1', ''),
  ('so_userRadiusAccept', 'para_code', 'para_code', 'SIN', 'in', 'VALUE', 'String', 8, '0', '1', ''),
  ('so_userRadiusAccept', 'para_value', 'para_value', 'SIN', 'in', 'VALUE', 'String', 9, '0', '1', ''),
  ('so_userRadiusAccept', 'SOUT', 'OUT', '0', 'out', 'KEY', 'ServiceParam', 0, '0', '1', ''),
  ('so_userRadiusAccept', 'CMD', 'cmd', 'OUT', 'out', 'VALUE', 'String', 1, '0', '1', ''),
  ('so_userRadiusAccept', 'PHONE_ID', 'phone_id', 'OUT', 'out', 'VALUE', 'String', 2, '0', '1', ''),
  ('so_userRadiusAccept', 'SP_ID', 'sp_id', 'OUT', 'out', 'VALUE', 'String', 3, '0', '1', ''),
  ('so_userRadiusAccept', 'SERV_CODE', 'serv_code', 'OUT', 'out', 'VALUE', 'String', 4, '0', '1', ''),
  ('so_userRadiusAccept', 'BUSI_TYPE', 'busi_type', 'OUT', 'out', 'VALUE', 'String', 5, '0', '1', ''),
  ('so_userRadiusAccept', 'SERV_TYPE', 'serv_type', 'OUT', 'out', 'VALUE', 'String', 6, '0', '1', ''),
  ('so_userRadiusAccept', 'ACT_TYPE', 'act_type', 'OUT', 'out', 'VALUE', 'String', 7, '0', '1', ''),
  ('so_userRadiusAccept', 'PARA_CODE', 'para_code', 'OUT', 'out', 'VALUE', 'String', 8, '0', '1', ''),
  ('so_userRadiusAccept', 'PARA_VALUE', 'para_value', 'OUT', 'out', 'VALUE', 'String', 9, '0', '1', ''),
  ('so_userRadiusAccept', 'ROWS', 'ROWS', 'OUT', 'out', 'KEY', 'Object[]', 10, '0', '1', ''),
  ('so_userRadiusAccept', 'NAME', 'name', 'ROWS', 'out', 'VALUE', 'String', 11, '0', '1', ''),
  ('so_userRadiusAccept', 'VALUE', 'value', 'ROWS', 'out', 'VALUE', 'String', 12, '0', '1', '');

DELETE FROM cb_sp_bizdefine_origin WHERE bizid IN ('queryfee', 'QRYUSER');
INSERT INTO cb_sp_bizdefine_origin (bizid, xmlid, reconflag, hardcfg, rollback, urlgate, xmlhead, method, rspcode, rsprightvalue, rspdesc, bizright, bizrightvalue) VALUES
  ('queryfee', 'SIMPRO', '0', 'SIMPRO', '', '', '', 'B', '', '', '', '', ''),
  ('QRYUSER', 'SIMPRO', '0', 'SIMPRO', '', '', '', 'A', '', '', '', '', '');

-- Asynchronous outbound (busi.SnglProc threads started by util.InitSvr): PIMORDER posts an order
-- from interface_comm to the stake and moves it to interface_comm_his (or, for the fail2resend
-- codes in bizconfig.xml, to interface_comm_fail); REDO codes leave it for another try; RECONFLAG 2
-- logs CB_SP_RECONCOMM*; a 0000 answer calls PIMBACK at the BOSS back end (CALLCOND).
-- PIMNOTIFY sends the same order by METHOD 4: one way, its answer is not read.
DELETE FROM cb_sp_bizdefine_origin WHERE bizid IN ('PIMORDER', 'PIMNOTIFY');
INSERT INTO cb_sp_bizdefine_origin (bizid, xmlid, reconflag, hardcfg, rollback, urlgate, xmlhead, method, rspcode, rsprightvalue, rspdesc, bizright, bizrightvalue) VALUES
  ('PIMORDER', 'PIMORDER', '2', 'PIMORDER', '1', 'http://127.0.0.1:8080/HomeReceiverStake', 'xmlhead=', '1', 'RspCode', '0000', 'RspDesc', '', ''),
  ('PIMNOTIFY', 'PIMORDER', '2', 'PIMORDER', '1', 'http://127.0.0.1:8080/HomeReceiverStake', 'xmlhead=', '4', 'RspCode', '0000', 'RspDesc', '', '');

DELETE FROM cb_sp_xmldefine WHERE xmlid = 'PIMORDER';
INSERT INTO cb_sp_xmldefine (xmlid, childid, xmlname, dataname, parentid, childtype, haschild, iscreate, isdefine, hascdata, idorder) VALUES
  ('PIMORDER', 'H1', 'InterBOSS', 'InterBOSS', '0', 'HEAD', '1', '0', 0, '0', 0),
  ('PIMORDER', 'H2', 'BIPType', 'BIPType', 'H1', 'HEAD', '1', '1', 0, '0', 1),
  ('PIMORDER', 'H3', 'BIPCode', 'BIPCode', 'H2', 'HEAD', '0', '0', 1, '0', 2),
  ('PIMORDER', 'H4', 'ActivityCode', 'ActivityCode', 'H2', 'HEAD', '0', '0', 1, '0', 3),
  ('PIMORDER', 'H5', 'TransInfo', 'TransInfo', 'H1', 'HEAD', '1', '1', 0, '0', 4),
  ('PIMORDER', 'H6', 'TransIDO', 'MESSAGE_TRANSIDO', 'H5', 'HEAD', '0', '0', 0, '0', 5),
  ('PIMORDER', 'H7', 'Response', 'Response', 'H1', 'HEAD', '1', '0', 0, '0', 6),
  ('PIMORDER', 'H8', 'RspCode', 'RspCode', 'H7', 'HEAD', '0', '0', 0, '0', 7),
  ('PIMORDER', 'H9', 'RspDesc', 'RspDesc', 'H7', 'HEAD', '0', '0', 0, '0', 8),
  ('PIMORDER', 'H10', 'SvcCont', 'SvcCont', 'H1', 'HEAD', '0', '0', 0, '1', 9),
  ('PIMORDER', 'R1', 'PimOrderReq', 'PimOrderReq', '0', 'REQCONT', '1', '0', 0, '0', 0),
  ('PIMORDER', 'R2', 'MSISDN', 'MESSAGE_MSISDN', 'R1', 'REQCONT', '0', '0', 0, '0', 1),
  ('PIMORDER', 'R3', 'FormNum', 'MESSAGE_FORMNUM', 'R1', 'REQCONT', '0', '0', 0, '0', 2),
  ('PIMORDER', 'R4', 'ServiceID', 'SERVICEID', 'R1', 'REQCONT', '0', '0', 0, '0', 3),
  ('PIMORDER', 'R5', 'OperCode', 'OPERCODE', 'R1', 'REQCONT', '0', '0', 0, '0', 4),
  ('PIMORDER', 'R6', 'GroupID', 'GROUPID', 'R1', 'REQCONT', '0', '0', 0, '0', 5),
  ('PIMORDER', 'P1', 'PimOrderRsp', 'PimOrderRsp', '0', 'RSPCONT', '1', '0', 0, '0', 0),
  ('PIMORDER', 'P2', 'OprNumb', 'MESSAGE_OPRNUMB', 'P1', 'RSPCONT', '0', '0', 0, '0', 1);

DELETE FROM cb_sp_params WHERE paraid = 'PIMORDER';
INSERT INTO cb_sp_params (paraid, itemtype, itemcode, itemvalue) VALUES
  ('PIMORDER', 'DEFAULT', 'BIPCode', 'BIP9O001'),
  ('PIMORDER', 'DEFAULT', 'ActivityCode', 'T9000002'),
  ('PIMORDER', 'REDO', 'REDO', '0005,0006'),
  ('PIMORDER', 'CALLCOND', 'PIMBACK,PIMBACK_IN,PIMBACK_OUT', 'RspCode,equals,0000');

DELETE FROM cb_sp_trans WHERE transid IN ('PIMBACK', 'PIMBACK_IN', 'PIMBACK_OUT');
INSERT INTO cb_sp_trans (transid, selfname, mapname, defaultvalue, transflag, transstr) VALUES
  ('PIMBACK', 'strIntID', 'strIntID', 'INTERFACE', '0', ''),
  ('PIMBACK', 'strIntCmd', 'strIntCmd', 'PimOrderNotify', '0', ''),
  ('PIMBACK', 'MESSAGE_MSISDN_REQ', 'strTelnum', '', '0', ''),
  ('PIMBACK_IN', 'MESSAGE_FORMNUM_REQ', 'FORMNUM', '', '0', ''),
  ('PIMBACK_IN', 'RspCode', 'RSPCODE', '', '0', ''),
  ('PIMBACK_OUT', 'RETMSG', 'CallResult', '', '0', '');

-- Reconciliation file (auto.AutoRecon): IMPSRECON writes a HEAD line (file type, record count),
-- a DATA line per record (TransIDO, fee, number) and an END line into MYFTP_LOGDIR, named by the
-- MYFTP_NAMESTRING query.
DELETE FROM cb_sp_bizdefine_origin WHERE bizid = 'IMPSRECON';
INSERT INTO cb_sp_bizdefine_origin (bizid, xmlid, reconflag, hardcfg, rollback, urlgate, xmlhead, method, rspcode, rsprightvalue, rspdesc, bizright, bizrightvalue) VALUES
  ('IMPSRECON', 'IMPSRECON', '0', 'IMPSRECON', '', '', '', '', '', '', '', '', '');

DELETE FROM cb_sp_recondefine WHERE reconid = 'IMPSRECON';
INSERT INTO cb_sp_recondefine (reconid, datatype, dataid, dataorder, leftadd, rightadd, isdefine) VALUES
  ('IMPSRECON', 'HEAD', 'FILETYPE', 1, '0', '10', '1'),
  ('IMPSRECON', 'HEAD', 'RECCOUNT', 2, '6', '0', '0'),
  ('IMPSRECON', 'DATA', 'TRANSIDO', 1, '0', '20', '0'),
  ('IMPSRECON', 'DATA', 'FEE', 2, '8', '0', '0'),
  ('IMPSRECON', 'DATA', 'MSISDN', 3, '0', '11', '0'),
  ('IMPSRECON', 'END', 'ENDFLAG', 1, '0', '0', '1');

DELETE FROM cb_sp_params WHERE paraid = 'IMPSRECON';
INSERT INTO cb_sp_params (paraid, itemtype, itemcode, itemvalue) VALUES
  ('IMPSRECON', 'DEFAULT', 'MYFTP_NAMESTRING', 'select ''IMPS'' || to_char(sysdate, ''yyyymmdd'') || ''.txt'' from dual'),
  ('IMPSRECON', 'DEFAULT', 'FILETYPE', 'IMPSRECON'),
  ('IMPSRECON', 'DEFAULT', 'ENDFLAG', 'END');

-- Number regions (util.TelnumInfo with USE_BELONGINFO 2, data.NumRegion), and the DB-less
-- translation of bd_queryMONSP (TransUtilBaseFunc's main).
DELETE FROM rec_servnumber_region;
INSERT INTO rec_servnumber_region VALUES ('13800000000', '13800009999', '532', 'mobile'), ('13900000000', '13900009999', '533', 'mobile');
DELETE FROM region_service_def;
INSERT INTO region_service_def VALUES ('532', 'IntBossServer'), ('533', 'IntBossBakServer');
DELETE FROM region_ds;
INSERT INTO region_ds VALUES ('ds532', '532'), ('ds533', '533');
DELETE FROM szx_tel;
INSERT INTO szx_tel VALUES ('1380000', DATE '2000-01-01', DATE '2099-12-31');
DELETE FROM szx_qqt_tel;
INSERT INTO szx_qqt_tel VALUES ('13800009', DATE '2000-01-01', DATE '2099-12-31');
DELETE FROM mzone_znw;
INSERT INTO mzone_znw VALUES ('1390000');
DELETE FROM tel_validation;
INSERT INTO tel_validation VALUES ('13', '1'), ('1349', '0');

DELETE FROM cb_sp_trans WHERE transid = 'bd_queryMONSP';
INSERT INTO cb_sp_trans (transid, selfname, mapname, defaultvalue, transflag, transstr) VALUES
  ('bd_queryMONSP', 'SpType', 'SpType', '', '3', 'select decode(''%CONNECTPROVINCE%'', ''%SETTLEMENTPROVINCE%'', ''1'', ''2'') from dual'),
  ('bd_queryMONSP', 'SpLevel', 'SPLEVEL', '', '2', 'select lpad(''%X%'', 3, ''0'') from dual');

-- Ids the hand-run drivers in test/ use: demo_test (TestCreateXML) goes out by its own layout
-- over the driver's names (single values, the BO key/values and the IDValue/BIZTYPE rows); ADC_PRODORDER is TestAnalyzeXml's layout; the home biz '' is what TestSp2BossSngl runs
-- (QRYUSER for the MSISDN at the top of its file, by the layout SP2BOSS_HEAD).
DELETE FROM cb_sp_bizdefine_origin WHERE bizid = 'demo_test';
INSERT INTO cb_sp_bizdefine_origin (bizid, xmlid, reconflag, hardcfg, rollback, urlgate, xmlhead, method, rspcode, rsprightvalue, rspdesc, bizright, bizrightvalue) VALUES
  ('demo_test', 'demo_test', '0', 'demo_test', '', 'http://127.0.0.1:8080/HomeReceiverStake', 'xmlhead=', '1', 'RspCode', '100', '', '', '');
DELETE FROM cb_sp_xmldefine WHERE xmlid = 'demo_test';
INSERT INTO cb_sp_xmldefine (xmlid, childid, xmlname, dataname, parentid, childtype, haschild, iscreate, isdefine, haspropertise, proplist, isencrypt, istrans, haskeyvalue, keyname, valuename, hasmulti, hascdata, idorder) VALUES
  ('demo_test', 'H1', 'InterBOSS', 'InterBOSS', '0', 'HEAD', '1', '0', 0, '0', '', '0', '0', '0', '', '', '0', '0', 0),
  ('demo_test', 'H2', 'TransInfo', 'TransInfo', 'H1', 'HEAD', '1', '1', 0, '0', '', '0', '0', '0', '', '', '0', '0', 1),
  ('demo_test', 'H3', 'ProcID', 'MESSAGE_PROCID', 'H2', 'HEAD', '0', '0', 0, '0', '', '0', '0', '0', '', '', '0', '0', 2),
  ('demo_test', 'H4', 'TransIDO', 'MESSAGE_TRANSIDO', 'H2', 'HEAD', '0', '0', 0, '0', '', '0', '0', '0', '', '', '0', '0', 3),
  ('demo_test', 'H5', 'TransIDH', 'TransIDH', 'H2', 'HEAD', '0', '0', 0, '0', '', '0', '0', '0', '', '', '0', '0', 4),
  ('demo_test', 'H6', 'Response', 'Response', 'H1', 'HEAD', '1', '1', 0, '0', '', '0', '0', '0', '', '', '0', '0', 5),
  ('demo_test', 'H7', 'RspCode', 'RspCode', 'H6', 'HEAD', '0', '0', 0, '0', '', '0', '0', '0', '', '', '0', '0', 6),
  ('demo_test', 'H8', 'RspDesc', 'RspDesc', 'H6', 'HEAD', '0', '0', 0, '0', '', '0', '0', '0', '', '', '0', '0', 7),
  ('demo_test', 'H9', 'SvcCont', 'SvcCont', 'H1', 'HEAD', '0', '0', 0, '0', '', '0', '0', '0', '', '', '0', '1', 8),
  ('demo_test', 'R1', 'DemoReq', 'DemoReq', '0', 'REQCONT', '1', '0', 0, '0', '', '0', '0', '0', '', '', '0', '0', 0),
  ('demo_test', 'R2', 'Name', 'myname', 'R1', 'REQCONT', '0', '0', 0, '0', '', '0', '0', '0', '', '', '0', '0', 1),
  ('demo_test', 'R3', 'MSISDN', 'MESSAGE_MSISDN', 'R1', 'REQCONT', '0', '0', 0, '0', '', '0', '0', '0', '', '', '0', '0', 2),
  ('demo_test', 'R4', 'OprCode', 'OPRCODE', 'R1', 'REQCONT', '0', '0', 0, '0', '', '0', '0', '0', '', '', '0', '0', 3),
  ('demo_test', 'R5', 'BizCode', 'BIZCODE', 'R1', 'REQCONT', '0', '0', 0, '0', '', '0', '0', '0', '', '', '0', '0', 4),
  ('demo_test', 'R6', 'OprTime', 'OprTime', 'R1', 'REQCONT', '0', '0', 0, '0', '', '0', '0', '0', '', '', '0', '0', 5),
  ('demo_test', 'R7', 'BO', 'BO', 'R1', 'REQCONT', '0', '0', 0, '0', '', '0', '0', '1', 'Key', 'Value', '0', '0', 6),
  ('demo_test', 'R8', 'UserList', 'UserList', 'R1', 'REQCONT', '0', '0', 0, '0', '', '0', '0', '0', '', '', '1', '0', 7),
  ('demo_test', 'M1', 'IDValue', 'IDValue', 'R8', 'MULTI', '0', '0', 0, '0', '', '0', '0', '0', '', '', '0', '0', 1),
  ('demo_test', 'M2', 'BizType', 'BIZTYPE', 'R8', 'MULTI', '0', '0', 0, '0', '', '0', '0', '0', '', '', '0', '0', 2),
  ('demo_test', 'P1', 'DemoRsp', 'DemoRsp', '0', 'RSPCONT', '1', '0', 0, '0', '', '0', '0', '0', '', '', '0', '0', 0),
  ('demo_test', 'P2', 'MSISDN', 'MSISDN', 'P1', 'RSPCONT', '0', '0', 0, '0', '', '0', '0', '0', '', '', '0', '0', 1);
DELETE FROM cb_sp_xmldefine WHERE xmlid IN ('ADC_PRODORDER', 'SP2BOSS_HEAD');
INSERT INTO cb_sp_xmldefine (xmlid, childid, xmlname, dataname, parentid, childtype, haschild, haskeyvalue, keyname, valuename, idorder) VALUES
  ('ADC_PRODORDER', 'A1', 'ProdOrder', 'ProdOrder', '0', 'HEAD', '1', '0', '', '', 0),
  ('ADC_PRODORDER', 'A2', 'OrderID', 'OrderID', 'A1', 'HEAD', '0', '0', '', '', 1),
  ('ADC_PRODORDER', 'A3', 'BizOrder', 'BizOrder', 'A1', 'HEAD', '0', '1', 'Key', 'Value', 2),
  ('SP2BOSS_HEAD', 'H1', 'InterBOSS', 'InterBOSS', '0', 'HEAD', '1', '0', '', '', 0),
  ('SP2BOSS_HEAD', 'H2', 'MSISDN', 'MSISDN', 'H1', 'HEAD', '0', '0', '', '', 1),
  ('SP2BOSS_HEAD', 'P1', 'QryUserRsp', 'QryUserRsp', '0', 'RSPCONT', '1', '0', '', '', 0),
  ('SP2BOSS_HEAD', 'P2', 'MSISDN', 'ServNumber', 'P1', 'RSPCONT', '0', '0', '', '', 1),
  ('SP2BOSS_HEAD', 'P3', 'Result', 'Result', 'P1', 'RSPCONT', '0', '0', '', '', 2);
DELETE FROM cb_sp_bizdefine_home WHERE bizid = '';
INSERT INTO cb_sp_bizdefine_home VALUES ('', 'SP2BOSS_HEAD', '0', 'QRYUSER', '', '', 'QRYUSER_IN', 'QRYUSER_OUT', 'QRYUSER');
