/*
 * Shows one photo slot for a goods item. setUri(null) shows an add-photo placeholder. A MediaStore
 * content URI is resolved to its file path, its micro thumbnail is shown and the remove button
 * appears. Tapping remove detaches the whole view from its parent through RemoveClickListener. The
 * GoodsImage held by setImageUrl and getImageUrl is a separate value that the other methods do not
 * use.
 */
package com.calnotor.staff.ui.goodsManager;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calnotor.staff.R;
import com.calnotor.staff.model.subscribe.GoodsImage;

/**
 * 图片视图
 *
 */
public final class PhotoThumbnailView extends RelativeLayout {

    /**
     * 图片地址
     */
    private GoodsImage imageUrl;

    /**
     * 图片文件路径
     */
    private String uri;

    /**
     * 图片视图
     */
    private ImageView imageView;

    /**
     * 移除按钮
     */
    private Button removeButton;

    public PhotoThumbnailView(Context context) {
        super(context);

        inflate(getContext(), R.layout.photo_thumbnail_view, this);
        // In the layout editor the child lookups and listener are skipped, so imageView and
        // removeButton stay null there.
        if (!isInEditMode()) {
            this.imageView = (ImageView) findViewById(R.id.imageThumbnail);
            this.removeButton = (Button) findViewById(R.id.removeButton);
            this.removeButton.setOnClickListener(new RemoveClickListener(this));
        }
    }

    public final GoodsImage getImageUrl() {
        return imageUrl;
    }

    public final String getUri() {
        return uri;
    }

    /**
     * Showing a bitmap directly also makes the remove button visible, the same as a non-null URI
     * does.
     */
    public final void setImageBitmap(Bitmap paramBitmap) {
        imageView.setImageBitmap(paramBitmap);
        removeButton.setVisibility(View.VISIBLE);
    }

    public final void setImageUrl(GoodsImage paramString) {
        this.imageUrl = paramString;
    }

    public final void setUri(Uri paramUri) {
        if (paramUri == null) {
            uri = null;
            imageView.setImageResource(R.drawable.main_photo_add_button);
            removeButton.setVisibility(View.GONE);
        } else {
            // The DATA column of the media row holds the file path, and that path is what getUri
            // later returns.
            String[] arrayOfString = { MediaStore.Images.ImageColumns.DATA };
            Cursor localCursor = getContext().getContentResolver().query(
                    paramUri, arrayOfString, null, null, null);
            // A query with no rows leaves the file path null.
            String str = localCursor.moveToFirst() ? localCursor.getString(localCursor
                    .getColumnIndex(arrayOfString[0])) : null;
            // The cursor is closed right after one read, so the path is copied out first.
            localCursor.close();
            uri = str;

            // ContentUris.parseId takes the numeric id from the end of the URI, and MICRO_KIND
            // asks MediaStore for its smallest thumbnail.
            imageView.setImageBitmap(MediaStore.Images.Thumbnails
                    .getThumbnail(getContext().getContentResolver(),
                            ContentUris.parseId(paramUri),
                            MediaStore.Images.Thumbnails.MICRO_KIND, null));

            removeButton.setVisibility(View.VISIBLE);
        }
    }
}
