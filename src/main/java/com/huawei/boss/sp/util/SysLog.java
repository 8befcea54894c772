/*
 * Configures log4j from a properties file in the working directory. The file is named by the
 * CONFIGLOG system property, or "log4j.properties" when that property is unset.
 */
package com.huawei.boss.sp.util;

import java.io.File;

import org.apache.log4j.PropertyConfigurator;

public class SysLog {

  public static synchronized void init() {
    String log4jConfig = System.getProperty("CONFIGLOG");
    if (log4jConfig == null) {
      log4jConfig = "log4j.properties";
    }
    String configPath = System.getProperty("user.dir")
        + System.getProperty("file.separator") + log4jConfig;
    System.out.println("load log4j config file[" + configPath + "]");
    try {
      File myfile = new File(configPath);
      // If the path is not a regular file, log4j is not configured here and only a console notice
      // is printed.
      if (myfile.isFile()) {
        PropertyConfigurator.configure(configPath);
      } else {
        System.out.println("load log4j config file [" + configPath
            + "] failed ,use default");
      }
    } catch (Exception e) {
      System.out.println("load log4j config file failed,please have a check");
    }
  }

  public static void main(String args[]) {
  }
}
