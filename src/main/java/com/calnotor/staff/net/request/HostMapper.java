/*
 * Lazily built singleton mapping host names to fixed IP addresses for the stream handlers; resolve
 * returns null for a host without an entry, which callers take as no rewrite.
 */
package com.calnotor.staff.net.request;

import java.util.HashMap;

public final class HostMapper {
    HashMap<String, String> hostMap = new HashMap<>();

    private static HostMapper instance;

    private HostMapper() { }

    public static HostMapper getInstance() {
        if (instance == null) {
            instance = new HostMapper();
            instance.hostMap.put("api.example", "203.0.113.13");
        }
        return instance;
    }

    /**
     * 主机
     *
     * @return ip || null
     */
    public final String resolve(String host) {
        return hostMap.get(host);
    }
}
