package com.calnotor.staff.net;

/**
 * Simple callback interface.
 * 
 */
public interface SimpleResultCallback extends ResultCallback {
}
