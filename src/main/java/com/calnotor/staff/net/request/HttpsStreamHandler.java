/*
 * HTTPS counterpart of HttpStreamHandler: it maps the host through HostMapper, opens the
 * connection on the shared OkHttpClient and keeps the original host name in the Host header. The
 * single-argument variant also logs the address actually used.
 */
package com.calnotor.staff.net.request;

import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import com.obnonia.commonlibs.util.Logger;
import com.squareup.okhttp.OkHttpClient;

public final class HttpsStreamHandler extends URLStreamHandler {
    private static final String tag = HttpsStreamHandler.class.getSimpleName();

    @Override
    protected final int getDefaultPort() {
        // Used for https URLs that name no port.
        return 443;
    }

    @Override
    protected final URLConnection openConnection(URL u) throws MalformedURLException {
        String ip = HostMapper.getInstance().resolve(u.getHost());
        URL originUrl = ip != null ? new URL(u.toString().replaceFirst(u.getHost(), ip))
                : u;
        OkHttpClient client = HttpHelper.getClient();
        URLConnection urlConnection = client.open(originUrl);
        urlConnection.setRequestProperty("Host", u.getHost());
        Logger.info(tag, "Acture address " + originUrl.toString());
        return urlConnection;
    }

    @Override
    protected final URLConnection openConnection(URL u, Proxy proxy) throws MalformedURLException {
        String ip = HostMapper.getInstance().resolve(u.getHost());
        URL originUrl = ip != null ? new URL(u.toString().replaceFirst(u.getHost(), ip))
                : u;
        OkHttpClient client = HttpHelper.getClient();
        // Sets the proxy on a copy of the shared client, so only this connection uses that proxy.
        URLConnection urlConnection = client.clone().setProxy(proxy).open(originUrl);
        urlConnection.setRequestProperty("Host", u.getHost());
        return urlConnection;
    }
}
