/*
 * Keeps one FIFO list of objects per thread index in a single shared instance: init sizes the
 * array, producers append with addData, consumers peek with getData and drop the head with
 * removeData, and isComplete is true once every list is empty.
 */
package com.huawei.boss.sp.auto;

import java.util.LinkedList;

/**
 * 请求响应认证信息队列
 */
public class DataVessel {

    private LinkedList dataVessel[];

    private static DataVessel instance = null;

    private int size = 0;

    private DataVessel() {
    }

    /**
     * 空间申请
     */
    public synchronized void init(int size) {
        this.size = size;
        dataVessel = new LinkedList[size];
        for (int i = 0; i < size; i++) {
            dataVessel[i] = new LinkedList();
        }
    }

    /**
     * 查询是否所有线程信息容器里已经是空，以判断是否所有认证信息均已经协助完成
     */
    public synchronized boolean isComplete() {
        // Before init, size is 0, so this returns true.
        boolean isComplete = true;
        for (int i = 0; i < size; i++) {
            if (dataVessel[i].size() > 0) {
                isComplete = false;
                break;
            }
        }
        return isComplete;
    }

    /**
     * 实例化，为单例模式
     */
    public static synchronized DataVessel getInstance() {
        if (instance == null) {
            instance = new DataVessel();
        }
        return instance;
    }

    /**
     * 对某一线程队列而言，认证信息集将认证成功返回的所有信息集合加入该队列末尾
     */
    public synchronized void addData(int index, Object dataItem) {
        dataVessel[index].addLast(dataItem);
    }

    /**
     * 请求测试将认证信息从队列首部抽取出
     */
    public synchronized void removeData(int index) {
        // The list must not be empty, because LinkedList.removeFirst throws
        // NoSuchElementException, so callers peek with getData first.
        dataVessel[index].removeFirst();
    }

    /**
     * 请求测试取一个认证信息
     */
    public synchronized Object getData(int index) {
        if (dataVessel[index].size() > 0) {
            return dataVessel[index].getFirst();
        }
        return null;
    }
}
