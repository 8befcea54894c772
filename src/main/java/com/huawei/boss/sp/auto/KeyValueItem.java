/*
 * Key/value pair that also records the name of the message node it belongs to, in id, which starts
 * empty.
 */
package com.huawei.boss.sp.auto;

import com.huawei.boss.sp.util.datatrans.KeyValue;

/**
 * 报文中的一组 key/value 项, id 为其节点名
 */
public class KeyValueItem extends KeyValue {
    private String id = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
