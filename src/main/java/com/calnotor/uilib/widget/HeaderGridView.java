package com.calnotor.uilib.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * A GridView with full-width header rows above the items. Each header takes one whole row, that
 * is numColumns positions: the first holds the header, the others are empty.
 */
public class HeaderGridView extends GridView {
	private final ArrayList<View> headers = new ArrayList<View>();

	public HeaderGridView(Context context) {
		super(context);
	}

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Must be called before setAdapter. */
	public void addHeaderView(View v) {
		// Wrapped so the header is measured across the whole grid instead of one column.
		FrameLayout row = new FullWidthLayout(getContext());
		row.addView(v);
		headers.add(row);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// With headers, adapter positions include the header rows, so click listeners get
		// positions shifted by headers × columns.
		super.setAdapter(headers.isEmpty() || adapter == null ? adapter : new HeaderAdapter(adapter));
	}

	private int columns() {
		int n = getNumColumns();
		// getNumColumns can be AUTO_FIT (-1) before the first layout; 1 keeps the position
		// arithmetic valid.
		return n > 0 ? n : 1;
	}

	/** Measures its child across the whole grid, not one column. */
	private final class FullWidthLayout extends FrameLayout {
		FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The grid's width inside its padding, taken from the grid's own last measure.
			int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
					- HeaderGridView.this.getPaddingRight();
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
		}
	}

	private final class HeaderAdapter extends BaseAdapter {
		private final ListAdapter adapter;

		HeaderAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		private int headerPositions() {
			// For example, 2 headers in 3 columns take positions 0–5, and item 0 of the wrapped
			// adapter is position 6.
			return headers.size() * columns();
		}

		@Override
		public int getCount() {
			return headerPositions() + adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return position < headerPositions() ? null : adapter.getItem(position - headerPositions());
		}

		@Override
		public long getItemId(int position) {
			return position < headerPositions() ? -1 : adapter.getItemId(position - headerPositions());
		}

		@Override
		public boolean areAllItemsEnabled() {
			// Header cells are disabled, so not all items are enabled.
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return position >= headerPositions() && adapter.isEnabled(position - headerPositions());
		}

		@Override
		public int getViewTypeCount() {
			// Header cells use ITEM_VIEW_TYPE_HEADER_OR_FOOTER, which is not counted here and is
			// never recycled.
			return adapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			if (position < headerPositions()) {
				return AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
			}
			return adapter.getItemViewType(position - headerPositions());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position < headerPositions()) {
				// Row index: position 4 with 3 columns is header 1, cell 1, a filler.
				View header = headers.get(position / columns());
				if (position % columns() == 0) {
					return header;
				}
				// the other cells of the header row: empty, as high as the header
				View filler = new View(parent.getContext());
				filler.setMinimumHeight(header.getHeight());
				return filler;
			}
			return adapter.getView(position - headerPositions(), convertView, parent);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// Observers go to the wrapped adapter, so its notifyDataSetChanged refreshes the grid.
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}
	}
}
