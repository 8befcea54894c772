-- Tables, sequence and function that the gateway reads and writes.
-- Runs in MariaDB's Oracle mode: mariadb -uroot test < src/main/sql/schema.sql
-- Names keep the case the SQL in the code uses; where it uses two, a view gives the second.
SET sql_mode=ORACLE;

-- Oracle's to_date for the formats the code uses (yyyy mm dd hh24 mi ss)
DELIMITER //
CREATE OR REPLACE FUNCTION to_date(s VARCHAR2, fmt VARCHAR2) RETURN DATE AS
BEGIN
  RETURN str_to_date(s, replace(replace(replace(replace(replace(replace(lower(fmt),
    'yyyy', '%Y'), 'mm', '%m'), 'dd', '%d'), 'hh24', '%H'), 'mi', '%i'), 'ss', '%s'));
END;
//
DELIMITER ;

CREATE OR REPLACE SEQUENCE cb_sp_seqnum START WITH 1 INCREMENT BY 1;

-- definitions
CREATE OR REPLACE TABLE cb_sp_bizdefine_origin (
  bizid VARCHAR2(64) PRIMARY KEY, xmlid VARCHAR2(64), reconflag VARCHAR2(8), hardcfg VARCHAR2(64),
  rollback VARCHAR2(8), urlgate VARCHAR2(512), xmlhead VARCHAR2(64), method VARCHAR2(8),
  rspcode VARCHAR2(64), rsprightvalue VARCHAR2(64), rspdesc VARCHAR2(256), bizright VARCHAR2(64),
  bizrightvalue VARCHAR2(64));

CREATE OR REPLACE TABLE cb_sp_bizdefine_home (
  bizid VARCHAR2(64) PRIMARY KEY, xmlid VARCHAR2(64), reconflag VARCHAR2(8), hardcfg VARCHAR2(64),
  parsemain VARCHAR2(256), parsedetail VARCHAR2(256), servcall VARCHAR2(256), servrtn VARCHAR2(256),
  servcom VARCHAR2(64));

CREATE OR REPLACE TABLE cb_sp_xmldefine (
  xmlid VARCHAR2(64), childid VARCHAR2(64), xmlname VARCHAR2(64), dataname VARCHAR2(64),
  parentid VARCHAR2(64), keyname VARCHAR2(64), valuename VARCHAR2(64), childtype VARCHAR2(16),
  proplist VARCHAR2(512), smalbatlist VARCHAR2(512), isnestbat NUMBER(2) DEFAULT 0,
  isdefine NUMBER(2) DEFAULT 0, isencrypt VARCHAR2(4) DEFAULT '0', haschild VARCHAR2(1) DEFAULT '0',
  haspropertise VARCHAR2(1) DEFAULT '0', haskeyvalue VARCHAR2(1) DEFAULT '0',
  hasmulti VARCHAR2(1) DEFAULT '0', hascdata VARCHAR2(1) DEFAULT '0', iscreate VARCHAR2(1) DEFAULT '0',
  issmalbat VARCHAR2(1) DEFAULT '0', istrans VARCHAR2(1) DEFAULT '0', idorder NUMBER(6) DEFAULT 0);

CREATE OR REPLACE TABLE cb_sp_params (
  paraid VARCHAR2(64), itemtype VARCHAR2(64), itemcode VARCHAR2(128), itemvalue VARCHAR2(2000),
  parastatus VARCHAR2(1) DEFAULT '1');

CREATE OR REPLACE TABLE cb_sp_trans (
  transid VARCHAR2(64), selfname VARCHAR2(64), mapname VARCHAR2(64), defaultvalue VARCHAR2(256),
  transflag VARCHAR2(8), transstr VARCHAR2(2000), transstatus VARCHAR2(1) DEFAULT '1');

