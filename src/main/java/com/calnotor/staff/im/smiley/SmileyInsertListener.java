/*
 * Inserts a selected smiley code at the cursor of the panel's edit text, then parses the whole
 * text again into smiley spans.
 */
package com.calnotor.staff.im.smiley;

import com.calnotor.staff.im.gallery.ImageSelectListener;

final class SmileyInsertListener implements ImageSelectListener {
	final SmileyPanel panel;
	
	SmileyInsertListener(SmileyPanel p){panel = p;}
	
	@Override
	public int onImageSelected(String code) {
		final int selindex = panel.editText.getSelectionStart();
		panel.editText.getText().insert(selindex, code);
		//parse all the smiley
		String text = panel.editText.getText().toString();
		CharSequence spannableText = SmileyParser.instance.addSmileySpans(text, panel.editText);
		// setText replaces the content and resets the cursor, which the next line restores.
		panel.editText.setText(spannableText);
		// Places the cursor just after the inserted code; for example, inserting at index 5 with a
		// two-character code lands it at 7.
		panel.editText.setSelection(selindex + code.length());
		panel.editText.setFocusable(true);
		return 0;
	}

}
