/*
 * Sends a GET request: query parameters are form-encoded onto the URL and no body is written.
 */
package com.obnonia.commonlibs.http.request;

import com.obnonia.commonlibs.http.HttpRequestBase;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;

public final class GetRequest extends HttpRequest
{


	public GetRequest(HttpRequestBase httprequestbase)
	{
		super(httprequestbase);
	}

	@Override
	final void writeBody(HttpURLConnection conn)
	{
	}

	@Override
	protected final URL buildUrl()
	{
		String urlstr=url;
		if (params != null && !params.isEmpty())
		{
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			for (Entry<String, String> entry : params.entrySet())
			{
				pairs.add(new BasicNameValuePair(entry.getKey(), entry
						.getValue()));
			}
			urlstr+="?"+(URLEncodedUtils.format(pairs, "utf-8"));
		}
		try
		{
			return new URL(urlstr);
		}
		catch (MalformedURLException e)
		{
		}
		// A malformed URL yields null, which execute reports as status 400.
		return null;
	}
}
