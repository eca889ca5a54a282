/*
 * Wraps an AdapterView to add pull-down refresh and pull-up load-more. The constructor moves the
 * list into this layout and stacks header, list and footer. The resting scroll offset is
 * headerHeight, which hides the header above the visible area and the footer below it.
 * onInterceptTouchEvent decides when a vertical drag belongs to the layout. onTouchEvent scrolls
 * by half the finger travel, updates header and footer states, and on release calls the
 * OnLoadingListener and springs back through the Scroller that computeScroll drives. Callers end a
 * load with finishRefresh, finishLoadMore or finishLoadMoreNoMore.
 */
package com.calnotor.uilib;

import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.Scroller;

public final class PullLoadLayout extends ViewGroup {

	private FooterView footer;
	private HeaderView header;
	private AdapterView<?> adapterView;

	/* 触摸事件 */
	private int dragState = NONE;
	// 保存触摸点的坐标
	private float lastTouchY = UNINIT;
	private float downX;
	private float downY;
	private int touchSlop;
	// 改变大小的变化率
	private static final int SCALE = 2;

	/* 下拉刷新 */
	private boolean pullRefreshEnabled = false;// 下拉刷新是否可用,默认为false
	private boolean refreshing;
	private OnLoadingListener loadingListener;

	/* 上拉加载底部 */
	private int footerHeight = 0;
	private boolean pullLoadEnabled = true;// 上拉加载底部是否可用,默认为true
	private boolean footerLoading;
	private boolean loadingMore;
	/** 触发变换状态的Y轴移动距离 ，默认是header的高度 */
	private int refreshTrigger = 60;

	/* 公共变量 */
	// 拉动方向 -1下拉,1上拉, 0不拉
	private int pullDirection = 0;
	private int headerHeight;
	/**
	 * Sentinel for lastTouchY that means there is no previous move position; it equals
	 * Integer.MAX_VALUE.
	 */
	private static final int UNINIT = (int) 2.147483647E9D;
	private Scroller scroller;
	private int pageSize = 10;
	private static final int NONE = 0;
	private static final int DRAGING = 1;

	public PullLoadLayout(AdapterView<?> adapterView) {
		super(adapterView.getContext());
		this.adapterView = adapterView;
		// When the list already has a parent, this layout takes over its id, index and layout
		// params and the list loses its id, so lookups by that id now find the wrapper.
		ViewParent parent = adapterView.getParent();
		if (parent != null) {
			ViewGroup viewGroup = (ViewGroup) parent;
			setId(adapterView.getId());
			adapterView.setId(ViewGroup.NO_ID);
			// 获取listview的LayoutParams
			LayoutParams layoutParams = adapterView.getLayoutParams();
			int index = viewGroup.indexOfChild(adapterView);
			viewGroup.removeView(adapterView);
			// 使用listview的LayoutParams来添加本View
			viewGroup.addView(this, index, layoutParams);

		}
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		scroller = new Scroller(getContext());
		header = new HeaderView(getContext());
		footer = new FooterView(getContext());
		addView(header, 0);
		addView(footer);

		setBackgroundDrawable(adapterView.getBackground());
		adapterView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		addView(adapterView, 1);
	}

	/**
	 * 重置当前View的滚动位置
	 */
	private void resetPosition() {
		// The list is scrolled by footerHeight only while a footer load is pending, to bring newly
		// added rows into view.
		if (adapterView != null && adapterView instanceof AbsListView && footerLoading) {
			AbsListView listView = (AbsListView) adapterView;
			// 判断是否到了底部
			int count = adapterView.getCount();
			int visibleLast = adapterView.getFirstVisiblePosition() + adapterView.getChildCount();
			// 决定是否为滚动到底部状态
			boolean toBottom;
			// When the last item is on screen, the list scrolls only if that item is cut off at
			// the bottom; otherwise more items lie below and it always scrolls.
			if (visibleLast >= count) {
				View lastChild = adapterView.getChildAt(adapterView.getChildCount() - 1);
				// 最后一项未完全显示时才需要滚动
				toBottom = lastChild != null && lastChild.getBottom() > adapterView.getHeight();
			} else {
				toBottom = true;
			}
			if (toBottom) {
				footerLoading = false;
				listView.smoothScrollBy(footerHeight, 0);
			}
		}
		scroller.abortAnimation();
		// Any running animation is dropped and the view jumps to the resting offset with the
		// header hidden.
		scrollTo(0, headerHeight);
	}

	private void scrollToTarget() {
		// 默认是滚动到HeaderView.
		int scrollTargetY = headerHeight - getScrollY();
		// 加载更多的时候就滚动到FooterView
		if (footerLoading) {
			scrollTargetY += footerHeight;
		} else if (refreshing) {
			// 刷新中保持HeaderView可见
			scrollTargetY -= headerHeight;
		}
		// 滚动到特定位置
		if (scrollTargetY != 0) {
			scroller.startScroll(0, this.getScrollY(), 0, scrollTargetY, Math.abs(scrollTargetY));
			invalidate();
		}
	}

