/*
 * Compares the whole edited text with the activity's remark on every change and sets the confirm
 * button's clickable and enabled flags together.
 */
package com.calnotor.staff.ui.friends;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the confirm button only while the note text differs from the current remark.
 */
final class NoteTextWatcher implements TextWatcher {

	final FriendNoteActivity noteActivity;

	NoteTextWatcher(FriendNoteActivity activity) {
		noteActivity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// toString is needed because String.equals is false for a non-String argument; the match
		// is exact, so added whitespace counts as a change, and a null remark always enables the
		// button.
		if (s.toString().equals(noteActivity.remark)) {
			noteActivity.getConfirmButton().setClickable(false);
			noteActivity.getConfirmButton().setEnabled(false);
		} else {
			noteActivity.getConfirmButton().setClickable(true);
			noteActivity.getConfirmButton().setEnabled(true);
		}
	}

}
