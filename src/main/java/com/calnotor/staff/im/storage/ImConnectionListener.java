/*
 * Tracks XMPP connection state for ChatStore and reacts to the login check. The connected flag
 * makes the network-fine and network-error broadcasts fire only on a change of state, keeping
 * ChatStore's flag in step. A conflict error posts a ReloginTask to the main thread, which runs
 * the login check with this listener as callback. onError then logs out when the error code is 0,
 * and onSuccess calls u() on the current connection.
 */
package com.calnotor.staff.im.storage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.calnotor.staff.im.ChatStore;
import com.calnotor.staff.im.receiver.IMMsgReceiver;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.StoreApplication;

import org.jivesoftware.smack.an;
import org.jivesoftware.smack.ao;
import org.jivesoftware.smack.ap;
import org.jivesoftware.smack.e.o;

public class ImConnectionListener implements ResultCallback, ao {
	private ChatStore imManager;
	private Context context;
	private boolean connected;
	
	public ImConnectionListener(Context context, ChatStore imManager) {
		this.imManager = imManager;
		this.context = context;
	}

	@Override
	public final void a() {
		if (!connected ) {
			IMMsgReceiver.broadcastAction(this.context, "action_network_fine");
			this.connected = true;
			this.imManager.setConnected(true);
		}
	}

	@Override
	public final void a(Exception e) {
		if (e instanceof ap) {
			o xmppError = ((ap) e).a();
			// A conflict returns early, so neither the connected flag nor the broadcast is
			// touched.
			if (xmppError != null && "conflict".equals(xmppError.a)) {
				new Handler(Looper.getMainLooper())
						.post(new ReloginTask(this));
				return;
			}
		}
		if (this.connected) {
			IMMsgReceiver.broadcastAction(this.context, "action_network_error");
			this.imManager.setConnected(false);
			this.connected = false;
		}
	}

	@Override
	public final void a(an xmppConnection) {
		imManager.setConnection(xmppConnection);
	}

	@Override
	public final void b(Exception e) {
		if (connected) {
			IMMsgReceiver.broadcastAction(context, "action_network_error");
			imManager.setConnected(false);
			connected = false;
		}
		
	}


	@Override
	public boolean onError(ApiEndpoint apiEndpoint, int errorCode, String e) {
		if (errorCode == 0) {
			this.imManager.logout();
			StoreApplication.getInstance().onLoginError();
			Toast.makeText(context, "你已被迫下线，请重新登陆！", Toast.LENGTH_SHORT).show();
		}
		return true;
	}
	@Override
	public boolean onSuccess(ApiEndpoint apiEndpoint, Object obj) {
		// Any exception from the call is swallowed, and success is still reported by returning
		// true.
		try {
			imManager.getConnection().u();
		} catch (Exception localException) {
		}
		return true;
	}
}