	/**
	 * 获取ListView在y轴的滚动距离
	 * @return y轴的滚动距离
	 */
	private int getListScrollY() {
		int scrollY = 0;
		if (adapterView.getCount() != 0) {
			View view = adapterView.getChildAt(0);
			// Assumes every row has the first child's height: first visible position 3, height 50,
			// top -20 and no padding gives 20 + 150 = 170.
			int dividerHeight = -view.getTop();
			// 获取整个view的滚动距离
			dividerHeight += adapterView.getPaddingTop();
			int firstVisibleItemPosition = adapterView.getFirstVisiblePosition();
			int oneHeight = view.getHeight();
			scrollY = dividerHeight + firstVisibleItemPosition * oneHeight;
		}
		return scrollY;
	}

	public final void finishLoadMore() {
		setPullLoadEnable(true);
		if (loadingMore) {
			loadingMore = false;
			// 普通状态
			footer.setState(0);
		}
		resetPosition();
		// Cleared only after resetPosition, which needs footerLoading still true to decide whether
		// to scroll the list.
		footerLoading = false;

		finishRefresh();
	}

	public final void finishLoadMoreNoMore() {
		setPullLoadEnable(false);
		resetPosition();
		footerLoading = false;

		finishRefresh();
	}

	public final void finishRefresh() {
		if (refreshing) {
			refreshing = false;
			scrollToTarget();
		}
	}

	@Override
	public final void computeScroll() {
		// Each frame applies the Scroller's next offset and requests another frame until the
		// animation finishes.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	protected final LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float eventX = event.getX();
		float eventY = event.getY();
		switch (action) {
			case MotionEvent.ACTION_DOWN :
				downY = eventY;
				downX = eventX;
				// A touch that lands during an animation is intercepted at once, so the finger can
				// catch the moving layout.
				dragState = scroller.isFinished() ? NONE : DRAGING;
				break;
			case MotionEvent.ACTION_CANCEL :
			case MotionEvent.ACTION_UP :
				dragState = NONE;
				break;
			case MotionEvent.ACTION_MOVE :
				// 滑动距离
				int absY = (int) (eventY - downY);
				// The gesture is taken only when vertical travel exceeds the touch slop and is
				// larger than horizontal travel, and at least one pull mode is on.
				if (Math.abs(absY) > touchSlop && Math.abs(downX - eventX) / Math.abs(downY - eventY) < 1
						&& (pullRefreshEnabled || pullLoadEnabled) && absY != 0) {

					boolean moveState = false;
					// 加载更多导致向上滚动到FooterView的时候,让位移状态保持有效
					if (footerLoading) {
						moveState = true;
					} else {
						if (absY > 0) {// 下拉
							pullDirection = -1;
							// Pull-down counts only when the estimated list scroll is at the top.
							if (pullRefreshEnabled && (getListScrollY() <= 0)) {
								moveState = true;
							}
						} else if (adapterView.getCount() != 0
								&& adapterView.getLastVisiblePosition() == adapterView.getCount() - 1) {
							int bootomHeight = adapterView.getHeight() - adapterView.getPaddingBottom();
							// 判断当前view是否完全显示在可视界面上
							boolean full = adapterView.getChildAt(adapterView.getChildCount() - 1)
									.getBottom() <= bootomHeight;
							pullDirection = pullLoadEnabled ? 1 : pullDirection;
							// 是否会加载更多
							if (pullLoadEnabled && full) {
								moveState = true;
							}
						}
					}
					if (moveState) {
						dragState = DRAGING;
					}
				}
				break;
		}
		return !(dragState == NONE);
	}

