package com.obnonia.commonlibs.http;

import com.obnonia.commonlibs.util.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * 提供GSON解析功能[单例类]<br>
 * 提供如下功能：<br>
 * 1、JSON 转 任意对象<br>
 * 2、json的处理均包含在其功能调用的try/catch中,<br>
 * 调用时不用过多考虑<br>
 */
public final class GsonHelper
{
	/**
	 * Created eagerly when the class loads, so getInstance needs no locking.
	 */
	private static GsonHelper instance = new GsonHelper();

	private Gson gson = new Gson();

	private GsonHelper()
	{
	}

	public static GsonHelper getInstance()
	{
		return instance;
	}


	/**
	 * 提供GSON解析功能
	 * 
	 * @param json
	 *            JsonElement 实例
	 * @param type
	 *            任意类型
	 * @return 返回该对象实例
	 */
	public  <T> T fromJson(JsonElement json, Type type)
	{
		// Every parse failure is logged and swallowed, so callers get null instead of an
		// exception. Null input also yields null.
		T jsonbean = null;
		try
		{
			// The cast is unchecked. If T does not match, the ClassCastException surfaces at the
			// caller's assignment.
			jsonbean = (T) gson.fromJson(json, type);
			// The message string is built even while logging is disabled, so the bean's toString
			// runs on every parse.
			Logger.debug("jsonbean=" + jsonbean);
		}
		catch (Exception e)
		{
			Logger.errorWithThrowable("", e);
		}
		return jsonbean;
	}

	/**
	 * 提供GSON解析功能
	 * 
	 * @param json
	 *            JsonElement 实例
	 * @param clazz
	 *            任意类型
	 * @return 返回该对象实例
	 */
	public  <T> T fromJson(Class<T> clazz, JsonElement json)
	{
		T jsonbean = null;
		try
		{
			jsonbean = (T) gson.fromJson(json, clazz);
			Logger.debug("jsonbean=" + jsonbean);
		}
		catch (Exception e)
		{
			Logger.errorWithThrowable("", e);
		}
		return jsonbean;
	}


	/**
	 * 提供GSON解析功能
	 * 
	 * @param json
	 *            字符串格式的json实例
	 * @param clazz
	 *            任意类型
	 * @return 该对象
	 */
	public  <T> T fromJson(Class<T> clazz, String json)
	{
		T jsonbean = null;
		try
		{
			jsonbean = (T) gson.fromJson(json, clazz);
			Logger.debug("jsonbean=" + jsonbean);
		}
		catch (Exception e)
		{
			Logger.errorWithThrowable("", e);
		}
		return jsonbean;
	}

	/**
	 * Use a Type for generic targets such as lists, where a Class would lose the element type.
	 */
	public  <T> T fromJson(String json, Type type)
	{
		T jsonbean = null;
		try
		{
			jsonbean = (T) gson.fromJson(json, type);
			Logger.debug("jsonbean=" + jsonbean);
		}
		catch (Exception e)
		{
			Logger.errorWithThrowable("", e);
		}
		return jsonbean;
	}

}
