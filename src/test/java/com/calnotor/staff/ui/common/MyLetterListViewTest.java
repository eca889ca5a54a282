package com.calnotor.staff.ui.common;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.calnotor.staff.ui.friends.LetterIndexAdapter;
import com.calnotor.staff.ui.friends.Lettered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyLetterListViewTest {

	static final class Name implements Lettered {
		final String letter;

		Name(String letter) {
			this.letter = letter;
		}

		@Override
		public String getLetter() {
			return letter;
		}
	}

	static final class NameAdapter extends LetterIndexAdapter<Name> {
		@Override
		protected View getItemView(Name item, View convertView, ViewGroup parent) {
			// Rows are never drawn; only section positions are tested.
			return convertView;
		}
	}

	/**
	 * x = 5 lies inside the 20 px wide bar.
	 */
	private static void touch(View v, int action, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, 5, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** The touched cell picks the letter, and the letter picks its section's first row, or -1. */
	@Test
	public void touchedLetterPicksItsSection() {
		final NameAdapter adapter = new NameAdapter();
		for (String s : new String[] { "lily", "9lives", "anna", "li", "bob" }) {
			adapter.addItem(new Name(s));
		}
		// FriendListActivity's index: 28 letters, 10 px each in a 280 px bar
		String[] letters = { "\u2191", "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
				"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
		MyLetterListView bar = new MyLetterListView(RuntimeEnvironment.getApplication());
		bar.setLetters(letters);
		// At 280 px high each of the 28 letters gets 10 px, and the cell is y / 10. So y = 25 is
		// cell 2 "A", 35 is cell 3 "B", 135 is cell 13 "L", and 45 is cell 4 "C".
		bar.layout(0, 0, 20, 280);
		final List<String> picked = new ArrayList<String>();
		final List<Integer> positions = new ArrayList<Integer>();
		bar.setOnTouchingLetterChangedListener(new LetterListener() {
			@Override
			public void onLetterSelected(String letter) {
				picked.add(letter);
				// Only the first character is looked up. A letter with no section gives -1, as "C"
				// and "Z" do here.
				positions.add(adapter.getPositionForLetter(letter.charAt(0)));
			}
		});

		touch(bar, MotionEvent.ACTION_DOWN, 25);  // "A"
		touch(bar, MotionEvent.ACTION_MOVE, 28);  // same cell: no new pick
		touch(bar, MotionEvent.ACTION_MOVE, 35);  // "B"
		touch(bar, MotionEvent.ACTION_MOVE, 135); // "L"
		touch(bar, MotionEvent.ACTION_MOVE, 45);  // "C": nobody
		// Touches outside the bar are clamped: past the bottom to cell 27 "Z", and above the top
		// to cell 0 "↑".
		touch(bar, MotionEvent.ACTION_MOVE, 300); // below the bar: "Z"
		touch(bar, MotionEvent.ACTION_MOVE, -4);  // above the bar: "↑", the '#' section
		touch(bar, MotionEvent.ACTION_UP, -4);

		assertEquals(Arrays.asList("A", "B", "L", "C", "Z", "\u2191"), picked);
		// sections in order: # (9lives), A (anna), B (bob), L (li, lily)
		assertEquals(Arrays.asList(1, 2, 3, -1, -1, 0), positions);
	}
}