CREATE OR REPLACE TABLE cb_sp_recondefine (
  reconid VARCHAR2(64), datatype VARCHAR2(16), dataid VARCHAR2(64), dataorder NUMBER(6),
  leftadd VARCHAR2(8) DEFAULT '0', rightadd VARCHAR2(8) DEFAULT '0', isdefine VARCHAR2(1) DEFAULT '0');

CREATE OR REPLACE TABLE INT_RPC_PARAMS (
  paraid VARCHAR2(64), paravalue VARCHAR2(512), paratype VARCHAR2(64), parastatus VARCHAR2(1) DEFAULT '1');

CREATE OR REPLACE TABLE INT_RPC_DEFINE (
  cmdid VARCHAR2(64), cmdname VARCHAR2(128), pid VARCHAR2(64), timeout VARCHAR2(16),
  rspcode VARCHAR2(64), status VARCHAR2(8), createtime DATE DEFAULT sysdate, provflag VARCHAR2(8),
  description VARCHAR2(256));

CREATE OR REPLACE TABLE INT_RPC_NODEDEFINE (
  pid VARCHAR2(64), nodeid VARCHAR2(64), selfnodeid VARCHAR2(64), parentid VARCHAR2(64),
  nodetype VARCHAR2(16), nodeattr VARCHAR2(64), datatype VARCHAR2(16), nodeorder NUMBER(6),
  isencrypt VARCHAR2(4), ismust VARCHAR2(1), nodedesc VARCHAR2(256));

-- logs
CREATE OR REPLACE TABLE TRANSLOG (
  procid VARCHAR2(64), transido VARCHAR2(64), transidh VARCHAR2(64), transidc VARCHAR2(64),
  bipcode VARCHAR2(32), activitycode VARCHAR2(32), operid VARCHAR2(32), oporgid VARCHAR2(32),
  region VARCHAR2(16), routetype VARCHAR2(8), routevalue VARCHAR2(32), logtime DATE, protime DATE,
  bfee VARCHAR2(32), bfeedir VARCHAR2(8), afee VARCHAR2(32), note VARCHAR2(256), odomain VARCHAR2(16),
  hdomain VARCHAR2(16), msgsender VARCHAR2(16), msgreceiver VARCHAR2(16), cutoffday VARCHAR2(8),
  testflag VARCHAR2(4), checkflag VARCHAR2(4), safstatus VARCHAR2(4), saftimes NUMBER(6),
  reversaltype VARCHAR2(8), reversaldesc VARCHAR2(256), sfee VARCHAR2(32), status VARCHAR2(8),
  rspcode VARCHAR2(16), rspdesc VARCHAR2(512), offprovid VARCHAR2(16), usedmilliseconds VARCHAR2(16));

CREATE OR REPLACE TABLE CB_SP_DSMPLOG LIKE TRANSLOG;

CREATE OR REPLACE TABLE CB_SP_RECONCOMM (
  seqnum VARCHAR2(64), recon_day VARCHAR2(8), processcode VARCHAR2(64), applydate VARCHAR2(14),
  resultdate VARCHAR2(14), resultcode VARCHAR2(16));

CREATE OR REPLACE TABLE CB_SP_RECONCOMMDETAIL (
  seqnum VARCHAR2(64), param_name VARCHAR2(64), param_value VARCHAR2(256));

-- asynchronous work
CREATE OR REPLACE TABLE cb_sp_multi (
  seqnum VARCHAR2(64), servnum VARCHAR2(32), bizid VARCHAR2(64), region VARCHAR2(16),
  ishome VARCHAR2(1), intime DATE, step VARCHAR2(8), steptime DATE, oprnumb VARCHAR2(64),
  pkgnumb VARCHAR2(64), transido VARCHAR2(64), data1 VARCHAR2(256), data2 VARCHAR2(256),
  rspcode VARCHAR2(16), rspdesc VARCHAR2(512), rowid VARCHAR2(64) DEFAULT uuid());

CREATE OR REPLACE VIEW cb_sp_Multi AS SELECT * FROM cb_sp_multi;

