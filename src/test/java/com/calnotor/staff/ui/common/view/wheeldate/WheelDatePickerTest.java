/*
 * Checks that WheelDatePicker's day wheel follows month lengths and leap years. picker inflates
 * the dialog layout, sets the static start year, then constructs the picker and initialises it
 * with a zero-based month. The start year is static, so the @After method restores 1990 for later
 * tests.
 */
package com.calnotor.staff.ui.common.view.wheeldate;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.calnotor.staff.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WheelDatePickerTest {

	@After
	public void resetStartYear() {
		WheelDatePicker.setStartYear(1990);
	}

	private static WheelDatePicker picker(int startYear, int year, int month, int day) {
		View layout = LayoutInflater.from(RuntimeEnvironment.getApplication())
				.inflate(R.layout.dialog_wheel_date, null);
		// Set before the constructor; the year wheel starts at this year, so with 2000 index 1 is
		// 2001.
		WheelDatePicker.setStartYear(startYear);
		WheelDatePicker picker = new WheelDatePicker(layout);
		picker.init(year, month, day);
		return picker;
	}

	/** The day wheel follows the month and, for February, the leap year; the day stays inside. */
	@Test
	public void dayWheelFollowsMonthAndLeapYear() {
		// The month is zero-based: (2000, 0, 31) is 31 January 2000, shown as 2000-1-31.
		WheelDatePicker p = picker(2000, 2000, 0, 31);
		assertEquals(31, p.dayWheel.adapter.getItemsCount());
		assertEquals("2000-1-31", p.getDate());

		p.monthWheel.setCurrentItem(1);
		assertEquals(29, p.dayWheel.adapter.getItemsCount());
		assertEquals("2000-2-29", p.getDate());

		p.yearWheel.setCurrentItem(1);
		// 2001 has no 29 February, so the day is clamped to 28.
		assertEquals("2001-2-28", p.getDate());

		p.monthWheel.setCurrentItem(3);
		// Index 3 is April, which has 30 days.
		assertEquals(30, p.dayWheel.adapter.getItemsCount());

		// the month wheel is cyclic: index -1 is December
		p.monthWheel.setCurrentItem(-1);
		assertEquals(31, p.dayWheel.adapter.getItemsCount());
		assertEquals("2001-12-28", p.getDate());

		// 1900 is divisible by 100 but not by 400: no 29 February
		assertEquals(28, picker(1900, 1900, 1, 1).dayWheel.adapter.getItemsCount());
	}
}
