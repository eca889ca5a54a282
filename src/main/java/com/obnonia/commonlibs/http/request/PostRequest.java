/*
 * Sends a POST whose body is the params form-encoded as application/x-www-form-urlencoded; the URL
 * is used unchanged.
 */
package com.obnonia.commonlibs.http.request;

import com.obnonia.commonlibs.http.HttpRequestBase;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;

public final class PostRequest extends HttpRequest
{

	@Override
	final void writeBody(HttpURLConnection conn)
	{
		try
		{
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.addRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			// With null params the method and headers are still set but no body is written.
			if (params != null)
			{
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				for (Entry<String, String> entry : params.entrySet())
				{
					pairs.add(new BasicNameValuePair(entry.getKey(), entry
							.getValue()));
				}
				OutputStreamWriter writer = new OutputStreamWriter(
						conn.getOutputStream());
				// Pairs are UTF-8 form-encoded and joined with '&', e.g. {a: "1", b: "x y"}
				// becomes "a=1&b=x+y" in map iteration order.
				String format = URLEncodedUtils.format(pairs, "UTF-8");
				writer.write(format);
				writer.flush();
				writer.close();
			}
		}
		catch (ProtocolException e)
		{
			// A rejected request method or a failed write sets status 400.
			statusCode = 400;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			statusCode = 400;
		}
	}

	public PostRequest(HttpRequestBase httprequestbase)
	{
		super(httprequestbase);
	}

	@Override
	protected final URL buildUrl()
	{
		try
		{
			// A malformed url yields null, reported by execute as status 400.
			return new URL(url);
		}
		catch (MalformedURLException e)
		{
		}
		return null;
	}
}
