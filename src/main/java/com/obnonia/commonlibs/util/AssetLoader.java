/*
 * Maps an API URL to a text file under /assets/ on the classpath and returns its contents, or an
 * empty string when no file name can be formed or the resource cannot be read.
 */
package com.obnonia.commonlibs.util;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AssetLoader
{
	private static boolean debugEnabled = false;
	public static String readAsset(String api) {
		 String mock=api.replace("//", "?");
		StringBuilder nameBuilder = new StringBuilder();
		Matcher matcher = Pattern.compile("(?:/)(\\w+)").matcher(mock);
		while(matcher.find()){
			nameBuilder.append(matcher.group(1));
			nameBuilder.append("_");
		}
		if(nameBuilder.length()>0){
			nameBuilder.deleteCharAt(nameBuilder.length()-1);
		}
		Logger.debug("Api="+mock+" filename = "+nameBuilder);
		String filename=nameBuilder.toString();
		if(TextUtils.isEmpty(filename)){
			return "";
		}
		StringBuilder sb = new StringBuilder();
		sb.append("/assets/").append(filename).append(".txt");
		InputStream resourceAsStream = AssetLoader.class.getResourceAsStream(sb.toString());
		return new String(readAll(resourceAsStream));
	}
	public static boolean isEnabled()
	{
		return debugEnabled;
	}
	private static byte[] readAll(InputStream is)
	{
		byte[] response;
		try
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int ch;
			while ((ch = is.read()) != -1)
			{
				baos.write(ch);
			}
			response = baos.toByteArray();
			baos.close();
		}
		catch (Exception e)
		{
			// A missing resource arrives as a null stream; the exception this causes is caught and
			// gives an empty array.
			response = new byte[0];
		}
		return response;
	}
}
