package com.calnotor.staff.util;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnonia.commonlibs.task.BaseTask;
import com.obnonia.commonlibs.task.TaskResult;

import java.io.File;

/**
 * Resolves an image URL to a file in the background: loads it through the image loader, which
 * caches it on disk, and hands back the cached file (or null) in TaskResult.data.
 */
class CallbackTask extends BaseTask {
    final ShareHelper shareHelper;
    private final String url;

    CallbackTask(ShareHelper shareHelper, String url) {
        this.shareHelper = shareHelper;
        this.url = url;
    }

    @Override
    protected TaskResult doInBackground() {
        TaskResult result = new TaskResult();
        if (url != null && url.length() > 0) {
            try {
                ImageLoader loader = ImageLoader.getInstance();
                // Without an initialised loader nothing is loaded and data stays null.
                if (loader.isInited()) {
                    // The returned bitmap is not kept; only the file this leaves in the disk cache
                    // is wanted. findInCache gives null when there is none.
                    loader.loadImageSync(url);
                    File file = com.nostra13.universalimageloader.utils.DiskCacheUtils.findInCache(url, loader.getDiskCache());
                    result.data = file;
                }
            } catch (Exception e) {
                // Any failure leaves data null, the same as a file missing from the cache.
                result.data = null;
            }
        }
        return result;
    }
}
