/*
 * Carries values into and out of service handlers inside a single HashMap. Fixed keys hold service
 * type, return code and info, operator and channel, and free message fields are stored under
 * upper-cased keys. Under RECORDVALUE the map also holds a List of HashMaps, one per record, so a
 * single instance can carry one message or many rows. The no-arg constructor seeds this list with
 * one empty record, and the other constructors call it first, so record index 0 exists from the
 * start. Record setters reuse the record at an index below the list size and otherwise append, so
 * a large index never leaves gaps.
 */
package com.jalnovia.boss.inter.boss30.common.valuebean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *1、ValueBean for BLF-svr 输入量与输出量
 *2、内含一个K,V MAP
 *3、包含SERVICETYPE、RETCODE、RETINFO等 必须字段，并以static形式传递
 *4、能同时支持 单笔记录 与多笔记录  MAP->List->MAP
 *分别调用 get/setMsgValue() 来进行字段操作，而列表操作调用get/setRecordValue()来进行操作
 *这里Key的保存为大写
 *
 *1.ServiceParam valuebox = new ServiceParam();
 *2.valuebox.setBusiCode(s);
 *3.valuebox.setMsgValue("filed1","data1");
 *4.valuebox.setMsgValue("filed2","data2");
 *5.valuebox.setRecordValue(1,"filed2","data3");
 */

