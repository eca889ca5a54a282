/*
 * Sends a multipart/form-data POST: each param becomes a text part and the optional fileStream is
 * streamed as a file part named by fieldName and fileName, reporting upload percent to the
 * listener. These fields must be set before execute calls writeBody.
 */
package com.obnonia.commonlibs.http.request;

import com.obnonia.commonlibs.http.HttpRequestBase;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map.Entry;

public final class MultipartRequest extends HttpRequest
{

	public InputStream fileStream;

	public String fileName = null;

	public String fieldName = null;

	
	@Override
	final void writeBody(HttpURLConnection conn)
	{
		try
		{
			// The boundary is the current time in milliseconds as decimal text; the header, each
			// part delimiter and the closing delimiter must all use the same value.
			final String random = String.valueOf(System.currentTimeMillis());
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + random);
			// Each part opens with CRLF, "--", the boundary and CRLF; the closing delimiter adds a
			// trailing "--".
			final byte[] parseString = ("\r\n--" + random + "\r\n").getBytes();
			final byte[] endBoundary = ("\r\n--" + random + "--" + "\r\n")
					.getBytes();
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			if (params != null)
			{
				for (Entry<String, String> entry : params.entrySet())
				{
					out.write(parseString);
					out.write(String
							.format("Content-Disposition: form-data; name=\"%1$s\"\r\n\r\n%2$s",
									entry.getKey(), entry.getValue()).getBytes());
				}

			}

			if (fileStream != null)
			{
				String headFormat = "Content-Disposition: form-data; name=\""
						+ fieldName + "\"; filename=\"" + fileName + "\"\r\n\r\n";
				String headStr = "\r\n--" + random + "\r\n" + headFormat;
				out.write((headStr).getBytes());
				// available() is read once before copying and taken as the total size; when it is
				// 0 no progress is published.
				int availablelength = fileStream.available();
				int publishLength = 0;
				int length = -1;
				int divide = 1024;
				byte[] buf = new byte[divide];
				while ((length = fileStream.read(buf)) != -1)
				{
					out.write(buf, 0, length);
					publishLength += length;
					// progress in percent of the initially available bytes
					if (availablelength > 0)
					{
						// Multiplying as long avoids int overflow; e.g. 3072 of 4096 bytes gives
						// 307200 / 4096 = 75 percent.
						listener.publishProgress((int) (publishLength * 100L
								/ availablelength));
					}
				}
				out.write("\r\n".getBytes());
				fileStream.close();
			}
			out.write(endBoundary);
			out.flush();
			out.close();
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

	public MultipartRequest(HttpRequestBase httprequestbase)
	{
		super(httprequestbase);
	}

	@Override
	protected final URL buildUrl()
	{
		try
		{
			return new URL(url);
		}
		catch (MalformedURLException e)
		{
		}
		return null;
	}
}
