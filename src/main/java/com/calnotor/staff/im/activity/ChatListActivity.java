/*
 * Screen listing chat threads. loadChats queries every thread in descending last_chat_time order,
 * fills in nick names through friend lookups, and rebuilds the adapter. Incoming messages are
 * upserted into the adapter one at a time. A friend-data observer raises needsReload, and onResume
 * acts on it after reloading. Network callbacks show or hide a tip bar that opens wireless
 * settings, and a context menu deletes a thread from the store and from the list.
 */
package com.calnotor.staff.im.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.friend.FriendManager;
import com.calnotor.staff.im.ChatStore;
import com.calnotor.staff.im.message.BaseMessage;
import com.calnotor.staff.im.receiver.IMMsgReceiver;
import com.calnotor.staff.im.receiver.MessageListener;
import com.calnotor.staff.im.receiver.NetworkStateListener;
import com.calnotor.staff.ui.Navigator;
import com.calnotor.staff.ui.StoreApplication;
import com.calnotor.staff.ui.baseui.BaseActivity;
import com.obnonia.commonlibs.util.Logger;

import java.util.ArrayList;

import org.jivesoftware.smack.ChatThread;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.e.e;

public class ChatListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        MessageListener, NetworkStateListener {
    /**
     * Set by ChatListObserver when friend data changes and cleared by refreshIfChanged, so a
     * refresh waits for the next onResume.
     */
    protected boolean needsReload;
    ChatListAdapter adapter;
    private ListView listView;

    /**
     * Null until loadChats first resolves it from the application; onResume skips the unread-count
     * and network updates while it is null.
     */
    private ChatStore imService;
    /**
     * Thread store taken from imService in loadChats; context-menu removal uses it, so loadChats
     * must have run first.
     */
    private ChatManager chatStore;

    /**
     * Result of the last successful query; if a query throws, it keeps its previous value, which
     * may be null.
     */
    private ArrayList<ChatThread> chatList;

    private TextView networkTipView;
    private IMMsgReceiver messageReceiver;

    /**
     * Registered with FriendManager in onCreateContent and unregistered in onDestroy; the two
     * calls must stay paired.
     */
    private DataSetObserver adapterObserver = new ChatListObserver(this);

    /**
     * Looks the friend up in the local database; the callback writes "nick_name" into the
     * conversation before this returns. Rows without a nick name are skipped by the adapter, so
     * this must run before a conversation is added.
     */
    private void fetchNickName(ChatThread conversation) {
        if (conversation == null)
            return;

        FriendManager.getInstance(this).queryFriends(
                (String) conversation.getAttribute("user_id"),
                (String) conversation.getAttribute("type"),
                new NickNameCallback(this, conversation)
        );
    }

    /**
     * Exceptions from the query or the nick-name lookups are caught and dropped. The adapter is
     * then refilled from whatever chatList holds; null gives an empty list.
     */
    private void loadChats() {
        if (imService == null) {
            imService = StoreApplication.getInstance().getImManager();
        }
        if (chatStore == null) {
            chatStore = imService.getChatManager();
        }
        try {
            chatList = chatStore.queryAllThreads("last_chat_time desc");
            for (ChatThread conversation : chatList) {
                fetchNickName(conversation);
            }
        } catch (Exception e) {
        }
        // Clearing first drops threads deleted since the last load, because setThreads only
        // replaces or adds rows by user_jid.
        adapter.clear();
        adapter.setThreads(chatList);
    }

    /**
     * Re-reads nick names into the same thread objects the adapter holds and redraws without
     * querying the store again. Threads the adapter skipped for lacking a nick name stay out until
     * the next loadChats.
     */
    private void refreshIfChanged() {
        if (!needsReload || chatList == null)
            return;

        for (ChatThread conversation : chatList) {
            fetchNickName(conversation);
        }
        adapter.notifyDataSetChanged();
        needsReload = false;
    }

    @Override
    protected final void onCreateContent(Bundle savedInstanceState) {

        setContentView(R.layout.activity_chat_list);
        // Must exist before loadChats, which clears and fills it.
        adapter = new ChatListAdapter(this);
        loadChats();
        networkTipView = (TextView) findViewById(R.id.network_status);
        listView = (ListView) findViewById(R.id.listView1);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        networkTipView.setOnClickListener(this);
        listView.setOnCreateContextMenuListener(new ChatListContextMenuListener(this));

        View emptyView = findViewById(R.id.empty_icon);
        TextView emptyTextView = (TextView) findViewById(R.id.empty_text);
        emptyTextView.setText(R.string.chat_list_empty_text);

        // The icon view shows whenever the adapter has zero rows.
        listView.setEmptyView(emptyView);

        setTitle(R.string.title_chats);
        FriendManager.getInstance(this).registerObserver(adapterObserver);

    }

    @Override
    public final synchronized void onMessage(e message) {
        // Any message that is not a BaseMessage fails here with ClassCastException.
        BaseMessage m = (BaseMessage) message;
        ChatThread conversation = m.getConnection();
        Logger.debug(conversation.lastMessageText + conversation.toString());
        // The lookup answers before it returns, so addThread sees the nick name of a friend.
        fetchNickName(conversation);
        // Replaces any row with the same user_jid and puts this thread at position 0; a thread
        // still lacking nick_name is dropped.
        adapter.addThread(conversation);
    }

    @Override
    public final void onNetworkError() {
        networkTipView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onNetworkFine() {
        networkTipView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.network_status:
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuItem.getMenuInfo();
        switch (menuItem.getItemId()) {
            // Item id 0 is the remove entry added by ChatListContextMenuListener. The thread is
            // deleted from the store before the adapter, and then the unread count is recomputed.
            // Failures are printed, and the event still goes to super.
            case 0: {
                try {
                    ChatThread conversation = adapter.getThread(info.position);
                    chatStore.removeThread(conversation);
                    adapter.removeThread(conversation);
                    imService.updateUnreadCount();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return super.onContextItemSelected(menuItem);
            }
        }

        return super.onContextItemSelected(menuItem);
    }

    @Override
    protected void onDestroy() {
        FriendManager.getInstance(this).unregisterObserver(adapterObserver);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int posisiton, long id) {
        // nick_name, image_id, user_id and type must all be set on the thread, or toString throws
        // NullPointerException. is_friend is always sent as false.
        ChatThread conversation = this.adapter.getThread(posisiton);
        Bundle bundle = new Bundle();
        bundle.putString("nick_name", conversation.getAttribute("nick_name").toString());
        bundle.putString("image_id", conversation.getAttribute("image_id").toString());
        bundle.putString("user_id", conversation.getAttribute("user_id").toString());
        bundle.putString("type", conversation.getAttribute("type").toString());
        bundle.putBoolean("is_friend", false);
        Navigator.openChat((Context) this, bundle);
    }

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume, so no broadcasts reach this screen while it is
        // paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.messageReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Reloads the whole list on every resume so the rows match the store. The receiver object
        // is reused and registered for three actions.
        loadChats();
        if (messageReceiver == null) {
            messageReceiver = new IMMsgReceiver(this);
        }
        IntentFilter iff = new IntentFilter();
        iff.addAction("action_incoming_msg");
        iff.addAction("action_network_error");
        iff.addAction("action_network_fine");
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, iff);
        /* Update the unread messages count. */
        if (imService != null) {
            imService.updateUnreadCount();
            if (imService.isOnline()) {
                onNetworkFine();
            } else {
                onNetworkError();
            }
        }
        // Runs after loadChats and clears a needsReload flag that was raised while the screen was
        // paused.
        refreshIfChanged();
        super.onResume();
    }
}
