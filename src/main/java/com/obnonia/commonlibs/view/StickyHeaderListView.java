/*
 * Expandable list that keeps all groups expanded and can pin the current group's header at the
 * top. Group clicks are swallowed, and setting an adapter registers an observer and expands every
 * group. With sticky headers on, dispatchDraw checks the first visible row: for a child row it
 * builds, measures and caches the group view once per group and draws it over the top, pushed up
 * as the next group arrives; for a group row it redraws that row at the top padding.
 */
package com.obnonia.commonlibs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 可控制强制全部展开，以及header悬停<br>
 * <br>
 * 
 * <b>1.强制全部展开</b><br>
 * 请先调用{@link #setAdapter(ExpandableListAdapter) setAdapter}设置Adapter，
 * 因为{@link #expandAllGroups() expandAllGroups}方法只能在展开拥有的子项。<br>
 * <br>
 * <br>
 * 
 * <b>2.group header悬停</b><br>
 * 使用{@link #setGroupHeaderSticky(boolean) setGroupHeaderSticky}
 * 开启此功能。
 * 
 */
public class StickyHeaderListView extends ExpandableListView {

	/**
	 * Null until setAdapter; read for group counts and group views.
	 */
	private ExpandableListAdapter adapter = null;
	private AdapterObserver adapterObserver = new AdapterObserver(this);

	private boolean stickyHeaderEnabled = false;
	private View headerView;
	/**
	 * Group whose view is cached in headerView; -1 before any header is built.
	 */
	private int headerGroup = -1;

	public StickyHeaderListView(Context context) {
		this(context, null);
	}

	public StickyHeaderListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StickyHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// 阻止ExpandableListView默认响应groupclick。用于强制始终展开
		setOnGroupClickListener(new GroupClickBlocker(this));
	}

	/** 展开所有组 */
	public final void expandAllGroups() {
		// Does nothing while no adapter is set.
		if (adapter != null) {
			int count = adapter.getGroupCount();
			for (int position = 0; position < count; position++)
				expandGroup(position);
		}
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		if (getCount() != 0 && stickyHeaderEnabled) {
			int firstPosition = getFirstVisiblePosition();
			long pakagePosition = getExpandableListPosition(firstPosition);

			int type = getPackedPositionType(pakagePosition);
			if (type == PACKED_POSITION_TYPE_CHILD) {
				// header由group绘制
				View first = getChildAt(0);

				int group = getPackedPositionGroup(pakagePosition);
				// The header is rebuilt only when the group changes, handing the old view to the
				// adapter for reuse.
				if (headerView == null || headerGroup != group) {
					headerGroup = group;
					headerView = adapter.getGroupView(group, true, headerView,
							this);
					AbsListView.LayoutParams lp = (AbsListView.LayoutParams) headerView
							.getLayoutParams();
					int height;
					int heightMode;

					// Negative layout heights (match or wrap content) are measured at most the
					// list height; a fixed height is measured exactly.
					if (lp == null || lp.height < 0) {
						heightMode = MeasureSpec.AT_MOST;
						height = getHeight();
					} else {
						// 测量header group
						heightMode = MeasureSpec.EXACTLY;
						height = lp.height;
					}

					if (heightMode == MeasureSpec.UNSPECIFIED) {
						heightMode = MeasureSpec.EXACTLY;
					}

					// Caps the header height, e.g. an 800 px list with 20 px padding at top and
					// bottom allows at most 760.
					int maxHeight = getHeight() - getListPaddingTop()
							- getListPaddingBottom();
					if (height > maxHeight) {
						// 当前header大于list高度
						height = maxHeight;
					}

					int widthMeasureSpec = MeasureSpec.makeMeasureSpec(
							getWidth() - getListPaddingLeft()
									- getListPaddingRight(),
							MeasureSpec.EXACTLY);
					int heightMeasureSpec = MeasureSpec.makeMeasureSpec(height,
							heightMode);
					headerView.measure(widthMeasureSpec, heightMeasureSpec);
					headerView.layout(0, 0, headerView.getMeasuredWidth(),
							headerView.getMeasuredHeight());
				}

				// 绘制header group

				// 获取group之下，还有几个child时，要开始组建交换header view
				// 判断group 是否可以交换
				int delta = 0;
				// When the next row is the following group, delta is the first row's top, zero or
				// negative as it scrolls off, so the pinned header moves up with it, e.g. top -15
				// lifts it 15 px.
				long packedTo = getExpandableListPosition(firstPosition + 1);
				if (getPackedPositionType(packedTo) == PACKED_POSITION_TYPE_GROUP) {
					delta = first.getTop();
				}

				int left = getListPaddingLeft();
				int top = getListPaddingTop();
				canvas.save();
				canvas.translate(left, top + delta - getDividerHeight());
				drawChild(canvas, headerView, getDrawingTime());
				canvas.restore();
			} else if (type == PACKED_POSITION_TYPE_GROUP) {
				// 首项为group时，清除悬停header并直接绘制该group
				View first = getChildAt(0);
				// Clearing the cache makes the next child row rebuild the header.
				headerView = null;
				int top = first.getTop();
				int paddingTop = getListPaddingTop();
				canvas.save();
				// Translating by padding minus top draws the first row again at the top padding,
				// e.g. a row at -30 with no padding moves down 30 and shows whole.
				canvas.translate(0, paddingTop - top);
				drawChild(canvas, first, getDrawingTime());
				canvas.restore();
			}
		}
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);

		// The observer moves from the old adapter to the new one.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(adapterObserver);
		}

		this.adapter = adapter;

		if (this.adapter != null) {
			this.adapter.registerDataSetObserver(adapterObserver);
			expandAllGroups();
		}
	}

	/**
	 * Takes effect on the next draw; no redraw is requested here.
	 */
	public void setGroupHeaderSticky(boolean enabled) {
		this.stickyHeaderEnabled = enabled;
	}
}