	@Override
	protected final void onLayout(boolean flag, int left, int top, int right, int lastSize) {
		header.layout(0, 0, right - left, headerHeight);
		// The layout's own height equals the list's, so header and footer stay outside the visible
		// area until scrolled into it.
		adapterView.layout(0, header.getBottom(), getWidth(), header.getBottom() + adapterView.getMeasuredHeight());
		footer.layout(0, adapterView.getBottom(), right - left, adapterView.getBottom()
				+ footer.getMeasuredHeight());
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
		int parentHeight = MeasureSpec.getSize(heightMeasureSpec);

		int parentWidthMode = MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY);
		int parentHeightModel = MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.EXACTLY);

		// The list is forced to exactly the parent's size, while header and footer are measured
		// with the parent's specs; their measured heights drive all the scroll math.
		adapterView.measure(parentWidthMode, parentHeightModel);
		measureChild(header, widthMeasureSpec, heightMeasureSpec);
		measureChild(footer, widthMeasureSpec, heightMeasureSpec);

		headerHeight = header.getMeasuredHeight();
		footerHeight = footer.getMeasuredHeight();
		refreshTrigger = headerHeight;
		setMeasuredDimension(adapterView.getMeasuredWidth(), adapterView.getMeasuredHeight());

		// At offset 0, for example on first measure, the layout moves toward the offset computed
		// by scrollToTarget.
		if (getScrollY() == 0) {
			scrollToTarget();
		}
	}

	@Override
	protected final void onRestoreInstanceState(Parcelable parcelable) {
		super.onRestoreInstanceState(parcelable);
	}

	@Override
	protected final Parcelable onSaveInstanceState() {
		return super.onSaveInstanceState();
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		boolean consumed = true;
		// While a load-more is pending, every touch is consumed and ignored.
		if (!footerLoading) {
			int action = event.getAction();
			float eventY = event.getY();

			switch (action) {
				case MotionEvent.ACTION_DOWN :
					if (!scroller.isFinished()) {
						scroller.abortAnimation();
					}
					lastTouchY = eventY;
					break;
				case MotionEvent.ACTION_UP :
				case MotionEvent.ACTION_CANCEL :
					lastTouchY = UNINIT;
					if (pullDirection < 0) {
						// With headerHeight 60, refresh needs scrollY below -60, which takes a
						// scrolledY under -120, or more than 240 pixels of finger travel.
						if (getScrollY() < -refreshTrigger && !refreshing) {
							refreshing = true;
							// 加载中状态
							header.setState(2);
							if (loadingListener != null) {
								loadingListener.onRefresh();
							}
						}
					} else if (getScrollY() > footerHeight + headerHeight && !loadingMore) {
						footerLoading = true;
						loadingMore = true;
						// 加载中状态
						footer.setState(2);
						if (loadingListener != null) {
							Adapter adapter = adapterView.getAdapter();
							int count = adapter == null ? 0 : adapter.getCount();
							if (adapter instanceof HeaderViewListAdapter) {
								HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) adapter;
								// Header and footer views added to the list are not counted as
								// data items.
								count -= headerAdapter.getFootersCount() + headerAdapter.getHeadersCount();
							}
							// With pageSize 10, 20 items give 20/10 + 1 = 3 and 25 items give
							// 25/10 + 2 = 4; an empty list asks for page 1.
							int page = count / pageSize;
							if (count % pageSize == 0) {
								page += 1;
							} else {
								page += 2;
							}
							loadingListener.onLoadMore(page);
						}
					}
					scrollToTarget();
					dragState = NONE;
					break;
				case MotionEvent.ACTION_MOVE :
					// The down event may have gone to the list before interception began, so the
					// first move sets the reference point.
					if (lastTouchY == UNINIT) {
						lastTouchY = eventY;
					}
					int movedY = (int) (lastTouchY - eventY);
					// Travel against the pull direction is left unconsumed and does not move the
					// layout; with direction 0 the product is 0, so the layout scrolls.
					if (movedY * pullDirection < 0) {
						consumed = false;
					} else {
						// SCALE halves the finger travel, which makes the pull feel resistant.
						int scrolledY = movedY / SCALE;
						scrollTo(0, headerHeight + scrolledY);

						// 判断拉动状态
						if (pullDirection < 0) {
							float progress = Math.abs(scrolledY) / (float) headerHeight;
							// 拉动进度
							header.setPullProgress(progress);
							if (!refreshing && pullRefreshEnabled) {
								// 到达拉动一定距离时才显示为准备
								if (getScrollY() < -refreshTrigger) {
									header.setState(1);
								} else {
									header.setState(0);
								}
							}
						} else {
							if (!loadingMore && pullLoadEnabled) {
								// 进入拉动底部准备状态
								if (getScrollY() > footerHeight + headerHeight) {
									footer.setState(1);
								} else {
									footer.setState(0);
								}
							}
						}
					}
					break;
			}
		}

		return consumed;
	}

	@Override
	public final void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		// Always passes false, so child views cannot stop this layout from intercepting drags.
		super.requestDisallowInterceptTouchEvent(false);
	}

	public final void setAdapterView(AdapterView adpterView) {
		this.adapterView = adpterView;
		addView(adpterView, 1);
	}

	/**
	 * 设置是否开启上拉加载
	 */
	public final void setPullLoadEnable(boolean pullLoadEnable) {
		pullLoadEnabled = pullLoadEnable;
		if (!pullLoadEnabled) {
			scrollToTarget();
		} else {
			loadingMore = false;
		}
	}

	/**
	 * 设置是否开启下拉刷新
	 */
	public final void setPullRefreshEnable(boolean pullRefreshEnable) {
		pullRefreshEnabled = pullRefreshEnable;
		if (!pullRefreshEnabled) {
			scrollToTarget();
		} else {
			refreshing = false;
		}
	}

	public final void setOnLoadingListener(OnLoadingListener onLoadingListener) {
		loadingListener = onLoadingListener;
	}

	public final void setPageSize(int pageSize) {
		// Must be non-zero, because the release handler divides the item count by it to get the
		// page number.
		this.pageSize = pageSize;
	}
}
