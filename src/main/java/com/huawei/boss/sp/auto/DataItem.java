/*
 * Carries one test request: the service number and business id it concerns, a Hashtable of values
 * to send, and two Vectors for compound and key-value data. It stores the references handed to its
 * setters and returns the same references; every field starts null, so readers must check before
 * use.
 */
package com.huawei.boss.sp.auto;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 请求响应队列中请求测试帐号集合，有此一个对象来代表
 */
public class DataItem {

    private String servNum = null;//测试电话号码
    private String bizID = null;
    private Hashtable sendValue = null;//发送参数集
    private Vector multiVec = null;//对于multi Node exist，组成一数组，每组有自己的Hashtable
    private Vector keyValueVecAll = null;

    public Vector getKeyValueVecAll() {
        return keyValueVecAll;
    }

    public void setKeyValueVecAll(Vector keyValueVecAll) {
        this.keyValueVecAll = keyValueVecAll;
    }

    public Vector getMultiVec() {
        return multiVec;
    }

    public void setMultiVec(Vector multiVec) {
        this.multiVec = multiVec;
    }

    public Hashtable getValueMap() {
        return sendValue;
    }

    public void setValueMap(Hashtable sendValue) {
        this.sendValue = sendValue;
    }

    public String getServNum() {
        return servNum;
    }

    public void setServNum(String servNum) {
        this.servNum = servNum;
    }

    public String getBizID() {
        return bizID;
    }

    public void setBizID(String bizID) {
        this.bizID = bizID;
    }
}
