package com.calnotor.staff.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.stub.BackendServer;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Goods by category and by brand into the detail pager, sharing a goods item, and a DM's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseAndShareJobsTest {
	private GoodsTestBackend backend;

	@Before
	public void setUp() throws Exception {
		backend = new GoodsTestBackend();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private static ListView listOf(android.app.Activity activity, final int minRows) throws Exception {
		final ListView list = GoodsTestBackend.find(activity.getWindow().getDecorView(), ListView.class);
		GoodsTestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount()
						- list.getFooterViewsCount() >= minRows;
			}
		});
		return list;
	}

	/** Clicks the data row and returns the activity it started. */
	private static <T extends android.app.Activity> T click(android.app.Activity from, ListView list, int row, Class<T> next) {
		int position = list.getHeaderViewsCount() + row;
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(next.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(next, started).setup().get();
	}

	@Test
	public void goodsOfACategoryOpenInTheDetailPager() throws Exception {
		CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class).setup().get();
		ListView list = listOf(categories, 2);
		GoodsListActivity goods = click(categories, list, 1, GoodsListActivity.class);
		ListView goodsList = listOf(goods, 1);
		final GoodsInfoActivity info = click(goods, goodsList, 0, GoodsInfoActivity.class);
		GoodsTestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				TextView name = (TextView) info.findViewById(R.id.goods_detail_name);
				return name != null && "薯片".equals(name.getText().toString());
			}
		});
	}

	@Test
	public void brandsAreListedAToZAndOpenTheirGoods() throws Exception {
		AllBrandActivity brands = Robolectric.buildActivity(AllBrandActivity.class).setup().get();
		ListView list = listOf(brands, 2);
		View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		// 脆香 (cui) sorts before 清泉 (qing).
		assertEquals("脆香", ((TextView) first.findViewById(R.id.brand_name)).getText().toString());
		assertEquals("C", ((TextView) first.findViewById(R.id.brand_alpha)).getText().toString());
		GoodsListActivity goods = click(brands, list, 1, GoodsListActivity.class);
		listOf(goods, 2);
	}

	@Test
	public void sharingAGoodsItemReportsTheShareToTheServer() throws Exception {
		CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class).setup().get();
		GoodsListActivity goods = click(categories, listOf(categories, 2), 0, GoodsListActivity.class);
		final GoodsInfoActivity info = click(goods, listOf(goods, 1), 0, GoodsInfoActivity.class);
		info.findViewById(R.id.btn_right_base).performClick();
		GoodsTestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
				return menu != null && menu.isShowing() && menu.getListView() != null;
			}
		});
		// The first platform of the menu.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		final JsonObject state = state(backend.server);
		GoodsTestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return state.has("share_counts");
			}
		});
		assertTrue(state.getAsJsonObject("share_counts").keySet().iterator().next().endsWith("/share/goods/31/1"));
	}

	@Test
	public void theDmListOpensADmsDetail() throws Exception {
		DMActivity dms = Robolectric.buildActivity(DMActivity.class).setup().get();
		final EventDetailsActivity event = click(dms, listOf(dms, 1), 0, EventDetailsActivity.class);
		final android.webkit.WebView web = (android.webkit.WebView) event.findViewById(R.id.event_web);
		GoodsTestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(web).getLastLoadedUrl() != null;
			}
		});
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/h5/dm/61"));
	}

	private static JsonObject state(BackendServer server) throws Exception {
		Field f = BackendServer.class.getDeclaredField("state");
		f.setAccessible(true);
		return (JsonObject) f.get(server);
	}
}
