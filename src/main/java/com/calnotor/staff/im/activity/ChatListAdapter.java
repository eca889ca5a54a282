/*
 * Holds the chat-list rows and renders them. Rows are keyed by the "user_jid" attribute.
 * upsertThread replaces an existing row with the same key or inserts a new one, placing the thread
 * at position 0, and ignores threads without "nick_name". setThreads upserts a batch and notifies
 * once at the end, while addThread and removeThread notify on each change. getView binds the name,
 * time, last-message summary, avatar and unread badge through a recycled ViewHolder.
 */
package com.calnotor.staff.im.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.im.ChatStore;
import com.calnotor.staff.im.message.BaseMessage;
import com.calnotor.staff.net.ImageLoader;
import com.calnotor.uilib.widget.RoundImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.jivesoftware.smack.ChatThread;

public final class ChatListAdapter extends BaseAdapter {
    private ArrayList<ChatThread> threads;
    private LayoutInflater inflater;

    public ChatListAdapter(Context context) {
        this.threads = new ArrayList<ChatThread>();
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Finds the existing row by a linear search on user_jid. Example: with rows [A(jid1),
     * B(jid2)], upserting C with jid2 removes B and leaves [C, A]. Passing notify as false lets
     * setThreads batch its changes.
     */
    private void upsertThread(ChatThread thread, boolean notify) {
        if (thread == null || thread.getAttribute("nick_name") == null) {
            return;
        }

        ChatThread existing = null;
        // Every thread, including rows already in the list, must carry user_jid; a missing value
        // throws NullPointerException.
        String userId = thread.getAttribute("user_jid").toString();
        Iterator<ChatThread> iterator = this.threads.iterator();
        while (true) {
            if (!iterator.hasNext())
                break;
            ChatThread candidate = iterator.next();
            if (candidate.getAttribute("user_jid").equals(userId)) {
                existing = candidate;
                break;
            }
        }
        if (existing == null) {
            this.threads.add(0, thread);
        } else {
            int index = this.threads.indexOf(existing);
            this.threads.remove(index);
            this.threads.add(0, thread);
        }
        if (notify)
            notifyDataSetChanged();
    }

    public final ChatThread getThread(int position) {
        return this.threads.get(position);
    }

    public final void clear() {
        this.threads.clear();
        notifyDataSetChanged();
    }

    /**
     * A null collection leaves the rows unchanged but still triggers a redraw.
     */
    public final void setThreads(Collection<ChatThread> collection) {
        if (collection != null) {
            Iterator<ChatThread> iterator = collection.iterator();
            while (iterator.hasNext()) {
                ChatThread chatThread = iterator.next();
                upsertThread(chatThread, false);
            }
        }
        notifyDataSetChanged();
    }

    public final void addThread(ChatThread thread) {
        upsertThread(thread, true);
    }

    /**
     * Removes by equals and notifies; null is a no-op.
     */
    public final void removeThread(ChatThread thread) {
        if (thread != null) {
            threads.remove(thread);
            notifyDataSetChanged();
        }
    }

    public final int getCount() {
        return threads.size();
    }

    public final Object getItem(int position) {
        return getThread(position);
    }

    public final long getItemId(int position) {
        // Ids are positions, so an id does not follow a thread when rows reorder.
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup group) {
        ChatThread thread = getThread(position);
        ViewHolder holder;
        View contentView;
        // A new row is inflated only when there is no view to recycle, and its views are cached in
        // a ViewHolder stored as the tag.
        if (convertView == null) {
            contentView = inflater.inflate(R.layout.chat_list_item, null);
            holder = new ViewHolder(this);
            holder.avatarView = ((RoundImageView) contentView.findViewById(R.id.chat_image));
            holder.nameView = ((TextView) contentView.findViewById(R.id.chat_name));
            holder.timeView = ((TextView) contentView.findViewById(R.id.chat_time));
            holder.statusView = ((TextView) contentView.findViewById(R.id.chat_status));
            contentView.setTag(holder);
        } else {
            contentView = convertView;
            holder = (ViewHolder) contentView.getTag();
        }

        String nick_name = (String) thread.getAttribute("nick_name");
        long creationTime = thread.creationTime;
        String summary = ChatStore.formatLastMessage(thread.lastMessageText);
        String image_id = (String) thread.getAttribute("image_id");
        Object obj = thread.getAttribute("delayed_msg_count");
        int delayedMsgCount = 0;
        // Absent means zero; a value whose string form is not an int throws NumberFormatException.
        if (obj != null) {
            delayedMsgCount = Integer.parseInt(obj.toString());
        }
        long curTime = System.currentTimeMillis();

        holder.nameView.setText(nick_name);
        // The current time is passed so the label is formatted relative to now.
        holder.timeView.setText(BaseMessage.formatDate(creationTime, curTime));
        holder.statusView.setText(summary);
        ImageLoader.getInstance().displayThumbnail(image_id, holder.avatarView);

        // the unread count is shown as a badge on the avatar
        if (delayedMsgCount > 0) {
            holder.avatarView.setText(String.valueOf(delayedMsgCount));
        } else {
            // Clearing is needed because a recycled view would otherwise keep another row's badge.
            holder.avatarView.setText(null);
        }
        return contentView;

    }

}
