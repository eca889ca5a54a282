/*
 * Opens the employee shelf from the store menu, waits for the goods to load, and checks the grid
 * positions: goods cells open GoodsInfoActivity, and the cell after them opens AddGoodsActivity.
 * The detail screen starts from the goods summary and waits for the full details from the backend.
 */
package com.calnotor.staff.ui.userhome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.calnotor.staff.model.store.GoodsDetailsInfo;
import com.calnotor.staff.ui.store.AddGoodsActivity;
import com.calnotor.staff.ui.store.GoodsInfoActivity;
import com.calnotor.staff.ui.store.StoreActivity;
import com.calnotor.stub.TestBackend;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * My shelf (the store tab's 员工入口): lists my goods with the add cell last; a goods cell opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MyShelfJobTest {
	private TestBackend backend;

	@Before
	public void setUp() throws Exception {
		backend = new TestBackend();
		backend.login("13800000001", "pass1001");
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	@Test
	public void myShelfListsMyGoodsAndOpensThem() throws Exception {
		StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
		// 员工入口
		store.onChildClick(null, null, 0, 2, 0);
		// The shelf is built from the intent the store menu click started.
		final EmployeeCenterActivity shelf = Robolectric.buildActivity(EmployeeCenterActivity.class,
				shadowOf(store).getNextStartedActivity()).setup().get();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter holds the two goods plus the add cell, three in total.
				return shelf.adapter.getCount() == 3;
			}
		});
		assertEquals("橙汁", shelf.adapter.getItem(1).getName());
		GridView grid = TestBackend.find(shelf.getWindow().getDecorView(), GridView.class);
		// Two header cells come first (one header row of a two-column grid).
		grid.performItemClick(null, 3, 3);
		Intent detail = shadowOf(shelf).getNextStartedActivity();
		assertEquals(GoodsInfoActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen is built from the intent the goods cell started.
		final GoodsInfoActivity info = Robolectric.buildActivity(GoodsInfoActivity.class, detail).setup().get();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The full details of the tapped goods replace its summary once GOODS_INFO answers.
				GoodsDetailsInfo goods = (GoodsDetailsInfo) info.getCurrentGoods();
				return "橙汁".equals(goods.getName()) && "饮料".equals(goods.getCategory_name());
			}
		});
		// Position 4 is the two header cells plus the two goods, which is the add cell.
		grid.performItemClick(null, 4, 4);
		assertEquals(AddGoodsActivity.class.getName(),
				shadowOf(shelf).getNextStartedActivity().getComponent().getClassName());
	}
}
