/*
 * Android service that builds a pull request for new messages each time it is started and hands it
 * to NetUtil together with a MessagePullCallback. When no network is available it resets the
 * shared flag NetUtil.callbackSent and stops. A destroyed flag is set in onDestroy and cleared in
 * onStart. Because pullMessage checks that flag first, any call made after teardown does nothing.
 * broadcastNewMessage sends pulled messages out under the new-message action.
 */
package com.huawei.bone.sns.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.huawei.bone.sns.client.pull.PullRequest;
import com.huawei.bone.sns.client.pull.model.PulledMessages;
import com.huawei.bone.sns.http.HttpRequest;
import com.huawei.bone.sns.http.HttpResponseHandler;
import com.huawei.bone.sns.http.NetUtil;

/**
 * Pulls new messages from the server and broadcasts them.
 */
public class MessagePullService extends Service
{
    boolean destroyed;

    String newMessageAction = "com.huawei.sns.action.NewMessage";

    /**
     * Static and takes the service explicitly, so any code holding the service can publish
     * results; the PulledMessages object travels inside the intent extras, so it must be a type
     * putExtra accepts.
     */
    static void broadcastNewMessage(MessagePullService service, PulledMessages messages)
    {
        Intent intent = new Intent();
        intent.setAction(service.newMessageAction);
        intent.putExtra("MessageJSONPull", messages);
        service.sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        Log.i("hollis", "MessagePullService onBind");
        // Binding yields no interface; the service is driven only through start calls.
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        Log.i("hollis", "MessagePullService onCreate");
    }

    @Override
    public void onDestroy()
    {
        destroyed = true;
        Log.i("hollis", "MessagePullService onDestroy");
        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent)
    {
        super.onRebind(intent);
        Log.i("hollis", "MessagePullService onRebind");
    }

    @Override
    public void onStart(Intent intent, int startId)
    {
        super.onStart(intent, startId);
        Log.i("hollis", "MessagePullService onStart");
        // Cleared before pulling so the guard in pullMessage lets this start through.
        destroyed = false;
        pullMessage();
    }

    public final void pullMessage()
    {
        if (destroyed)
        {
            return;
        }
        // With no network, nothing is sent and NetUtil.callbackSent goes back to false.
        if (!NetUtil.isNetworkAvailable(this))
        {
            NetUtil.callbackSent = false;
            return;
        }
        Log.i("pull", "pullMessage");
        HttpRequest request = new PullRequest(this);
        request.setResponseHandler(new HttpResponseHandler());
        // The request runs with the application context rather than the service, and the response
        // goes to MessagePullCallback, which is given this service.
        NetUtil.runIfConnected(this.getApplicationContext(), request, new MessagePullCallback(this));
    }
}
