// Stand-in: the zoomable image view of the PhotoView library, without zooming.
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class PhotoView extends ImageView {

	public PhotoView(Context context) {
		super(context);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** A tap on the photo tells the listener. */
	public void setOnViewTapListener(final h listener) {
		setOnClickListener(listener == null ? null : new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.a();
			}
		});
	}
}
