/*
 * Walks the store tab's browsing screens on the test backend. Category and brand lists lead into
 * goods lists and the goods detail pager, and the DM list leads to a DM's web page. The share menu
 * sends either to an outside platform, which the server counts, or to a colleague by chat. The
 * helpers wait for a list to fill, click a data row past its headers and build the activity that
 * click started, so each screen gets the real intent of the one before. The chat tests start the
 * chat server and log in first; tearDown logs chat out and stops the backend.
 */
package com.calnotor.staff.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.im.ChatServer;
import com.calnotor.staff.im.ChatStore;
import com.calnotor.staff.im.activity.ChatActivity;
import com.calnotor.staff.model.store.BrandInfo;
import com.calnotor.staff.ui.StoreApplication;
import com.calnotor.staff.ui.baseui.ShowFragment;
import com.calnotor.staff.ui.friends.FriendItemView;
import com.calnotor.stub.TestBackend;
import com.google.gson.JsonObject;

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
 * Goods by category and by brand into the detail pager, sharing a goods item, a DM's detail, and
 * sending goods or a DM to a friend by chat.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseAndShareJobsTest {
	private TestBackend backend;

	@Before
	public void setUp() throws Exception {
		backend = new TestBackend();
		backend.login("13800000001", "pass1001");
	}

	@After
	public void tearDown() {
		// Two tests connect chat, so it is logged out before the backend stops.
		StoreApplication.getInstance().getImManager().logout();
		backend.stop();
	}

	private static ListView listOf(android.app.Activity activity, final int minRows) throws Exception {
		// The list is found by type in the decor view, so the helper needs no per-screen id.
		final ListView list = TestBackend.find(activity.getWindow().getDecorView(), ListView.class);
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Header and footer rows are subtracted so minRows counts data rows alone; a null
				// adapter means loading has not finished.
				return list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount()
						- list.getFooterViewsCount() >= minRows;
			}
		});
		return list;
	}

	/** Clicks the data row and returns the activity it started. */
	private static <T extends android.app.Activity> T click(android.app.Activity from, ListView list, int row, Class<T> next) {
		// Data row 0 sits after any header views, so the position is offset. The same value is
		// passed as both position and id.
		int position = list.getHeaderViewsCount() + row;
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// The started intent is read straight after the click with no wait, so the row click has
		// to start its activity synchronously.
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(next.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(next, started).setup().get();
	}

	@Test
	public void goodsOfACategoryOpenInTheDetailPager() throws Exception {
		// 12 snacks: the list shows the first page of 10, the pager fetches the other 2 at its end.
		backend.stop();
		// The setUp backend is replaced. Eleven copies of the third seeded goods item, with ids
		// "50" to "59" and "510", join the original to make 12 in its category.
		backend = new TestBackend(seed -> {
			for (int i = 0; i < 11; i++) {
				// deepCopy keeps each added item separate from the original and from the other
				// copies.
				JsonObject more = seed.getAsJsonArray("goods").get(2).getAsJsonObject().deepCopy();
				more.addProperty("bu_goods_id", "5" + i);
				more.addProperty("id", "5" + i);
				seed.getAsJsonArray("goods").add(more);
			}
		});
		// The new backend starts without a session, so the employee logs in again.
		backend.login("13800000001", "pass1001");
		CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class).setup().get();
		ListView list = listOf(categories, 2);
		// Row 1 of the categories is the one whose goods were multiplied above.
		GoodsListActivity goods = click(categories, list, 1, GoodsListActivity.class);
		ListView goodsList = listOf(goods, 10);
		final GoodsInfoActivity info = click(goods, goodsList, 0, GoodsInfoActivity.class);
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				TextView name = (TextView) info.findViewById(R.id.goods_detail_name);
				return name != null && "薯片".equals(name.getText().toString());
			}
		});
		// 现价 stands beside the current price, 原价 beside the original one.
		assertEquals(info.findViewById(R.id.goods_detail_price_discount_word).getParent(),
				info.findViewById(R.id.goods_detail_current_price_value).getParent());
		assertEquals(info.findViewById(R.id.goods_detail_price_word).getParent(),
				info.findViewById(R.id.goods_detail_original_price_value).getParent());
		final ViewPager pager = (ViewPager) info.findViewById(R.id.goods_detail_pager);
		// Moving to page 9, the end of the 10 already loaded, is what makes the pager fetch the
		// rest.
		pager.setCurrentItem(9);
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return pager.getAdapter().getCount() == 12;
			}
		});
		// After reaching 12 the test sleeps, idles the looper and checks again, so a further page
		// appended late would be caught.
		Thread.sleep(500);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(12, pager.getAdapter().getCount());
	}

	@Test
	public void brandsAreListedAToZAndOpenTheirGoods() throws Exception {
		AllBrandActivity brands = Robolectric.buildActivity(AllBrandActivity.class).setup().get();
		ListView list = listOf(brands, 2);
		// The first data row, past any headers, is built directly from the adapter.
		View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		// 脆香 (cui) sorts before 清泉 (qing).
		assertEquals("脆香", ((TextView) first.findViewById(R.id.brand_name)).getText().toString());
		assertEquals("C", ((TextView) first.findViewById(R.id.brand_alpha)).getText().toString());
		// Touching a letter of the side bar selects that letter's first brand: C 脆香, Q 清泉.
		View bar = brands.findViewById(R.id.brand_letterview);
		for (int letter : new int[] { 'Q', 'C' }) {
			// The touch lands in the middle of the letter's band: the bar is split into 26 equal
			// bands, so for 'Q' (index 16) y = 16.5 × height / 26.
			float y = (letter - 'A' + 0.5f) * bar.getHeight() / 26;
			// The event goes straight to the bar at x = 1, and the main looper is idled so any
			// posted selection runs before the check.
			bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, y, 0));
			shadowOf(android.os.Looper.getMainLooper()).idle();
			assertEquals(letter == 'C' ? "脆香" : "清泉", ((BrandInfo) list.getSelectedItem()).getName());
		}
		// After sorting, row 1 is 清泉, whose goods list must show at least 2 rows.
		GoodsListActivity goods = click(brands, list, 1, GoodsListActivity.class);
		listOf(goods, 2);
	}

	@Test
	public void sharingAGoodsItemReportsTheShareToTheServer() throws Exception {
		CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class).setup().get();
		GoodsListActivity goods = click(categories, listOf(categories, 2), 0, GoodsListActivity.class);
		final GoodsInfoActivity info = click(goods, listOf(goods, 1), 0, GoodsInfoActivity.class);
		// On the detail screen, btn_right_base opens the share menu.
		info.findViewById(R.id.btn_right_base).performClick();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
				return menu != null && menu.isShowing() && menu.getListView() != null;
			}
		});
		// The first platform of the menu.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		final JsonObject state = backend.state();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return state.has("share_counts");
			}
		});
		// The backend records shares by request path, and the path must name goods 31, the item
		// opened here.
		assertTrue(state.getAsJsonObject("share_counts").keySet().iterator().next().endsWith("/share/goods/31/1"));
	}

	@Test
	public void theDmListOpensADmsDetail() throws Exception {
		DMActivity dms = Robolectric.buildActivity(DMActivity.class).setup().get();
		final EventDetailsActivity event = click(dms, listOf(dms, 1), 0, EventDetailsActivity.class);
		final android.webkit.WebView web = (android.webkit.WebView) event.findViewById(R.id.event_web);
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The web view loads asynchronously, so the test waits until it has been given a
				// URL.
				return shadowOf(web).getLastLoadedUrl() != null;
			}
		});
		// The stand-in serves the DM's page.
		byte[] page = new java.net.URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes();
		assertTrue(new String(page, "UTF-8").contains("<h1>五一特惠</h1>"));
	}

	@Test
	public void myGoodsAreSentToAFriendByChat() throws Exception {
		StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
		// 商品管理
		store.onChildClick(null, null, 1, 0, 0);
		GoodsListActivity goods = Robolectric.buildActivity(GoodsListActivity.class,
				shadowOf(store).getNextStartedActivity()).setup().get();
		GoodsInfoActivity info = click(goods, listOf(goods, 1), 0, GoodsInfoActivity.class);
		String sent = sendToColleague(info);
		// The chat data is JSON that starts with the goods type and names goods 31, the item
		// opened.
		assertTrue(sent, sent.startsWith("{\"type\":\"goods\"") && sent.contains("\"goods_id\":\"31\""));
	}

	@Test
	public void aDmIsSentToAFriendByChat() throws Exception {
		StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
		// DM管理
		store.onChildClick(null, null, 1, 1, 0);
		DMActivity dms = Robolectric.buildActivity(DMActivity.class, shadowOf(store).getNextStartedActivity()).setup().get();
		final EventDetailsActivity event = click(dms, listOf(dms, 1), 0, EventDetailsActivity.class);
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The DM's data loads asynchronously and must be present before it can be shared.
				return event.getDmInfo() != null;
			}
		});
		String sent = sendToColleague(event);
		// The chat data is JSON that starts with the dm type and names DM 61, the first in the
		// list.
		assertTrue(sent, sent.startsWith("{\"type\":\"dm\"") && sent.contains("\"dm_id\":\"61\""));
	}

	/**
	 * Shares to "微店好友", picks colleague 1002 in the friend list and opens the chat, which sends
	 * what was shared; returns the data of the newest message of that chat in the sender's store.
	 */
	private static String sendToColleague(android.app.Activity detail) throws Exception {
		// The chat server is started and the app connects and waits for login, so the shared item
		// can be sent.
		ChatServer.start();
		final ChatStore chat = StoreApplication.getInstance().getImManager();
		StoreApplication.getInstance().connectIm();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return chat.isLoggedIn();
			}
		});
		detail.findViewById(R.id.btn_right_base).performClick();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
				return menu != null && menu.isShowing() && menu.getListView() != null;
			}
		});
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		// The custom entry comes after the platforms.
		shadowOf(menu).clickOnItem(menu.getListView().getCount() - 1);
		Intent pick = shadowOf(detail).getNextStartedActivity();
		ShowFragment friends = Robolectric.buildActivity(ShowFragment.class, pick).setup().get();
		// With no friend picked yet, the confirm button starts disabled.
		assertFalse(friends.getConfirmButton().isEnabled());
		final ListView list = (ListView) friends.findViewById(R.id.list);
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Two friends are listed, and the loop below finds 1002's row instead of assuming
				// its position.
				return list.getAdapter().getCount() == 2;
			}
		});
		int row = 0;
		while (!"1002".equals(((FriendItemView) list.getAdapter().getView(row, null, list)).getFriend().getUser_id())) {
			row++;
		}
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		// Confirming starts the chat with the picked friend, and setting up ChatActivity is what
		// sends the shared item.
		friends.getConfirmButton().performClick();
		Intent open = shadowOf(friends).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
		Robolectric.buildActivity(ChatActivity.class, open).setup();
		// The thread with 1002 is read ordered by _id descending, and the first row of page 1 is
		// the message just sent.
		return chat.openThread("1002", "employee", "", "").queryPage(1, "_id desc").get(0).l("data").toString();
	}
}
