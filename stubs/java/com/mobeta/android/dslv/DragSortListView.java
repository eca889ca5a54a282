// Stand-in for DragSortListView (com.mobeta.android.dslv, AAR only): a ListView whose drag ends call the adapter's drop and remove listeners; no float-view drawing.
package com.mobeta.android.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

public class DragSortListView extends ListView {
	private float floatAlpha = 1.0f;
	private FloatViewManager floatViewManager;
	private DropListener dropListener;
	private RemoveListener removeListener;

	public DragSortListView(Context context) {
		super(context);
	}

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter instanceof DropListener) {
			dropListener = (DropListener) adapter;
		}
		if (adapter instanceof RemoveListener) {
			removeListener = (RemoveListener) adapter;
		}
	}

	/**
	 * Only stored: no float view is drawn, so this alpha shows nowhere, unlike the library's
	 * translucent dragged item.
	 */
	public void setFloatAlpha(float alpha) {
		floatAlpha = alpha;
	}

	public void setFloatViewManager(FloatViewManager manager) {
		floatViewManager = manager;
	}

	/** Ends a drag of the item at data position from onto data position to. */
	public void drop(int from, int to) {
		if (dropListener != null && from != to) {
			dropListener.drop(from, to);
		}
	}

	/** Removes the item at data position which, as a fling-remove does. */
	public void removeItem(int which) {
		if (removeListener != null) {
			removeListener.remove(which);
		}
	}

	public interface FloatViewManager {
	}

	public interface DropListener {
		void drop(int from, int to);
	}

	public interface RemoveListener {
		void remove(int which);
	}
}
