package com.obnonia.commonlibs.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public final class HttpUtils {

    /**
     * The request asks for gzip itself, so the body is unpacked here according to
     * Content-Encoding.
     */
    public static String readResponse(URLConnection connection) throws IOException {
        InputStream in = connection.getInputStream();
        String encoding = connection.getContentEncoding();
        // Matched case-insensitively; any other or missing encoding is read as is.
        if ("gzip".equalsIgnoreCase(encoding)) {
            in = new GZIPInputStream(in);
        } else if ("deflate".equalsIgnoreCase(encoding)) {
            in = new InflaterInputStream(in);
        }
        return readString(in);
    }

    /**
     * Reads the whole stream as UTF-8 and closes it. A null stream gives null.
     */
    public static String readString(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int length;
            while ((length = in.read(buf)) != -1) {
                out.write(buf, 0, length);
            }
            // Bytes are collected first and decoded once, so a multi-byte UTF-8 character split
            // across reads stays whole.
            return out.toString("UTF-8");
        } finally {
            // Closing a gzip or inflater wrapper also closes the connection's stream beneath it.
            in.close();
        }
    }
}
