package com.calnotor.staff.im.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calnotor.staff.im.message.BaseMessage;
import com.calnotor.staff.net.ImageLoader;
import com.calnotor.staff.util.ImageHelper;

/**
 * Chat bubble for a local image; the content view is a bare ImageView sized to the image.
 */
public final class ProgressImageMessageView
    extends ProgressMessageView
{

    public ProgressImageMessageView(Context context)
    {
        super(context);
    }

    @Override
    protected final View createContentView(ViewGroup viewgroup)
    {
        return new ImageView(getContext());
    }

    @Override
    public final void setMessage(BaseMessage basemessage)
    {
        super.setMessage(basemessage);
        // The "data" field holds a local file path; a missing field throws here.
        String path = basemessage.l("data").toString();
        int ai[] = ImageHelper.getImageSize(path);
        // Width and height come from the file before loading so the bubble has its final size
        // while the placeholder shows.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = ai[0];
        layoutParams.height = ai[1];
        contentView.requestLayout();
        ImageLoader.getInstance().displayPlaceholder((new StringBuilder("file://")).append(path).toString(), (ImageView)contentView);
    }
}
