/*
 * Keeps one FIFO queue of DataItems per worker thread behind a lazily created shared instance:
 * init allocates the queues, each worker adds, peeks at and removes items by its own index, and
 * isComplete reports when every queue is empty. Its instance methods all synchronize on the shared
 * object.
 */
package com.huawei.boss.sp.auto;

import java.util.Vector;

/**
 * 作为请求响应队列中请求各线程家目队列的一部分，所有对一个线程队列的操作须在此进行
 */
public class DataSourceSngl {

    private Vector myData[];
    private int threadCount = 0;
    private static DataSourceSngl dataSource = null;

    public static synchronized DataSourceSngl getInstance() {
        if (null == dataSource) {
            dataSource = new DataSourceSngl();
        }
        return dataSource;
    }

    public synchronized void addData(int index, DataItem dataItem) {
        myData[index].addElement(dataItem);
    }

    public synchronized void removeData(int index) {
        myData[index].remove(0);
    }

    public synchronized DataItem getData(int index) {
        if (myData[index].size() > 0) {
            return (DataItem) myData[index].elementAt(0);
        }
        return null;
    }

    /**
     * 查询是否所有线程都已经将各自所担当的请求测试完毕
     *
     */
    public synchronized boolean isComplete() {
        boolean isComplete = true;//默认为完成                                          
        for (int i = 0; i < threadCount; i++) {
            if (myData[i].size() > 0) {
                isComplete = false;
                break;
            }
        }

        return isComplete;
    }

    /**
     * Must run before any other instance method, which would otherwise fail on the null array;
     * calling it again discards every queued item.
     */
    public synchronized void init(int threadCount) {
        this.threadCount = threadCount;
        myData = new Vector[threadCount];
        for (int i = 0; i < threadCount; i++) {
            myData[i] = new Vector(100, 100);
        }
    }

    public static void main(String args[]) {
    }
}
