/*
 * Runs startup steps in fixed order: logging first, then configs, dictionaries, business
 * definitions.
 */
package com.huawei.boss.sp.util;

import com.huawei.boss.sp.auto.BizDef;

public class SystemInit {
  public static void init() throws Exception {
    SysLog.init();
    Configs.init();
    DictManager.init(null);
    BizDef.init(null);
  }

  public static void main(String args[]) {
  }
}
