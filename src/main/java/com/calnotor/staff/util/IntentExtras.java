package com.calnotor.staff.util;

import android.content.Intent;
import android.os.Bundle;

import com.calnotor.staff.model.store.Goods;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.model.subscribe.DMInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keys and typed access for the extras screens hand each other. A Bundle written here is merged
 * into the Intent with putExtras, so the Intent getters read the same keys.
 */
public final class IntentExtras {

	private static final String FRAGMENT_CLASS = "fragment_class";
	private static final String GOODS = "goods";
	private static final String GOODS_LIST = "goods_list";
	private static final String DM = "dm";
	private static final String POSITION = "position";
	private static final String PAGE = "page";
	private static final String PARAMS = "params";
	private static final String TASK = "task";

	public static void putFragmentClass(Bundle bundle, Class<?> cls) {
		// Bundle-only setter: the bundle must be merged into the Intent with putExtras before
		// getFragmentClass can see it.
		bundle.putSerializable(FRAGMENT_CLASS, cls);
	}

	public static Class<?> getFragmentClass(Intent intent) {
		// A missing key gives null; another type stored under the key fails the cast.
		return (Class<?>) intent.getSerializableExtra(FRAGMENT_CLASS);
	}

	/**
	 * A null goods removes the extra.
	 */
	public static void putGoods(Intent intent, Goods goods) {
		if (goods == null) {
			// Removed rather than left, so a reused Intent does not carry earlier goods.
			intent.removeExtra(GOODS);
		} else {
			intent.putExtra(GOODS, goods);
		}
	}

	public static Goods getGoodsExtra(Intent intent) {
		return (Goods) intent.getSerializableExtra(GOODS);
	}

	public static void putDM(Bundle bundle, DMInfo dm) {
		bundle.putSerializable(DM, dm);
	}

	public static DMInfo getDM(Intent intent) {
		return (DMInfo) intent.getSerializableExtra(DM);
	}

	public static void putPosition(Intent intent, int position) {
		intent.putExtra(POSITION, position);
	}

	public static int getPosition(Intent intent) {
		// 0 when missing, so an unset position reads as the first item.
		return intent.getIntExtra(POSITION, 0);
	}

	public static void putPage(Intent intent, int page) {
		intent.putExtra(PAGE, page);
	}

	public static int getPage(Intent intent) {
		// 0 when missing, the same default as the position.
		return intent.getIntExtra(PAGE, 0);
	}

	/**
	 * The request parameters of the list the screen was opened from.
	 */
	public static void putParams(Bundle bundle, HashMap<String, String> params) {
		bundle.putSerializable(PARAMS, params);
	}

	@SuppressWarnings("unchecked")
	public static HashMap<String, String> getParams(Bundle bundle) {
		return (HashMap<String, String>) bundle.getSerializable(PARAMS);
	}

	/**
	 * The goods of the list the screen was opened from; read back with getGoodsList.
	 */
	public static void putParams(Bundle bundle, ArrayList<? extends Goods> goodsList) {
		// Stored under GOODS_LIST, not PARAMS. This overload only shares its name with the map
		// one; the argument type decides which runs.
		bundle.putSerializable(GOODS_LIST, goodsList);
	}

	@SuppressWarnings("unchecked")
	public static ArrayList<Goods> getGoodsList(Bundle bundle) {
		// Unchecked cast: the list is read as Goods whatever subtype was written.
		return (ArrayList<Goods>) bundle.getSerializable(GOODS_LIST);
	}

	/**
	 * The endpoint that loads more pages of the list the screen was opened from.
	 */
	public static void putTaskMethod(Bundle bundle, ApiEndpoint endpoint) {
		bundle.putSerializable(TASK, endpoint);
	}

	public static ApiEndpoint getTaskMethod(Bundle bundle) {
		return (ApiEndpoint) bundle.getSerializable(TASK);
	}
}
