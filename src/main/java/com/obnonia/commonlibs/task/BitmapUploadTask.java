package com.obnonia.commonlibs.task;

/**
 * A request that uploads an image.
 */
public interface BitmapUploadTask extends RequestTask {
}
