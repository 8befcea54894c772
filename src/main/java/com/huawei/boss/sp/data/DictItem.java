/*
 * Pairs a lookup key (ID) with its mapped value (content); the no-argument constructor sets both
 * to empty strings.
 */
package com.huawei.boss.sp.data;

/////////////////////////////////////////////
//
// 对照目录项
//
/////////////////////////////////////////////
public class DictItem
{
  public String ID;   //数值
  public String content;   //描述

  public DictItem()
  {
    ID="";
    content="";
  }

  public DictItem(String theId,String theCont)
  {
    ID=theId;
    content=theCont;
  }
}
