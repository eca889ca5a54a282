/*
 * Carries the share details through image loading: once CallbackTask delivers its result, it
 * stores the result data as the helper's imageFile and opens the share menu with the saved title,
 * detail and link.
 */
package com.calnotor.staff.util;

import com.obnonia.commonlibs.task.TaskResult;

import java.io.File;

final class ShareImageTask extends CallbackTask {
    final ShareHelper helper;
    private final String url;
    private final String detail;
    private final String imageSource;
    private final String title;

    ShareImageTask(ShareHelper shareHelper, ShareHelper owner, String source,
                   String shareTitle, String shareDetail,
                   String sourceImage, String link) {
        super(shareHelper, source);
        this.helper = owner;
        title = shareTitle;
        detail = shareDetail;
        imageSource = sourceImage;
        url = link;
    }

    @Override
    protected final void onResult(TaskResult result) {
        // The superclass handling runs first, before the helper's image and menu are touched.
        super.onResult(result);
        // Null data leaves imageFile null, so the menu opens without an image path and onShare
        // falls back to the default drawable.
        helper.imageFile = (File) result.data;
        helper.showShareMenu(title, detail, url);
    }
}
