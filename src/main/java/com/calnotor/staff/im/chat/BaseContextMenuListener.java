/*
 * Empty context-menu callback: registering it makes the content container long-clickable, and the
 * menu entries are added by the owning message view's onCreateContextMenu.
 */
package com.calnotor.staff.im.chat;

import android.view.ContextMenu;
import android.view.View;

final class BaseContextMenuListener implements View.OnCreateContextMenuListener {
	final BaseMessageView owner;
	
	BaseContextMenuListener(BaseMessageView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		
	}
}
