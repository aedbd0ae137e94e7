/*
 * Adapter that owns its list view and ties the list's life to the view's window attachment.
 * Attaching binds MessageCenterService. The connection callback then registers this adapter as an
 * observer and loads the messages. Detaching unregisters it, drops the service and unbinds. Change
 * events are handed to the main looper before the list is reloaded from the service. The messages
 * list is replaced whole on each refresh and read by position in the adapter methods and click
 * handlers.
 */
package com.huawei.messagecenter.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.bone.view.MessageCenterListView;
import com.huawei.bone.view.MessageCenterViewPage;
import com.huawei.messagecenter.provider.MessageStore;
import com.huawei.messagecenter.provider.data.MessageChangeEvent;
import com.huawei.messagecenter.provider.data.MessageObject;
import com.huawei.messagecenter.service.LocalBinder;
import com.huawei.messagecenter.service.MessageCenterService;
import com.huawei.messagecenter.service.MessageObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The message center's list on the home page: while it is shown it is bound to
 * MessageCenterService, lists the user's messages (unread ones in bold) and follows their changes.
 * A tap reads a message (IssueStartActivity marks it read and opens what it points to); a long
 * press deletes it.
 */
public class MessageCenterList extends BaseAdapter implements ServiceConnection, MessageObserver,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnAttachStateChangeListener {

    private final Context context;

    /**
     * Bound to the main looper so that refreshes triggered by observer callbacks update the
     * adapter on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    final MessageCenterListView listView;

    /**
     * Null until the binding connects, and null again after a detach or disconnect. refresh does
     * nothing while it is null.
     */
    private MessageCenterService service;

    /**
     * Starts empty, so getCount returns 0 before the first refresh.
     */
    private List<MessageObject> messages = new ArrayList<MessageObject>();

    public MessageCenterList(Context context) {
        this.context = context;
        listView = new MessageCenterListView(context);
        listView.setmViewPager(new MessageCenterViewPage(context));
        listView.setScrollEnabled(true);
        listView.setAdapter(this);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        // Binding follows this listener, so nothing binds until the list view is attached to a
        // window.
        listView.addOnAttachStateChangeListener(this);
    }

    /** The page with the message list below it. */
    public View below(View page) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Zero heights with weights 2 and 1 give the page two thirds of the height and the list
        // one third.
        layout.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 2));
        layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return layout;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // BIND_AUTO_CREATE starts the service if it is not running. Each attach binds once and is
        // paired with the unbind on detach.
        context.bindService(new Intent(context, MessageCenterService.class), this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        MessageStore.getInstance(context).unregisterObserver(this);
        // Clearing service before unbinding turns any refresh already posted to the handler into a
        // no-op.
        service = null;
        context.unbindService(this);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Only a same-process LocalBinder exposes the service; any other binder leaves the list
        // empty.
        if (!(binder instanceof LocalBinder)) {
            return;
        }
        service = ((LocalBinder) binder).getService();
        // Registering before the first refresh means a change that lands in between causes another
        // reload instead of being missed.
        service.registerObserver(this);
        refresh();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // After an unexpected disconnect the old list stays on screen, but refresh no longer
        // updates it.
        service = null;
    }

    @Override
    public void onMessageChanged(MessageChangeEvent event) {
        // The event's contents are ignored; the full list is reloaded on the UI thread, where
        // notifyDataSetChanged must run.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    void refresh() {
        if (service != null) {
            // The service's list replaces the field whole; the adapter never edits it in place.
            messages = service.getMessageList();
            notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MessageObject message = messages.get(position);
        Intent intent = new Intent(context, IssueStartActivity.class);
        // Same extras as the notification's intent, so IssueStartActivity handles both in the same
        // way.
        intent.putExtra("detailUri", message.getDetailUri() == null ? "" : message.getDetailUri());
        intent.putExtra("Id", message.getId());
        context.startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The row disappears only when the resulting change event triggers a refresh, not
        // immediately here. Returning true consumes the press, so no click follows it.
        MessageStore.getInstance(context).deleteMessage(messages.get(position).getId());
        return true;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return messages.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView. Padding, text and typeface are set
        // on every call because a reused row still carries the previous message's style.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        MessageObject message = messages.get(position);
        row.setPadding(24, 16, 24, 16);
        row.setText(message.getMsgTitle() + "\n" + message.getMsgContext());
        // Bold marks unread messages (readFlag 0).
        row.setTypeface(null, message.getReadFlag() == 0 ? Typeface.BOLD : Typeface.NORMAL);
        return row;
    }
}
