/*
 * Empty context-menu callback: registering it makes the progress row's content container
 * long-clickable, and the menu entries come from the row's own onCreateContextMenu.
 */
package com.calnotor.staff.im.chat;

import android.view.ContextMenu;
import android.view.View;

final class ProgressContextMenuListener implements View.OnCreateContextMenuListener {
	final ProgressMessageView owner;
	
	ProgressContextMenuListener(ProgressMessageView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		
	}
}
