/*
 * Maps phone numbers to regions, provinces, service names and category flags, using database
 * tables loaded into sorted in-memory lists. A lazily created singleton loads everything on
 * construction through syncData, which reloads only after the configured interval has passed,
 * while initTelseg forces a reload. Each lookup binary-searches one list, either by prefix (string
 * lists and h1h2h3 rows) or by start/end range (TelRangeRegion rows). Switches read once at class
 * load (USE_H1H2H3, USE_BELONGINFO, USE_SERVNUMBER_TRANS) decide which lists loadData fills and
 * which list getRegionByTel and isAllowedTelnum consult.
 */
package com.huawei.boss.sp.util;

import com.huawei.boss.sp.data.DBServer;
import com.huawei.boss.sp.data.Sqlca;

import java.sql.Connection;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

public class TelnumInfo {
    private static final Logger logger = Logger
            .getLogger(TelnumInfo.class);
    /**
     * These settings are read from DBServer.getSystemConfig once, during class initialization, so
     * later config changes are not seen by this class. The second argument is the default.
     */
    private static final String USE_H1H2H3 = DBServer.getSystemConfig(
            "USE_H1H2H3", "0");
    private static final String TELNUM_INFO_SYNC_DURATION = DBServer
            .getSystemConfig("TELNUM_INFO_SYNC_DURATION", "300");
    private static final String USE_BELONGINFO = DBServer
            .getSystemConfig("USE_BELONGINFO", "0");
    /**
     * This value is inserted verbatim after "in" in the h1h2h3 queries, so it must be a
     * parenthesized list like the default ('0','1').
     */
    private static final String H1H2H3_FLAG = DBServer
            .getSystemConfig("H1H2H3_FLAG", "('0','1')");

    /**
     * 本省本机构或移动的区号
     */
    private static final String NATIVE_SN_CODE = DBServer
            .getSystemConfig("NATIVE_SN_CODE", "5310");

    /**
     * 取belonginfo时使用的brandid过滤条件
     */
    private static final String BELONGINFO_FLAG = DBServer
            .getSystemConfig("BELONGINFO_FLAG", "('0','1')");

    /**
     * 是否使用SERVNUMBER_TRANS表
     */
    private static final String USE_SERVNUMBER_TRANS = DBServer
            .getSystemConfig("USE_SERVNUMBER_TRANS", "0");

    /**
     * A range matches when startNum <= number <= endNum under String.compareTo. A range without
     * endNum (an h1h2h3_exp row) matches the numbers that start with startNum.
     */
    private static class TelRangeRegion {
        public String startNum;
        public String endNum;
        public String region;
        /**
         * province stays empty for rows built with the three-argument constructor. Only belonginfo
         * rows set it, and getProvinceByTel reads it.
         */
        public String province = "";

        public TelRangeRegion(String startNum, String endNum, String region) {
            this.startNum = startNum;
            this.endNum = endNum;
            this.region = region;
        }

        public TelRangeRegion(String startNum, String endNum, String region,
                String province) {
            this.startNum = startNum;
            this.endNum = endNum;
            this.region = region;
            this.province = province;
        }
    }

    // ************************* 号码与转入归属区对应关系 ***************************** //
    ConcurrentHashMap<String, String> subsServnumberTrans = null;

    // ************************* 移动号段与归属区对应关系 ***************************** //
    Vector<TelRangeRegion> telRangeRegionArray = null;

    /**
     * Filled only when USE_BELONGINFO is not "0": belonginfo ranges of the local province, read by
     * getRegionByTel in mode "1".
     */
    Vector<TelRangeRegion> telRangeRegionArray_belonginfo = null;

    /**
     * Filled only when USE_H1H2H3 is "1": local h1h2h3 prefixes mapped to AREACODE. endNum is
     * null, so these rows match by prefix.
     */
    Vector<TelRangeRegion> newTelRegion = null;

    // ************************* region对应的service关系 ***************************** //
    ConcurrentHashMap<String, String> regionServiceArray = null;

    // ************************* 全国号段范围TELNUM ***************************** //
    Vector<String> allowedTelnum = null;

    // ************************* BELONGINFO全部号段范围TELNUM ***************************** //
    Vector<TelRangeRegion> allowedTelnum_belonginfo = new Vector<TelRangeRegion>();

