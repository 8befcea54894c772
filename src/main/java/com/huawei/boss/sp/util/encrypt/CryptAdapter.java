/*
 * Gathers numbered string encrypt and decrypt wrappers and dispatches to them by number through
 * reflection. Pairs 1 and 2 take only the text; pair 3 also takes a key and delegates to
 * TripleDES.
 */
package com.huawei.boss.sp.util.encrypt;

import com.huawei.boss.sp.util.PublicFunc;

import java.lang.reflect.Method;

public class CryptAdapter
{
	/**
	 * 加密函数1
	 */
	public static String encrypt1(String str) throws Exception
	{
		try
		{
			return PublicFunc.encrypt(str);

		}
		catch (Exception e)
		{
			throw e;
		}
	}

	/**
	 * 解密函数1
	 */
	public static String decrypt1(String str) throws Exception
	{
		try
		{
			return PublicFunc.decrypt(str);
		}
		catch (Exception e)
		{
	
			throw e;
		}
	}
	
	/**
	 * 加密函数2 Base64
	 */	
	public static String encrypt2(String str) throws Exception
	{
		try
		{
			return Base64Crypt.encrypt(str);
		}
		catch (Exception e)
		{
			throw e;
		}
	}

	/**
	 * 解密函数2 Base64
	 */
	public static String decrypt2(String str) throws Exception
	{
		try
		{
			return Base64Crypt.decrypt(str);
		}
		catch (Exception e)
		{
	
			throw e;
		}
	}
	
	/**
	 * 加密函数3 TripleDES
	 */
	public static String encrypt3(String key, String str) throws Exception
	{
		try
		{
			return TripleDES.encode(key, str);
		}
		catch (Exception e)
		{
			throw e;
		}
	}

	/**
	 * 解密函数3 TripleDES
	 */
	public static String decrypt3(String key, String str) throws Exception
	{
		try
		{
			return TripleDES.decode(key, str);
		}
		catch (Exception e)
		{
	
			throw e;
		}
	}
	
	/**
	 * 加密函数入口
	 * @param method 加密算法
	 * @param key 加密种子 加密算法用到才有用,反之传null
	 * @param str 需加密的字符串
	 * @return
	 * @throws Exception
	 */
	public static String encrypt(int method,String key,String str) throws Exception{
		String s = str;
		if(key == null){
			Class[] paramsType = { String.class };
			// The method is found by name, so encrypt(3, "k", s) calls encrypt3(k, s). A null key
			// looks for a one-argument overload, so method 3 with a null key, or method 1 or 2
			// with a key, throws NoSuchMethodException.
			Method m = CryptAdapter.class.getMethod("encrypt" + method,paramsType);
			// An exception thrown by the wrapper reaches the caller wrapped in
			// InvocationTargetException, not as its original type.
			s = (String)m.invoke(null, str);
		}else{
			Class[] paramsType = { String.class,String.class };
			Method m = CryptAdapter.class.getMethod("encrypt" + method,paramsType);
			s = (String)m.invoke(null, key,str);
		}
		return s;
	}
	
	/**
	 * 解密函数入口
	 * @param method 解密算法
	 * @param key 解密种子 解密算法用到才有用,反之传null 
	 * @param str 需解密的字符串
	 * @return
	 * @throws Exception
	 */
	public static String decrypt(int method,String key,String str) throws Exception{
		String s = null;
		if(key == null){
			Class[] paramsType = { String.class };		
			// The lookup works as in encrypt: the number and whether key is null must together
			// match an existing decryptN overload.
			Method m = CryptAdapter.class.getMethod("decrypt" + method, paramsType);
			s = (String)m.invoke(null, str);	
		}else{
			Class[] paramsType = { String.class,String.class };		
			Method m = CryptAdapter.class.getMethod("decrypt" + method, paramsType);
			s = (String)m.invoke(null, key,str);	
		}
		return s;
	}
}
