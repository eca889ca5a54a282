/*
 * Mutable pair of status code and body, filled by sendRequest.
 */
package com.obnonia.commonlibs.http;

public final class HttpResult {
    public Object body;
    public int code;
}
