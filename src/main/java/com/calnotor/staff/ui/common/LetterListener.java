/*
 * Adapts the letter bar's touch callback into a selection callback; each default forwards to the
 * other.
 */
package com.calnotor.staff.ui.common;

/**
 * 字母索引条的选择回调。实现类覆写两个方法之一即可，另一个转给它。
 */
public interface LetterListener extends MyLetterListView.OnTouchingLetterChangedListener {

	default void onLetterSelected(String letter) {
		onTouchingLetterChanged(letter);
	}

	@Override
	default void onTouchingLetterChanged(String letter) {
		onLetterSelected(letter);
	}
}
