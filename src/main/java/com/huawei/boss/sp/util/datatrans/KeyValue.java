/*
 * Mutable holder for a converted name and its value; both start as empty strings, so they read as
 * null only if a setter stores null.
 */
package com.huawei.boss.sp.util.datatrans;

/**
 * 转义结果: 转换后的名称和值
 */
public class KeyValue {
    private String key = "";
    private String value = "";

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
