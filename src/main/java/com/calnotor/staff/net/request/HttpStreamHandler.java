/*
 * URL stream handler for plain HTTP that opens connections on the OkHttpClient shared through
 * HttpHelper. When HostMapper has an address for the URL's host, the first match of the host name
 * in the URL text is replaced by that address. The original name is then sent in the Host header,
 * so the server still sees the requested host. The proxy variant does the same on a cloned client.
 */
package com.calnotor.staff.net.request;

import com.squareup.okhttp.OkHttpClient;

import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public final class HttpStreamHandler extends URLStreamHandler {
    private static final String tag = HttpStreamHandler.class.getSimpleName();

    @Override
    protected final int getDefaultPort() {
        // Used for http URLs that name no port.
        return 80;
    }

    @Override
    protected final URLConnection openConnection(URL u) throws MalformedURLException {
        String ip = HostMapper.getInstance().resolve(u.getHost());
        URL originUrl = ip != null ? new URL(u.toString().replaceFirst(u.getHost(), ip))
                : u;
        OkHttpClient client = HttpHelper.getClient();
        URLConnection urlConnection = client.open(originUrl);
        urlConnection.setRequestProperty("Host", u.getHost());
        return urlConnection;
    }

    @Override
    protected final URLConnection openConnection(URL u, Proxy proxy) throws MalformedURLException {
        String ip = HostMapper.getInstance().resolve(u.getHost());
        URL originUrl = ip != null ? new URL(u.toString().replaceFirst(u.getHost(), ip))
                : u;
        OkHttpClient okHttpClient = HttpHelper.getClient();
        // Sets the proxy on a copy of the shared client returned by HttpHelper.
        URLConnection urlConnection = okHttpClient.clone().setProxy(proxy).open(originUrl);
        urlConnection.setRequestProperty("Host", u.getHost());
        return urlConnection;
    }
}
