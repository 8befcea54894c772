/*
 * Captures the process environment once, when the class is initialized, by running the OS listing
 * command ("cmd /c SET" on Windows, "env" elsewhere) and parsing its output into a shared map.
 * getEnv answers from that snapshot, so variables changed after class load are not seen.
 */
package com.huawei.boss.sp.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

public class SystemEnv
{
  private static final Logger logger = Logger.getLogger(SystemEnv.class);
  private static ConcurrentHashMap<String, String> ENV_MAP = new ConcurrentHashMap<String, String>();

  static
  {
    Process p = null;
    String cmd = null;
    BufferedReader reader = null;
    String osName = System.getProperty("os.name").toLowerCase();
    logger.debug("The OS name is " + osName);
    if (osName.startsWith("windows"))
    {
      cmd = "cmd /c SET";
    }
    else
    {
      cmd = "env";
    }
    logger.debug("The system command is " + cmd);
    try
    {
      p = Runtime.getRuntime().exec(cmd);
      reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
      setEnvMap(reader);
    }
    catch (Exception e)
    {
      // A failed command is logged, leaving ENV_MAP empty or partly filled, so getEnv then returns
      // its defaults.
      logger.error("CMD[" + cmd + "]Execute Error", e);
    }
    finally
    {
      // The reader is closed before the process is destroyed. Each is null-checked because exec or
      // the reader setup may have failed before it was assigned.
      try
      {
        if (reader != null)
        {
          reader.close();
          reader = null;
        }
        if (p != null)
        {
          p.destroy();
          p = null;
        }
      }
      catch (Exception e)
      {
        logger.error("Release Resource Error", e);
      }
    }
  }

  private static void setEnvMap(BufferedReader commandResult) throws Exception
  {
    String line = null;
    String[] keyValue = null;
    while ((line = commandResult.readLine()) != null)
    {
      // split only at the first '=' so values containing '=' stay whole
      keyValue = line.split("=", 2);
      // A line without '=' gives one element and is skipped. Key and value are trimmed, and a
      // repeated key keeps the later value, e.g. "PATH = /bin" stores PATH -> "/bin".
      if((keyValue!=null) && keyValue.length>=2)
    	  ENV_MAP.put(keyValue[0].trim(), keyValue[1].trim());
    }
  }

  /**
   * 功能描述：获取当前系统环境变量 <br>
   * 功能详细描述：获取当前系统环境变量，不存在或为空时返回默认值<br>
   */
  public static String getEnv(String envName, String defaultValue)
  {
    // envName must not be null, or trim throws. An empty stored value is treated like a missing
    // one, so both cases return defaultValue.
    String envValue = ENV_MAP.get(envName.trim());
    if (envValue == null || "".equals(envValue))
    {
      envValue = defaultValue;
      logger.debug("Return Default Value");
    }
    return envValue;
  }

  public static void main(String[] args)
  {
    // Prints each captured pair next to System.getenv for the same key, for comparison.
    Enumeration e = ENV_MAP.keys();
    String key = "";
    String val = "";
    while (e.hasMoreElements())
    {
      key = e.nextElement().toString();
      val = ENV_MAP.get(key);
      System.out.println(key + "=" + val);
      System.out.println(key + "=" + System.getenv(key));
    }
  }
}
