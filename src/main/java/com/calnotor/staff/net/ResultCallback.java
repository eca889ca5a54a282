package com.calnotor.staff.net;

/**
 * Net callback interface.
 */
public interface ResultCallback {
    /**
     * Success callback.
     */
    boolean onSuccess(ApiEndpoint endpoint, Object data);

    /**
     * Error callback.
     */
    boolean onError(ApiEndpoint endpoint, int code, String msg);
}
