/*
 * Lists the four request kinds that HttpRequest's constructor switches on.
 */
package com.obnonia.commonlibs.http;

public enum HttpMethod {
    HttpGet,
    HttpPost,
    HttpDelete,
    HttpUpload
}
