/*
 * Base of the HTTP requests: execute builds the URL through the subclass, opens a connection with
 * the timeouts and headers, lets the subclass write the method and body, then stores the status
 * code, the response text and any Set-Cookie values in fields. Callers set url, params and headers
 * before execute and read statusCode, response and cookie after it. Failures are reported through
 * statusCode rather than thrown.
 */
package com.obnonia.commonlibs.http.request;

import com.obnonia.commonlibs.http.HttpRequestBase;
import com.obnonia.commonlibs.http.HttpUtils;
import com.obnonia.commonlibs.util.Logger;

import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public abstract class HttpRequest
{
	protected String tag = getClass().getSimpleName();
	protected String url;
	public int connectTimeout = 30 * 1000;
	public int readTimeout = 30 * 1000;
	private HashMap<String, String> headers = new HashMap<String, String>();
	protected HttpRequestBase listener;
	private String charset = "UTF-8";
	/**
	 * Starts at 200, so a connection that is not an HttpURLConnection still has its response read.
	 */
	protected int statusCode = 200;
	public String cookie;
	public String response;

	public HttpRequest(HttpRequestBase listener)
	{
		super();
		this.listener = listener;
	}

	public final void setUrl(String url)
	{
		this.url = url;
	}

	public final void addHeader(String name, String value)
	{
		headers.put(name, value);
	}

	abstract void writeBody(HttpURLConnection conn);

	protected Map<String, String> params;

	protected abstract URL buildUrl();

	public final void setParams(Map<String, String> params2)
	{
		this.params = params2;
	}

	public final String getUrl()
	{
		return url;
	}

	public final int getStatusCode()
	{
		return statusCode;
	}

	public final void execute()
	{
		URL buildUrl = buildUrl();
		// When buildUrl gives null, nothing is sent and the status becomes 400.
		if (buildUrl == null)
		{
			statusCode = 400;
			return;
		}
		try
		{
			URLConnection connection = buildUrl.openConnection();

			connection.setConnectTimeout(connectTimeout);
			connection.setReadTimeout(readTimeout);
			connection.setUseCaches(false);
			Logger.info(tag, "url=" + (buildUrl.toString()));
			Logger.info(tag, "headers=" + headers);
			connection.addRequestProperty("Accept-Encoding", "gzip, deflate");
			for (Entry<String, String> header : headers.entrySet())
			{
				connection.addRequestProperty(header.getKey(), header.getValue());
			}

			Logger.info(tag, "params =" + params);

			// writeBody must run before getResponseCode, since reading the response code sends the
			// request and the method and body can no longer be set after that.
			if (connection instanceof HttpURLConnection)
			{
				writeBody((HttpURLConnection) connection);
				statusCode = ((HttpURLConnection) connection).getResponseCode();
			}
			Logger.info(tag, "Http status = " + statusCode);
			if (statusCode == 200)
			{
				response = HttpUtils.readResponse(connection);
				Logger.info(tag, "response =" + response);
			}
			else if (connection instanceof HttpURLConnection)
			{
				// Non-200 responses take their text from the error stream instead.
				response = HttpUtils.readString(((HttpURLConnection) connection)
						.getErrorStream());
				Logger.error(response);
			}
			Map<String, List<String>> headerFields = connection.getHeaderFields();
			for (String key : headerFields.keySet())
			{
				if ("Set-Cookie".equals(key))
				{
					System.out.println("key=" + key + ",开始获取cookie");
					List<String> list = headerFields.get(key);

					StringBuilder sb = new StringBuilder();
					for (String s : list)
					{
						// Keeps each cookie up to and including its first ';' and concatenates
						// them, e.g. "a=1; Path=/" and "b=2; HttpOnly" give "a=1;b=2;".
						sb.append(s.substring(0, s.indexOf(";") + 1))
							.toString();
					}
					cookie = sb.toString();
				}
			}
			return;
		}
		catch (SocketTimeoutException e)
		{
			// Timeouts and any other failure while connecting or reading both leave status 12 for
			// getStatusCode.
			statusCode = 12;
		}
		catch (Exception e2)
		{
			e2.printStackTrace();
			statusCode = 12;
		}
		Logger.info(tag, "Http status = " + statusCode);
	}

	public final Map<String, String> getParams()
	{
		return params;
	}

}