public class ServiceParam implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The constant string : RECORDVALUE  保存列表类的所有数据
     */
    private static final String recordKey = "RECORDVALUE";
    /**
     * The constant string : SERVICETYPE  保存业务类型
     */
    private static final String busiCodeKey = "SERVICETYPE";
    /**
     * The constant string : RETCODE 返回码
     */
    private static final String returnCodeKey = "RETCODE";
    /**
     * The mapping of  code  返回码对应信息
     */
    private static final String returnMessageKey = "RETINFO";
    /**
     * The constant string : OPTR 操作员信息
     */
    private static final String optrKey = "OPTR";
    /**
     * The constant string : CHANNEL 渠道信息
     */
    private static final String channelKey = "CHANNEL";
    /**
     * The constant string : CHANNELTYPE 渠道类型信息
     */
    private static final String channelTypeKey = "CHANNELTYPE";
    /**
     * The HashMap  for value save
     */
    private HashMap map = new HashMap();


    public ServiceParam() {
        //create List And MAP
        List tmpList = new ArrayList();
        // The seeded empty record is why size() starts at 1 and getReordKeys can read record 0 on
        // a fresh instance.
        Map tmpMap = new HashMap();
        tmpList.add(tmpMap);
        map.put(recordKey, tmpList);
    }

    /**
     * 通过MAP来初始化一个ServiceParam
     */
    public ServiceParam(Map map)  {
        // Entries are copied without upper-casing, so mixed-case keys are not reachable through
        // getMsgValue. A RECORDVALUE entry in the source replaces the seeded list.
        this();
        Object[] keys= map.keySet().toArray();
        for(int i =0 ;i<keys.length;i++)
            this.map.put(keys[i],map.get(keys[i]));
    }
    /**
     * 通过BUSICODE 来初始化一个ServiceParam
     */
    public ServiceParam(String busiCode) {
        this();
        map.put(busiCodeKey, busiCode);
    }

    /**
     * Returns the live map, so changes made through it write straight into this object.
     */
    public Map getMap() {
        return map;
    }

    /**
     * Header keys share the map with message fields, so setMsgValue("retcode", x) overwrites the
     * same entry as setReturnCode.
     */
    public void setBusiCode(String busiCode) {
        map.put(busiCodeKey, busiCode);
    }

    public String getBusiCode() {
        return (String) map.get(busiCodeKey);
    }

    public void setReturnCode(String Code) {
        map.put(returnCodeKey, Code);
    }

    public String getReturnCode() {
        return (String) map.get(returnCodeKey);
    }

    public void setReturnMessage(String Message) {
        map.put(returnMessageKey, Message);
    }

    public String getReturnMessage() {
        return (String) map.get(returnMessageKey);
    }

    public void setOptr(String optr) {
        map.put(optrKey, optr);
    }

    public String getOptr() {
        return (String) map.get(optrKey);
    }

    public void setChannel(String channel) {
        map.put(channelKey, channel);
    }

    public String getChannel() {
        return (String) map.get(channelKey);
    }

    public void setChannelType(String channelType) {
        map.put(channelTypeKey, channelType);
    }

    public String getChannelType() {
        return (String) map.get(channelTypeKey);
    }

    /**
     * The key is upper-cased on both set and get, so "name" and "NAME" address one entry, and a
     * null key throws NullPointerException.
     */
    public void setMsgValue(String key, String value) {
        map.put(key.toUpperCase(), value);
    }

    /**
     * The result is cast to String, so a non-String stored under the same key via setMsgObject
     * throws ClassCastException here.
     */
    public String getMsgValue(String key) {
        return (String) map.get(key.toUpperCase());
    }
    public void setMsgObject(String key,Object object)
    {
        map.put(key.toUpperCase(), object);
    }
    public Object getMsgObject(String key)
    {
        return map.get(key.toUpperCase());
    }
    /**
     * Counts records, not fields, so a fresh instance reports 1.
     */
    public int size()
    {
        int size= 0;
        List list = (List)map.get(recordKey);
        if (list!=null)
            size = list.size();
        return size;
    }

    public void setRecordValue(int index, String key, String value)
    {
        List list = null;
        HashMap record = null;
        if (map.containsKey(recordKey))
            list = (List)map.get(recordKey);
        else
        {
            list = new ArrayList();
            map.put(recordKey,list);
        }
        // An index below the size reuses that record and any larger index appends, so index 5 on a
        // fresh instance creates record 1.
        if (index < list.size())
            record = (HashMap)list.get(index);
        else
        {
            record = new HashMap();
            list.add(record);
        }
        // Only the named field is set, and other fields of an existing record stay.
        record.put(key.toUpperCase(),value);
    }
    public void setRecordObject(int index, String key, Object value)
    {
        List list = null;
        HashMap record = null;
        if (map.containsKey(recordKey))
            list = (List)map.get(recordKey);
        else
        {
            list = new ArrayList();
            map.put(recordKey,list);
        }
        if (index < list.size())
            record = (HashMap)list.get(index);
        else
        {
            record = new HashMap();
            list.add(record);
        }
        record.put(key.toUpperCase(),value);
    }

    /**
     * A missing list, an out-of-range index or an absent key all yield "" rather than null.
     */
    public String getRecordValue(int index,String key)
    {
        List list = (List)map.get(recordKey);
        if( list != null && index< list.size())
        {
            HashMap record = (HashMap)list.get(index);
            String value = (String)record.get(key.toUpperCase());
            if (value!= null)
                return value;
        }
        return "";
    }

    /**
     * Unlike getRecordValue, an absent value yields null here.
     */
    public Object getRecordObject(int index,String key)
    {
        Object value=null;
        List list = (List)map.get(recordKey);
        if( list != null && index< list.size())
        {
            HashMap record = (HashMap)list.get(index);
            value = record.get(key.toUpperCase());
        }
        return value;
    }

    public void setRecord(int index,String keys[],String values[]) throws Exception
    {
        List list = null;
        HashMap record = null;
        // Rejects a negative index, null arrays or arrays of unequal length.
        if ( (index<0) || (keys==null) || (values==null) ||(keys.length!= values.length))
        {
            throw new Exception("\u8f93\u5165\u53c2\u6570\u975e\u6cd5\uff01");
        }
        if (map.containsKey(recordKey))
            list = (List)map.get(recordKey);
        else
        {
            list = new ArrayList();
            map.put(recordKey,list);
        }
        if (index < list.size())
            record = (HashMap)list.get(index);
        else
        {
            record = new HashMap();
            list.add(record);
        }
        // The record is cleared first so it holds exactly the given pairs, so keys {"a","b"} with
        // values {"1","2"} give {A=1, B=2}.
        record.clear();
        for(int i=0;i<keys.length;i++)
        {
          record.put(keys[i].toUpperCase(),values[i]);
        }
    }
    /**
     * Stores the given map object itself without upper-casing its keys, replacing the record at an
     * index below the size and appending otherwise.
     */
    public void setRecord(int index,HashMap record)
    {
        List list = null;
        if (map.containsKey(recordKey))
            list = (List)map.get(recordKey);
        else
        {
            list = new ArrayList();
            map.put(recordKey,list);
        }
        if (index < list.size())
            list.set(index,record);
        else
            list.add(record);
    }

    /**
     * Returns null for an out-of-range index; otherwise it returns the stored record itself.
     */
    public HashMap getRecord(int index)
    {
        HashMap record = null;
        if (map.containsKey(recordKey))
        {
            List list = (List)map.get(recordKey);
            if( (index>=0) && (index < list.size()))
                 record = (HashMap)list.get(index);
        }
        return record;
    }
    /**
     * The result includes the header keys and RECORDVALUE alongside the message field keys.
     */
    public String[] getKeys()
    {
        String keys[] = null;
        keys = (String[])map.keySet().toArray(new String[0]);
        return keys;
    }
    /**
     * Keys are read from record 0 only, and later records may hold different keys.
     */
    public String[] getReordKeys()
    {
        String keys[] = null;
        ArrayList list = (ArrayList)map.get(recordKey);
        if (list!=null)
        {
            HashMap record=(HashMap)list.get(0);
            keys = (String[])record.keySet().toArray(new String[0]);
        }
        return keys;
    }
}