    /**
     * szx_tel中的号码前缀
     */
    Vector<String> szxTelPrefixArray = null;

    /**
     * szx_qqt_tel中的号码前缀，isSZX中优先排除
     */
    Vector<String> szx2qqtTelPrefixArray = null;

    /**
     * mzone_znw中的号段
     */
    Vector<String> mzoneZnwTelPrefixArray = null;

    /**
     * 允许的号码前缀
     */
    Vector<String> allowedPrefix = null;

    /**
     * 禁止的号码前缀
     */
    Vector<String> deniedPrefix = null;

    /**
     * lastSyncTime starts at 0, so the first syncData call always passes the interval check and
     * loads.
     */
    private long lastSyncTime = 0;
    /**
     * The constructor replaces this 2-hour value with TELNUM_INFO_SYNC_DURATION minutes.
     */
    private long syncDuration = 2 * 60 * 60 * 1000L;
    private static TelnumInfo singleton = null;

    /**
     * Synchronized on the class, so at most one instance is built, and the first call performs the
     * full database load while holding the lock.
     */
    public static synchronized TelnumInfo getInstance() {
        if (singleton == null)
            singleton = new TelnumInfo();
        return singleton;
    }

    private TelnumInfo() {
        // The setting is in minutes: the default "300" gives 300 * 60 * 1000 = 18,000,000 ms. A
        // non-numeric value makes parseLong throw NumberFormatException out of the constructor.
        long durationMinutes = Long.parseLong(TELNUM_INFO_SYNC_DURATION);
        syncDuration = durationMinutes * 60 * 1000L;
        syncData();
    }

    public String getProvinceByTel(String telnum) {

        // Searches all belonginfo ranges. The list starts as an empty Vector and is filled only
        // when USE_BELONGINFO is not "0". Without a match the result is "0".
        int i = bsearch2(allowedTelnum_belonginfo, telnum);
        if (i >= 0) {
            return allowedTelnum_belonginfo.get(i).province;
        }
        return "0";
    }

    public String getRegionByTel(String telnum) {

        int i = -1;
        // USE_H1H2H3 takes precedence over USE_BELONGINFO. Any branch without a match, and any
        // other switch value, falls through to the DefaultRegion config, which is looked up on
        // every call.
        if (USE_H1H2H3.equals("1")) {
            i = bsearch2(newTelRegion, telnum);
            if (i != -1)
                return newTelRegion.get(i).region;
        } else if (USE_BELONGINFO.equals("1")) {
            i = bsearch2(telRangeRegionArray_belonginfo, telnum);
            if (i != -1) {
                TelRangeRegion range = telRangeRegionArray_belonginfo.get(i);
                // A two-character region is padded with a trailing "0", e.g. "53" becomes "530".
                // Longer codes are returned as stored.
                if (range.region.length() == 2)
                    return range.region + "0";
                return range.region;
            }
        } else if (USE_BELONGINFO.equals("2")) {
            // In mode "2" a per-number transfer region wins over the range table, and an empty
            // string counts as no entry.
            String region = subsServnumberTrans.get(telnum);
            if ((null != region) && (!"".equals(region))) {
                return region;
            }
            i = bsearch2(telRangeRegionArray, telnum);
            if (i != -1)
                return telRangeRegionArray.get(i).region;
        }
        return DBServer.getSystemConfig("DefaultRegion", "");
    }

    public String getRegionByTelNoCheck(String telnum) throws Exception {
        int i = -1;
        // Same lookup as mode "2" of getRegionByTel, but it ignores the switches.
        // subsServnumberTrans is an empty map unless USE_SERVNUMBER_TRANS is "1".
        String region = subsServnumberTrans.get(telnum);
        if ((null != region) && (!"".equals(region))) {
            return region;
        }
        i = bsearch2(telRangeRegionArray, telnum);
        if (i != -1)
            return telRangeRegionArray.get(i).region;
        return DBServer.getSystemConfig("DefaultRegion", "");
    }

    /**
     * 判断电话号码是否属于本省
     * 
     * @param telnum
     * @return
     */
    public boolean isLocalProvince(String telnum) {
        // getRegionByTel returns DefaultRegion on a miss. So an unknown number counts as not
        // local, and so does a number whose found region equals DefaultRegion.
        return (!getRegionByTel(telnum).equals(DBServer.getSystemConfig(
                "DefaultRegion", "")));
    }