CREATE OR REPLACE TABLE cb_sp_multi_detail (
  seqnum VARCHAR2(64), itemcode VARCHAR2(64), itemvalue VARCHAR2(2000), intime DATE, region VARCHAR2(16));

CREATE OR REPLACE TABLE interface_comm (
  region VARCHAR2(16), seqnum VARCHAR2(64), formnum VARCHAR2(64), msisdn VARCHAR2(32),
  plattype VARCHAR2(16), smpnodeid VARCHAR2(32), processid VARCHAR2(64), processcode VARCHAR2(64),
  applytime DATE, priority VARCHAR2(8), resultdate DATE, resultcode VARCHAR2(16), errordesc VARCHAR2(512),
  oprid VARCHAR2(64), areaid VARCHAR2(32), nettype VARCHAR2(16), custtype VARCHAR2(16),
  accesstype VARCHAR2(16), workorderid VARCHAR2(64), brandid VARCHAR2(16), viptype VARCHAR2(16),
  redotimes NUMBER(6) DEFAULT 0, transtype VARCHAR2(16), rowid VARCHAR2(64) DEFAULT uuid());

CREATE OR REPLACE VIEW INTERFACE_COMM AS SELECT * FROM interface_comm;

CREATE OR REPLACE TABLE interface_comm_fail LIKE interface_comm;
ALTER TABLE interface_comm_fail DROP COLUMN rowid, ADD failtime DATE;

CREATE OR REPLACE TABLE interface_comm_his (
  seqnum VARCHAR2(64), formnum VARCHAR2(64), msisdn VARCHAR2(32), plattype VARCHAR2(16),
  processcode VARCHAR2(64), applytime DATE, region VARCHAR2(16), resultdate DATE,
  resultcode VARCHAR2(16), errordesc VARCHAR2(512), oprnumb VARCHAR2(64), oprid VARCHAR2(64),
  processid VARCHAR2(64));

CREATE OR REPLACE TABLE sp_workf_outdetail (
  region VARCHAR2(16), workf_seq VARCHAR2(64), param_id VARCHAR2(64), param_name VARCHAR2(64),
  value VARCHAR2(2000), sort_order VARCHAR2(8), outer_param_id VARCHAR2(64), create_time DATE);

-- number regions
CREATE OR REPLACE TABLE region_ds (dsname VARCHAR2(64), region VARCHAR2(16));
CREATE OR REPLACE TABLE CS_SUBS_SERVNUMBER_TRANS (
  servnumber VARCHAR2(32), transin_region VARCHAR2(16), startdate DATE, enddate DATE);
CREATE OR REPLACE TABLE rec_servnumber_region (
  beginnum VARCHAR2(32), endnum VARCHAR2(32), region VARCHAR2(16), numtype VARCHAR2(16));
CREATE OR REPLACE TABLE region_service_def (region VARCHAR2(16), service_name VARCHAR2(64));
CREATE OR REPLACE TABLE szx_tel (value VARCHAR2(32), applytime DATE, expiretime DATE);
CREATE OR REPLACE TABLE szx_qqt_tel (value VARCHAR2(32), applytime DATE, expiretime DATE);
CREATE OR REPLACE TABLE mzone_znw (telseg VARCHAR2(32));
CREATE OR REPLACE TABLE tel_validation (tel_prefix VARCHAR2(32), allowed VARCHAR2(1));
CREATE OR REPLACE TABLE h1h2h3_exp (
  h1h2h3 VARCHAR2(32), areacode VARCHAR2(16), flag VARCHAR2(4), provcode VARCHAR2(8));
CREATE OR REPLACE TABLE belonginfo (
  beginno VARCHAR2(32), endno VARCHAR2(32), longdistanceid VARCHAR2(16), provinceid VARCHAR2(8),
  brandid VARCHAR2(8));

-- Excel import (gate.ExcelImportDb, insertTab in excelconfig.xml)
CREATE OR REPLACE TABLE excel_import (servnumber VARCHAR2(32), fee VARCHAR2(32), note VARCHAR2(256));
