/*
 * Dumps several collection types to standard output for debugging, with one overload per type,
 * each framed by Begin and End banner lines and writing one --|-- line per entry or row. Every
 * overload catches any Exception and prints its stack trace, so a failure never reaches the caller
 * but cuts the listing short and skips the End banner. Overload choice follows the argument's
 * static type, and main calls four of the six overloads on sample data.
 */
package com.huawei.boss.sp.util;

import com.gmcc.boss.common.cbo.global.cbo.common.CRSet;
import com.gmcc.boss.common.cbo.global.cbo.common.CTagSet;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * 日志记录工具类
 */
public class LogPrinter
{
    /**
     * 已CTagSet形式输出，结构为：key=value\n
     * @param ts CTagSet
     */
    public static void print(CTagSet ts)
    {
        try {
            System.out.println("----------CTagSetBegin----------");
            Set set = ts.keySet();
            Iterator it = set.iterator();
            String key = "";
            String val = "";
            while (it.hasNext()) {
                key = it.next().toString();
                // If a stored value is null, toString throws NullPointerException; the catch then
                // ends the dump before the End banner, so later keys are not printed.
                val = ts.get(key).toString();
                System.out.println("--|--" + key + "=" + val);
            }
            System.out.println("-----------CTagSetEnd-----------");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 已CRSet形式输出，结构为：字段1;字段2;字段3;...\n
     * @param crset CRSet
     */
    public static void print(CRSet crset)
    {
        try {
            System.out.println("----------CRSetBegin----------");
            int cc = crset.GetColumnCount();
            int rc = crset.GetRowCount();
            StringBuilder sb = null;
            for (int i = 0; i < rc; i++) {
                sb = new StringBuilder();
                for (int j = 0; j < cc; j++) {
                    // Joins columns with a semicolon and no leading separator, so a row holding a,
                    // b and c prints as --|--[Row0]--a;b;c.
                    if (j != 0) {
                        sb.append(";");
                    }
                    sb.append(crset.GetValue(i, j));
                }
                System.out.println("--|--[Row" + i + "]--" + sb.toString());
            }
            System.out.println("-----------CRSetEnd-----------");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 已Hashtable形式输出，结构为：key=value\n
     * 
     * @param hash Hashtable
     */
    public static void print(Hashtable hash)
    {
        try {
            System.out.println("----------HashtableBegin----------");
            Enumeration e = hash.keys();
            String key = "";
            String val = "";
            while (e.hasMoreElements()) {
                Object k = e.nextElement();
                key = k.toString();
                // Hashtable rejects null keys and values, so toString here meets no null entry; a
                // null hash argument fails at keys() and is caught.
                val = hash.get(k).toString();
                System.out.println("--|--" + key + "=" + val);
            }
            System.out.println("-----------HashtableEnd-----------");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 已HashMap形式输出，结构为：key=value\n
     * 
     * @param map HashMap
     */
    public static void print(HashMap map)
    {
        try {
            System.out.println("----------HashMapBegin----------");
            Set set = map.keySet();
            Iterator it = set.iterator();
            String key = "";
            String val = "";
            while (it.hasNext()) {
                Object k = it.next();
                // String.valueOf turns a null key or value into the text null, so, unlike the
                // CTagSet overload, this one keeps going past null entries, which HashMap allows.
                key = String.valueOf(k);
                val = String.valueOf(map.get(k));
                System.out.println("--|--" + key + "=" + val);
            }
            System.out.println("-----------HashMapEnd-----------");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 已Vector形式输出，结构为：***\n
     * 
     * @param vector Vector
     */
    @SuppressWarnings("deprecation")
	public static void print(Vector vector)
    {
        try {
            System.out.println("----------VectorBegin----------");
            int size = vector.size();
            for (int i = 0; i < size; i++) {
                // String concatenation renders each element via String.valueOf, so a null element
                // prints as null and a nested map prints in its toString form.
                System.out.println("--|--[" + i + "]--" + vector.elementAt(i));
            }
            System.out.println("-----------VectorEnd-----------");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 已List形式输出，结构为：***\n
     * 
     * @param list List
     */
    @SuppressWarnings("rawtypes")
	public static void print(List list)
    {
        try {
            System.out.println("----------ListBegin----------");
            int size = list.size();
            for (int i = 0; i < size; i++) {
                // Fetches each element by index, which is constant time on ArrayList but walks a
                // LinkedList, making the whole dump quadratic there.
                System.out.println("--|--[" + i + "]--" + list.get(i));
            }
            System.out.println("-----------ListEnd-----------");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
	public static void main(String[] args)
    {
        HashMap map = new HashMap();
        map.put("www", "HashMap1");
        map.put("eee", "HashMap2");
        // HashMap gives no ordering guarantee, so www and eee may print in either order.
        print(map);

        Hashtable hash = new Hashtable();
        hash.put("www", "Hashtable1");
        hash.put("eee", "Hashtable2");
        hash.put("xxx", "Hashtable3");
        print(hash);

        Vector vec = new Vector();
        vec.add(map);
        vec.add(hash);
        vec.add("Vector");
        // vec is declared as Vector, which also implements List, so the more specific
        // print(Vector) is chosen.
        print(vec);

        List list = new ArrayList();
        list.add(map);
        list.add(hash);
        list.add("ArrayList");
        print(list);

    }
}