    public boolean isAllowedTelnum(String telnum) {
        // With both switches "0" no table is checked and every number is allowed.
        if (USE_H1H2H3.equals("0") && USE_BELONGINFO.equals("0"))
            return true;
        if (USE_H1H2H3.equals("1")) {
            // Prefix match against the national h1h2h3 list.
            int i = bsearch(allowedTelnum, telnum);
            if (i >= 0)
                return true;
            else
                return false;

        } else {
            // Reached when USE_BELONGINFO is set, or when USE_H1H2H3 holds a value other than "0"
            // or "1". The number must fall inside some belonginfo range.
            int i = bsearch2(allowedTelnum_belonginfo, telnum);
            if (i >= 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * 判断电话号码是否在允许和禁止范围内
     * 
     * @param telnum
     * @return
     */
    public boolean isValid(String telnum) {
        // A number passes only if it starts with some allowed prefix and with no denied prefix. An
        // empty allowed list rejects every number.
        int i = bsearch(allowedPrefix, telnum);
        if (i < 0)
            return false;

        i = bsearch(deniedPrefix, telnum);
        return i < 0;
    }

    /**
     * 判断电话号码是否属于szx_tel号段且不属于szx_qqt_tel号段
     * 
     * @param telnum
     * @return
     */
    public boolean isSZX(String telnum) {
        int i = -1;
        // The exclusion list is searched first, so a number matching both lists returns false.
        i = bsearch(szx2qqtTelPrefixArray, telnum);
        if (i >= 0) {
            return false;
        }
        i = bsearch(szxTelPrefixArray, telnum);
        if (i >= 0) {
            return true;
        }
        return false;
    }

    /**
     * 判断电话号码是否属于mzone_znw号段
     * 
     * @param telnum
     * @return
     */
    public boolean isMzoneZnw(String telnum) {
        int i = -1;
        i = bsearch(mzoneZnwTelPrefixArray, telnum);
        if (i >= 0) {
            return true;
        }
        return false;
    }

    /**
     * 根据电话号码得到提供服务的serviceName
     * 
     * @param telnum
     * @return
     */
    public String getServiceName(String telnum) {
        String srvName = "";
        try {
            // A region with no region_service_def row, an empty service name, or any exception
            // during the lookup all fall back to "IntBossServer".
            srvName = regionServiceArray.get(getRegionByTel(telnum));
            if ((srvName == null) || ("".equals(srvName))) {
                srvName = "IntBossServer";
            }
        } catch (Exception e) {
            e.printStackTrace();
            srvName = "IntBossServer";
        }

        logger.info("Service Name :" + srvName);
        return srvName.trim();
    }

    /**
     * 重新加载内存中的信息
     */
    public synchronized void syncData() {
        // A call within syncDuration of the last successful load returns without work. No lookup
        // method calls syncData, so a refresh happens only when a caller invokes syncData or
        // initTelseg.
        long curTime = System.currentTimeMillis();
        if (curTime - lastSyncTime < syncDuration)
            return;
        try {
            logger.info("TelnumInfo# start sync data.");
            loadData();
            // lastSyncTime advances only after loadData succeeds, so a failed load is retried on
            // the next call. After a failure, lists assigned before the exception keep the new
            // data and the rest keep the old.
            lastSyncTime = curTime;
            logger.info("TelnumInfo# end sync data.");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Forces a reload without the interval check. With no instance, one is created, which loads
     * through syncData. Otherwise loadData runs directly and lastSyncTime is left unchanged. This
     * method holds the class lock, while syncData holds the instance lock, so the two can run at
     * the same time.
     */
    public synchronized static void initTelseg() {
    	logger.info("initTelseg begin...");
    	try {	    	
	    	if (singleton == null) {
	            singleton = new TelnumInfo();
	        } else {
	        	singleton.loadData();
	        }
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    	logger.info("initTelseg end...");
    }


    /**
     * Each table is read into a fresh collection, and only then assigned to its field, so a field
     * is replaced only once its new list is fully built. Every query sorts by the searched column
     * because bsearch and bsearch2 need ascending order.
     */
    private void loadData() throws Exception {
        Connection conn = null;
        Sqlca sql = null;
        try {
            conn = DBServer.getConnection();
            sql = new Sqlca(conn);

            Vector<TelRangeRegion> rangeList = null;
            Vector<String> strList = null;
            ConcurrentHashMap<String, String> serv_trans = new ConcurrentHashMap<String, String>();

            // Without USE_SERVNUMBER_TRANS "1" the field is still replaced, with an empty map, so
            // the mode "2" lookups never see null.
            if ("1".equals(USE_SERVNUMBER_TRANS)) {
                logger.info("Load CS_SUBS_SERVNUMBER_TRANS ...");
                // Only transfers in effect now are loaded: started, and either not yet ended or
                // with no enddate.
                sql.setSql("SELECT servnumber, transin_region FROM CS_SUBS_SERVNUMBER_TRANS t where sysdate >=startdate and (sysdate <=enddate or enddate is NULL)");
                sql.execute();
                while (sql.next()) {
                    serv_trans.put(sql.getString(1), sql.getString(2));
                }
            }

            subsServnumberTrans = serv_trans;
            serv_trans = null;

            logger.info("Load rec_servnumber_region...");
            // Only mobile ranges are loaded. Each row becomes a start/end range with no province.
            sql.setSql("select beginnum,endnum,region from rec_servnumber_region where NUMTYPE = 'mobile' order by beginnum");
            sql.execute();
            rangeList = new Vector<TelRangeRegion>();
            while (sql.next())
                rangeList.add(new TelRangeRegion(sql.getString(1), sql
                        .getString(2), sql.getString(3)));
            telRangeRegionArray = rangeList;
            logger.info("Rec_servnumber_region load[" + rangeList.size() + "]");

            logger.info("Load region_service_def...");
            ConcurrentHashMap<String, String> map = new ConcurrentHashMap<String, String>();
            sql
                    .setSql("select region,service_name from region_service_def order by region");
            sql.execute();
            while (sql.next())
                map.put(sql.getString(1), sql.getString(2));
            regionServiceArray = map;
            logger.info("region_service_def load[" + map.size() + "]");

            logger.info("Load szx_tel...");
            // Only entries already applied and not yet expired are loaded. A null expiretime
            // becomes sysdate+30, so such entries count as active.
            sql
                    .setSql("select value from szx_tel where applytime<=sysdate and nvl(expiretime,sysdate+30)>sysdate order by value");
            sql.execute();
            strList = new Vector<String>();
            while (sql.next())
                strList.add(sql.getString(1));
            szxTelPrefixArray = strList;
            logger.info("szx_tel load[" + strList.size() + "]");

            logger.info("Load szx_qqt_tel...");
            sql
                    .setSql("select value from szx_qqt_tel where applytime<=sysdate and nvl(expiretime,sysdate+30)>sysdate order by value");
            sql.execute();
            strList = new Vector<String>();
            while (sql.next())
                strList.add(sql.getString(1));
            szx2qqtTelPrefixArray = strList;
            logger.info("szx_qqt_tel load[" + strList.size() + "]");

            logger.info("Load mzone_znw...");
            sql.setSql("select telseg from mzone_znw order by telseg ");
            sql.execute();
            strList = new Vector<String>();
            while (sql.next())
                strList.add(sql.getString(1));
            mzoneZnwTelPrefixArray = strList;
            logger.info("mzone_znw load[" + strList.size() + "]");

            logger.info("Load tel_validation allowed...");
            sql
                    .setSql("select tel_prefix from tel_validation where allowed = '1' order by tel_prefix");
            sql.execute();
            strList = new Vector<String>();
            while (sql.next())
                strList.add(sql.getString(1));
            allowedPrefix = strList;
            logger.info("tel_validation--Allowed load[" + strList.size() + "]");

            logger.info("Load tel_validation denied...");
            sql
                    .setSql("select tel_prefix from tel_validation where allowed = '0' order by tel_prefix");
            sql.execute();
            strList = new Vector<String>();
            while (sql.next())
                strList.add(sql.getString(1));
            deniedPrefix = strList;
            logger.info("tel_validation--Denied load[" + strList.size() + "]");

            // Both h1h2h3 lists are loaded only in this mode. Otherwise allowedTelnum and
            // newTelRegion keep their previous value, null on the first load, and only paths
            // guarded by USE_H1H2H3 "1" read them.
            if (USE_H1H2H3.equals("1")) {
                logger.info("Load h1h2h3_exp...");
                sql.setSql("select H1H2H3 from h1h2h3_exp where flag in "
                        + H1H2H3_FLAG + " order by h1h2h3");
                sql.execute();
                strList = new Vector<String>();
                while (sql.next())
                    strList.add(sql.getString(1));
                allowedTelnum = strList;
                logger
                        .info("National CM telseg load[" + strList.size() + "]");

                logger.info("Load h1h2h3_exp local...");
                // Only the first three characters of NATIVE_SN_CODE are used, e.g. the default
                // "5310" gives provcode '531'. A shorter value makes substring throw and aborts
                // the rest of the load.
                sql.setSql("select H1H2H3,AREACODE from h1h2h3_exp where provcode = '"
                        + NATIVE_SN_CODE.substring(0, 3)
                        + "' and flag in "
                        + H1H2H3_FLAG + " order by h1h2h3");
                sql.execute();
                rangeList = new Vector<TelRangeRegion>();
                while (sql.next())
                    rangeList.add(new TelRangeRegion(sql.getString(1), null, sql
                            .getString(2)));
                newTelRegion = rangeList;
                logger.info("Province CM tel-region seg load[" + rangeList.size()
                        + "]");
            }
            if (!"0".equals(USE_BELONGINFO)) {
                logger.info("Load belonginfo local...");
                sql
                        .setSql("select beginno beginnum, endno endnum, longdistanceid region,provinceid from belonginfo where rpad(provinceid,3,0) = '"
                                + NATIVE_SN_CODE.substring(0, 3)
                                + "' and brandid in "
                                + BELONGINFO_FLAG + " order by beginno");
                sql.execute();
                rangeList = new Vector<TelRangeRegion>();
                while (sql.next())
                    rangeList.add(new TelRangeRegion(sql.getString(1), sql
                            .getString(2), sql.getString(3), sql.getString(4)));
                telRangeRegionArray_belonginfo = rangeList;
                logger.info("belonginfo seg load[" + rangeList.size() + "]");

                logger.info("Load belonginfo...");
                // This list has no province filter, so it covers every province. It feeds
                // getProvinceByTel and isAllowedTelnum.
                sql
                        .setSql("select beginno beginnum, endno endnum, longdistanceid region,provinceid from belonginfo where brandid in "
                                + BELONGINFO_FLAG + " order by beginno");
                sql.execute();
                rangeList = new Vector<TelRangeRegion>();
                while (sql.next()) {
                    rangeList.add(new TelRangeRegion(sql.getString(1), sql
                            .getString(2), sql.getString(3), sql.getString(4)));
                }
                allowedTelnum_belonginfo = rangeList;
                logger.info("All belonginfo seg load["
                        + allowedTelnum_belonginfo.size() + "]");
            }
        } finally {
            if (sql != null) {
                sql.closeAll();

            }
        }
    }

    /**
     * The ordering used by bsearch2 returns 1 when the range lies wholly above telnum, -1 when
     * wholly below, and 0 when telnum is inside. E.g. start "13900000000", end "13909999999",
     * telnum "13905551234": start is below telnum and end is above it, so the result is 0. With a
     * null endNum the prefix compare applies, so start "1391" matches "13912345678".
     */
    private static int compare(TelRangeRegion range, String telnum) {
        if (range.startNum.compareTo(telnum) > 0)
            return 1;
        else if (range.endNum == null ? compare(range.startNum, telnum) < 0 : range.endNum.compareTo(telnum) < 0)
            return -1;
        return 0;
    }

    /**
     * Compares prefix with the head of s of the same length, so 0 means s starts with prefix. s
     * must be at least as long as prefix, otherwise substring throws
     * StringIndexOutOfBoundsException.
     */
    public static int compare(String prefix, String s) {
        return (prefix.compareTo(s.substring(0, prefix.length())));
    }

    /**
     * Binary search over an ascending list of prefixes. It returns the index of a prefix that key
     * starts with, or -1, and an empty list gives -1. The unsigned shift keeps the midpoint
     * non-negative, and diff < 0 means the entry sorts below key, so the search moves up.
     */
    private static int bsearch(Vector<String> list, String key) {
        int low = 0;
        int high = list.size() - 1;

        while (low <= high) {
            int mid = (low + high) >>> 1;
            int diff = compare(list.get(mid), key);
            if (diff == 0)
                return mid;
            if (diff < 0)
                low = mid + 1;
            else
                high = mid - 1;
        }
        return -1;
    }

    /**
     * The same search over ranges. It returns the index of a range containing key, or -1. The
     * halving is sound only when ranges are sorted by start and do not overlap.
     */
    private static int bsearch2(Vector<TelRangeRegion> list, String key) {
        int low = 0;
        int high = list.size() - 1;

        while (low <= high) {
            int mid = (low + high) >>> 1;
            int diff = compare(list.get(mid), key);
            if (diff == 0)
                return mid;
            if (diff < 0)
                low = mid + 1;
            else
                high = mid - 1;
        }
        return -1;
    }

    public static void main(String[] args) {
        // The number comes from args[0]. The syncData call right after construction is skipped by
        // the interval check. The call after the one-minute sleep is skipped too when the duration
        // is over one minute, as with the default 300.
        String telnum = args[0];

        String region = TelnumInfo.getInstance().getRegionByTel(telnum);
        logger.debug("getRegionByTel--" + region);

        TelnumInfo.getInstance().syncData();
        region = TelnumInfo.getInstance().getRegionByTel(telnum);
        logger.debug("getRegionByTel--" + region);

        try {
            Thread.sleep(1 * 60 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logger.debug("syncData Second...");

        TelnumInfo.getInstance().syncData();
        region = TelnumInfo.getInstance().getRegionByTel(telnum);
        logger.debug("getRegionByTel--" + region);
    }

    /**
     * 根据省代码和地区获取操作员ID
     * 
     * @param sProvCode
     *            省代码
     * @return 操作员ID
     * 
     */
    public String getOperByProvCode(String sProvCode, String sRegion) {
        // Only province codes "531" and "270" are mapped. Any other code returns an empty string,
        // and a null sProvCode throws NullPointerException.
        String[][] sdOpMap = { { "531", "a" }, { "532", "b" }, { "533", "c" },
                { "534", "d" }, { "535", "e" }, { "536", "f" }, { "537", "g" },
                { "538", "h" }, { "539", "i" }, { "530", "j" }, { "543", "k" },
                { "546", "l" }, { "631", "m" }, { "632", "n" }, { "633", "o" },
                { "634", "p" }, { "635", "q" } };

        String[][] hubeiOpMap = { { "270", "WH" }, { "710", "XF" },
                { "711", "EZ" }, { "712", "XG" }, { "713", "HG" },
                { "714", "HS" }, { "715", "XN" }, { "716", "JZ" },
                { "717", "YC" }, { "718", "NS" }, { "719", "SY" },
                { "722", "SZ" }, { "724", "JM" }, { "728", "JH" } };

        if (sProvCode.equals("531")) {// 山东省特殊处理
            // A region found in sdOpMap gives its letter plus "00000yd", e.g. "532" gives
            // "b00000yd". An unmatched region keeps "000000yd".
            String sOperID = "000000yd";
            try {
                for (int i = 0; i < sdOpMap.length; i++) {
                    if (sdOpMap[i][0].equals(sRegion)) {
                        sOperID = sdOpMap[i][1] + "00000yd";
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            return sOperID;
        }
        if (sProvCode.equals("270")) {// 湖北省特殊处理
            // A matched ID combines "IB", the two-letter code and the region itself, e.g. "710"
            // gives "IBXF710". An unmatched region keeps "IBOSS".
            String sOperID = "IBOSS";
            try {
                for (int i = 0; i < hubeiOpMap.length; i++) {
                    if (hubeiOpMap[i][0].equals(sRegion)) {
                        sOperID = "IB" + hubeiOpMap[i][1] + sRegion;
                        break;
                    }
                }
            } catch (Exception e) {
                System.out.println("Warning!! getOperByProvCode() exception.");
                return sOperID;
            }
            return sOperID;
        }
        return "";
    }
}
