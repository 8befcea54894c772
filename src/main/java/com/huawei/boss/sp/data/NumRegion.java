/*
 * Maps service numbers to regions through TelnumInfo, and regions to data source names from the
 * region_ds table. init loads that table once, over a default DBServer connection, into static
 * lists. Lookups fall back to the name iboss when nothing matches or the table has not loaded. The
 * lookup methods call init when isinit is false, but the int, String and getAllDataSource variants
 * set isinit themselves afterwards, so they do not retry a failed load.
 */
package com.huawei.boss.sp.data;

import com.huawei.boss.sp.util.TelnumInfo;

import java.sql.Connection;
import java.util.Vector;

public class NumRegion {

  private static boolean isinit = false;
  private static Vector regionDS = new Vector(); // regionID->dsname
  /**
   * Distinct dsname values; getAllDataSource hands out this same Vector.
   */
  private static Vector allDataSource = new Vector();

  public static synchronized void init() {
    if (isinit) {
      return;
    }
    Connection cnn = null;
    Sqlca getSource = null;
    Sqlca allSource = null;
    try {
      cnn = DBServer.getConnection();
      if (cnn == null) {
        System.out.println("cnn is null!!!!!");
      }

      // Each row becomes a DictItem with region as ID and dsname as content; duplicate rows are
      // kept.
      getSource = new Sqlca(cnn,"select dsname,region from region_ds ");
      getSource.execute();
      while (getSource.next()) {
        DictItem dt = new DictItem();
        dt.ID = getSource.getString("region");
        dt.content = getSource.getString("dsname");
        regionDS.add(dt);
      }
      allSource = new Sqlca(cnn,"select distinct dsname from region_ds ");
      allSource.execute();
      while (allSource.next()) {
        allDataSource.add(allSource.getString("dsname"));
      }
      // Set only when loading succeeded, so a failed load is retried by the next lookup. Once
      // loaded, init() returns at once, since the lists are never cleared.
      isinit = true;
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      try {
        if (getSource != null) {
          getSource.close();
        }
        if (allSource != null) {
          allSource.close();
        }
        if (cnn != null) {
          cnn.close();
        }
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * 根据电话号码取得数据源名称
   * @return String
   */
  public static String getDataSource(long servnum) {
    int myregion = 0;
    String dataSourceName = "iboss";
    // Region 0 from a failed TelnumInfo lookup is searched like any other region and ends in iboss
    // unless region_ds holds region 0.
    if (isinit) {
      //between telnum and region
      myregion = getRegion(servnum);
      // region and datasource
      dataSourceName = getDataSource(myregion);
    }
    else {
      // The recursion stops after one level: it runs only when init() has set isinit.
      init();
      if (isinit)
      dataSourceName = getDataSource(servnum);
    }
    return dataSourceName;
  }
  /**
   *
   * @param myregion int
   * @return String
   */
  public static String getDataSource(int myregion) {
    String dataSourceName = "iboss";
    DictItem dt = null;
    if (isinit) {
      for (int i = 0; i < regionDS.size(); i++) {
        dt = (DictItem) regionDS.elementAt(i);
        // Compares as text, so region 20 matches only an ID of exactly "20", not "020"; the first
        // matching row wins.
        if (dt.ID.equals("" + myregion)) {
          return dt.content;
        }
      }
    }
    else {
      init();
      // Set even when init failed, so this and later lookups use whatever was loaded, possibly
      // nothing, and return iboss without retrying.
      isinit = true;
      dataSourceName = getDataSource(myregion);
    }
    return dataSourceName;

  }

  /**
   * 根据电话号码取得数据源所在地市
   * @return int
   */
  public static int getRegion(long servnum) {
    //根据号码知道区域
    int myregion = 0;
    try {
      // A failure in the lookup or in parsing its result as an int is printed and gives region 0.
      String regionStr = TelnumInfo.getInstance().getRegionByTel(String.valueOf(servnum));
      myregion = Integer.parseInt(regionStr);
    }
    catch (Exception e) {
      System.out.println("warning!!In NumRegion.getRegion" + e.toString());
    }
    return myregion;
  }

  /**
   * 根据数据源名称得到所在的地市
   * @param dataSourceName String
   * @return Vector
   */
  public static Vector getRegion(String dataSourceName) {
    Vector myregion = new Vector();
    DictItem dt = null;
    // Collects every region whose dsname matches, in table order; an unknown name gives an empty
    // Vector.
    if (isinit) {
      for (int i = 0; i < regionDS.size(); i++) {
        dt = (DictItem)regionDS.elementAt(i);
        if (dt.content.equals(dataSourceName)) {
          myregion.add(dt.ID);
        }
      }
    }
    else {
      init();
      isinit = true;
      myregion = getRegion(dataSourceName);
    }
    return myregion;
  }

  public static Vector getAllDataSource() {
    if (isinit) {
      // Returns the shared static Vector, so any change a caller makes is seen by all others.
      return allDataSource;
    }
    else {
      init();
      isinit = true;

    }
    return allDataSource;
  }

  /**
   * main
   */
  public static void main(String[] args) {
    try {
      System.out.println("telnum 13500000000 's region is :" +
                         NumRegion.getDataSource(13500000000L));
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

}
