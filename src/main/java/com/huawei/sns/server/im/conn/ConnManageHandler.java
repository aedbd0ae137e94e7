/*
 * Keeps one XMPP connection alive on a private HandlerThread, using the login parameters last
 * passed to buildAuthedConnection. Public entry points do not touch the socket; they post numbered
 * messages (0 build, 1 rebuild, 2 pause, 3 stop, 4 and 5 send, 6 TRS request) to the handler. The
 * handler thread then calls initConnection, connectToServer, authenticate, onConnected and
 * clearConnection. Failure callbacks from Smack, the ping manager and the connectivity broadcast
 * lead back into delayed messages. loginParam, guarded by stateLock, doubles as the logged-in
 * flag: terminating nulls it, so each later retry path sees it missing and stops.
 */
package com.huawei.sns.server.im.conn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.logic.push.PushTokenManager;
import com.huawei.sns.logic.report.event.AnalyticsReporter;
import com.huawei.sns.server.im.login.LoginManager;
import com.huawei.sns.server.listener.LoginListener;
import com.huawei.sns.util.DeviceUtil;
import com.huawei.sns.util.StringUtil;
import com.huawei.sns.util.log.LogUtil;
import com.huawei.sns.vermanager.VersionManager;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SASLConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.StreamError;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.packet.XMPPError.Condition;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;

/**
 * Serves as the connectivity broadcast receiver, the Smack connection listener and the ping
 * failure listener, so every outside event about link health reaches this one object.
 */
public final class ConnManageHandler extends BroadcastReceiver implements ConnectionListener, PingFailedListener {
    /**
     * Guards loginParam, the shared value that both queueing callers and the handler thread read
     * and write.
     */
    public static final Object stateLock;
    Context context;
    private HandlerThread handlerThread;
    Handler handler;
    /**
     * Counts connect failures since the last success or TRS request and is compared against
     * loginParam.maxConnectAttempts.
     */
    private int connectAttempts;
    /**
     * Set once the failure limit has triggered a TRS request; the next connect failure then stops
     * instead of retrying.
     */
    private boolean trsRequested;
    XMPPConnection connection;
    /**
     * Null means logged out or stopped; connectToServer and authenticate do nothing while it is
     * null.
     */
    volatile LoginParam loginParam;
    private PacketListener packetListener;
    private PacketFilter packetFilter;
    LoginListener loginListener;

    static {
        stateLock = new Object();
    }

    /**
     * If the thread yields no looper, handler stays null and every queueing method below silently
     * drops its request.
     */
    public ConnManageHandler(Context context) {
        connectAttempts = 0;
        trsRequested = false;
        loginListener = new ConnLoginListener(this);
        this.context = context;
        handlerThread = new HandlerThread("ConnManageThread");
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        if (looper != null) {
            handler = new ConnHandler(this, looper);
        } else {
            LogUtil.error("ConnManageHandler", "ConnManageHandler:looper is null", false);
        }
    }

    /**
     * Returns early when a connection already exists, so repeated build messages do not create a
     * second socket. It also returns early when loginParam is null.
     */
    final void initConnection() {
        ConnectionConfiguration connectionConfiguration;
        boolean isReleaseVersion;
        LogUtil.info("initConnection()", false);
        if (this.connection != null) {
            LogUtil.info("initConnection(), but connection exists.", false);
            return;
        }
        synchronized (stateLock) {
            if (this.loginParam == null) {
                LogUtil.info("initConnection(), but loginParam is empty now", false);
                return;
            }
            connectionConfiguration = new ConnectionConfiguration(this.loginParam.host, this.loginParam.port, this.loginParam.serviceName);
            isReleaseVersion = VersionManager.getInstance().isRelease();
            // Release builds require TLS and check certificate expiry; other builds disable TLS
            // and turn on the Smack debugger.
            if (isReleaseVersion) {
                connectionConfiguration.setSecurityMode(SecurityMode.required);
                connectionConfiguration.setDebuggerEnabled(false);
                connectionConfiguration.setExpiredCertificatesCheckEnabled(true);
            } else {
                connectionConfiguration.setSecurityMode(SecurityMode.disabled);
                connectionConfiguration.setDebuggerEnabled(true);
            }
            connectionConfiguration.setSASLAuthenticationEnabled(true);
            connectionConfiguration.setTruststoreType("BKS");
            connectionConfiguration.setVerifyChainEnabled(true);
            connectionConfiguration.setVerifyRootCAEnabled(true);
            connectionConfiguration.setNotMatchingDomainCheckEnabled(true);
            connectionConfiguration.setCompressionEnabled(false);
            // Smack's own reconnection is off because retries are driven by this class through
            // delayed handler messages.
            connectionConfiguration.setReconnectionAllowed(false);
            this.connection = new XMPPConnection(connectionConfiguration);
            this.connection.setUID(this.loginParam.uid);
        }
        // Listeners are attached after the lock is released; only the connection object itself is
        // built under stateLock.
        this.packetListener = new ConnPacketListener(this);
        this.packetFilter = new ConnPacketFilter(this);
        this.connection.addPacketListener(this.packetListener, this.packetFilter);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered once per connection and unregistered in clearConnection, so the broadcast
        // listens only while a connection object exists.
        this.context.registerReceiver(this, intentFilter);
    }

    /**
     * The ping and connection listeners are detached before disconnect, so callbacks raised by the
     * teardown do not reach this object and schedule a rebuild. The type value is passed straight
     * to disconnect.
     */
    void clearConnection(int type) {
        LogUtil.info("clearConnection() begin type:" + type, false);
        if (this.connection == null) {
            LogUtil.info("clearConnection(), but connection not exists now! end", false);
            return;
        }
        PingManager.getInstanceFor(this.connection).unregisterPingFailedListener(this);
        this.connection.removeConnectionListener(this);
        this.connection.disconnect(type);
        this.context.unregisterReceiver(this);
        this.connection.removePacketListener(this.packetListener);
        this.packetListener = null;
        this.packetFilter = null;
        this.connection = null;
        LogUtil.info("clearConnection() end", false);
    }

    /**
     * Stores the parameters under the lock before posting message 0, so the handler thread never
     * sees the message without the new loginParam.
     */
    void buildAuthedConnection(LoginParam param) {
        LogUtil.info("buildAuthedConnection()", false);
        synchronized (stateLock) {
            loginParam = param;
        }
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Posts the same build message as buildAuthedConnection, but later; delayTime is in
     * milliseconds.
     */
    private void buildAuthedConnectionDelay(int delayTime) {
        LogUtil.info("buildAuthedConnectionDelay() action and delayTime:" + delayTime, false);
        if (handler != null) {
            handler.sendEmptyMessageDelayed(0, (long) delayTime);
        }
    }

    void rebuildAuthedConnection() {
        LogUtil.info("rebuildAuthedConnection() action", false);
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }

    void pauseConnectionForNoNetwork() {
        LogUtil.info("pauseConnectionForNoNetwork() action", false);
        if (handler != null) {
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Uses stop message 3 with flag 0, while quitConnection uses flag 1.
     */
    void stopConnection() {
        LogUtil.info("stopConnection() action", false);
        terminateConnection(3, 0);
    }

    void quitConnection() {
        LogUtil.info("quitConnection() action", false);
        terminateConnection(3, 1);
    }

    // Drops pending connection work and queues the stop message carrying the quit flag
    private void terminateConnection(int what, int mark) {
        // Nulls loginParam first, so any retry already running on the handler thread finds it
        // missing and does not reschedule.
        synchronized (stateLock) {
            loginParam = null;
        }
        if (handler != null) {
            // Clears pending build, rebuild, pause and stop messages so the stop is not followed
            // by a queued reconnect. Packet messages 4 and 5 and TRS message 6 stay queued.
            handler.removeMessages(0);
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.removeMessages(3);
            handler.sendMessage(handler.obtainMessage(3, Integer.valueOf(mark)));
        }
    }

    /**
     * Rejects a null packet or one without an id; otherwise the packet is sent later as message 4
     * on the handler thread.
     */
    void sendPacket(Packet packet) {
        if (packet == null || StringUtil.isEmpty(packet.getPacketID())) {
            LogUtil.info("sendPacket() but bad request", false);
            return;
        }
        LogUtil.info("sendPacket() add Packet in Handler Queue and packetId:" + packet.getPacketID(), false);
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(4, packet));
        }
    }

    /**
     * Posts message 5 instead of 4; the sendPacketWithResendDelay variant below posts the same
     * message after delayMillis.
     */
    void sendPacketWithResend(Packet packet) {
        if (packet == null || StringUtil.isEmpty(packet.getPacketID())) {
            LogUtil.info("sendPacketWithResend(), but bad request", false);
            return;
        }
        LogUtil.info("sendPacketWithResend() add Packet in Handler Queue and packetId:" + packet.getPacketID(), false);
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(5, packet));
        }
    }

    void sendPacketWithResendDelay(Packet packet, long delayMillis) {
        if (packet == null || StringUtil.isEmpty(packet.getPacketID())) {
            LogUtil.info("sendPacketWithResendDelay() but bad request!", false);
            return;
        }
        LogUtil.info("sendPacketWithResendDelay() add Packet in Handler Queue and packetId:" + packet.getPacketID(), false);
        if (handler != null) {
            handler.sendMessageDelayed(handler.obtainMessage(5, packet), delayMillis);
        }
    }

    /**
     * May return null before initConnection or after clearConnection.
     */
    protected XMPPConnection getConnection() {
        LogUtil.info(new StringBuilder().append("getConnection() : ").append(this.connection != null).toString(), false);
        return this.connection;
    }

    /**
     * Returns true only when connect succeeded. The connection listener is added only after a
     * successful connect, so a failed attempt leaves no listener behind.
     */
    final boolean connectToServer() {
        boolean connected = false;
        LogUtil.info("conncetToServer() begin to connect server", false);
        if (isLoggedOut()) {
            LogUtil.info("conncetToServer(), logic layer has logout,so do not need login now", false);
        } else {
            try {
                this.connectAttempts++;
                this.connection.connect();
                this.connection.addConnectionListener(this);
                connected = true;
            } catch (XMPPException e) {
                LogUtil.info("ConnManageHandler", "conncetToServer() failed!", e, false);
                dispatchStatus(-3, false, null);
                // Once a TRS request has been made, another failure ends retrying. The code resets
                // counters, stops the connection and reports the failure.
                if (this.trsRequested) {
                    resetRetryState();
                    LogUtil.info("ConnManageHandler", "conncetToServer() failed and hasCheckTRs return,so do not reconnect !!!!", false);
                    stopConnection();
                    AnalyticsReporter.report(5, 3, 2000L);
                } else {
                    synchronized (stateLock) {
                        if (this.loginParam != null) {
                            // For example, with maxConnectAttempts 3, failures one and two post a
                            // delayed rebuild. The third posts a delayed TRS request (message 6),
                            // resets the count to 0 and sets trsRequested.
                            if (this.connectAttempts >= this.loginParam.maxConnectAttempts) {
                                // The delay setting is converted to an int and multiplied by 1000
                                // to get milliseconds, so a value of 5 waits 5000 ms.
                                int delay = DeviceUtil.toInt(this.loginParam.trsDelay) * 1000;
                                LogUtil.info("ConnManageHandler", "conncetToServer() failed:" + this.connectAttempts + " times! Request TRS delay:" + delay, false);
                                requestTrsDelayed(delay);
                                this.connectAttempts = 0;
                                this.trsRequested = true;
                            } else {
                                LogUtil.info("ConnManageHandler", "conncetToServer() failed: " + this.connectAttempts + " times!, reconnect delay:", false);
                                buildAuthedConnectionDelay(DeviceUtil.toInt(this.loginParam.reconnectDelay) * 1000);
                            }
                        }
                    }
                }
            }
        }
        return connected;
    }

    /**
     * Only an XMPP error whose condition is request_timeout leads to a delayed retry. A null error
     * or any other condition stops the connection.
     */
    boolean authenticate(SASLConfiguration saslConfiguration) {
        boolean authenticated = false;
        if (isLoggedOut()) {
            LogUtil.info("authenticate(), logic layout has stop connect.so do not need login now", false);
        } else {
            try {
                this.connection.login(saslConfiguration);
                authenticated = true;
            } catch (XMPPException e) {
                LogUtil.info("ConnManageHandler", "authenticate() failed!! : ", e, false);
                XMPPError xmppError = e.getXMPPError();
                if (xmppError == null || !Condition.request_timeout.toString().equals(xmppError.getCondition())) {
                    LogUtil.info("ConnManageHandler", "authenticate() failed!! stop auth. stop connection!!", false);
                    stopConnection();
                } else {
                    LogUtil.info("ConnManageHandler", "authenticate() failed!! reason:timeout!! reconnect delay", false);
                    dispatchStatus(-3, false, null);
                    synchronized (stateLock) {
                        if (this.loginParam != null) {
                            buildAuthedConnectionDelay(DeviceUtil.toInt(this.loginParam.reconnectDelay) * 1000);
                        }
                    }
                }
            }
        }
        return authenticated;
    }

    /**
     * Wraps the status code and optional packet in a ConnEvent and hands it to the dispatcher with
     * the flag unchanged; every failure path here sends type -3 with no packet.
     */
    final void dispatchStatus(int type, boolean flag, Packet packet) {
        ConnEvent event = new ConnEvent();
        event.type = type;
        event.packet = packet;
        ConnEventDispatcher.getInstance(this.context).dispatch(event, flag);
    }

    /**
     * Called on success and on final failure so the next round starts with a fresh attempt count
     * and no pending TRS state.
     */
    final void resetRetryState() {
        this.connectAttempts = 0;
        this.trsRequested = false;
    }

    private void requestTrsDelayed(int delay) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(6, (long) delay);
        }
    }

    /**
     * Reads uid and token under the lock so they come from the same loginParam, and does nothing
     * after a stop.
     */
    private void bindPushAccount() {
        synchronized (stateLock) {
            if (this.loginParam != null) {
                PushTokenManager.getInstance().bindAccount(this.loginParam.uid, this.loginParam.token);
            }
        }
    }

    /**
     * Resetting the retry state here means a later failure starts counting from zero again.
     */
    final void onConnected() {
        resetRetryState();
        AnalyticsReporter.report(5, 2, null);
        ConnReadyNotifier.getInstance(this.context, this).start();
        if (this.connection != null) {
            // Paired with the unregister in clearConnection.
            PingManager.getInstanceFor(this.connection).registerPingFailedListener(this);
        }
        bindPushAccount();
    }

    final boolean isLoggedOut() {
        synchronized (stateLock) {
            return this.loginParam == null;
        }
    }

    @Override
    public void connectionClosed() {
        LogUtil.info("connectionClosed", false);
    }

    /**
     * Stream error codes decide the path. A conflict or an unsupported version logs out and
     * returns without a retry. Any other error, including a non-XMPP exception, schedules a
     * delayed rebuild, but only when a network is up.
     */
    @Override
    public void connectionClosedOnError(Exception exception) {
        LogUtil.info("ConnManageHandler", "connectionClosedOnError :: ", exception, false);
        if (exception instanceof XMPPException) {
            StreamError streamError = ((XMPPException) exception).getStreamError();
            String errorText = null;
            String errorCode = null;
            if (streamError != null) {
                errorCode = streamError.getCode();
                errorText = streamError.getText();
                LogUtil.info("ConnManageHandler", "connectionClosedOnError errorCode: " + errorCode + ",errorInfo:" + errorText, false);
            }
            if ("conflict".equals(errorCode)) {
                DeviceUtil.handleConflict(errorText);
                LoginManager.getInstance(this.context).logout();
                return;
            } else if ("unsupported-version".equals(errorCode)) {
                LoginManager.getInstance(this.context).logout();
                AccountManager.getInstance().handleUnsupportedVersion();
                return;
            }
        }
        // With no network nothing is scheduled here; the connectivity broadcast handles the later
        // resume.
        if (isNetworkAvailable(this.context)) {
            LogUtil.info("ConnManageHandler", "connectionClosedOnError, network available.", false);
            dispatchStatus(-3, false, null);
            synchronized (stateLock) {
                if (this.loginParam != null) {
                    buildAuthedConnectionDelay(DeviceUtil.toInt(this.loginParam.reconnectDelay) * 1000);
                }
            }
        }
    }

    @Override
    public void reconnectingIn(int seconds) {
    }

    @Override
    public void reconnectionSuccessful() {
    }

    @Override
    public void reconnectionFailed(Exception exception) {
    }

    /**
     * Unlike connectionClosedOnError, this posts an immediate rebuild (message 1) rather than a
     * delayed build, and only when a network is present.
     */
    @Override
    public void pingFailed() {
        LogUtil.info("ConnManageHandler", "Ping failed", false);
        if (isNetworkAvailable(this.context)) {
            LogUtil.info("ConnManageHandler", "pingFailed, network available.", false);
            dispatchStatus(-3, false, null);
            rebuildAuthedConnection();
        }
    }

    /**
     * A missing active network counts as unavailable.
     */
    private boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null ? activeNetworkInfo.isConnected() : false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            pauseConnectionForNoNetwork();
            AnalyticsReporter.report(5, 1, null);
            return;
        }
        this.handler.sendEmptyMessage(0);
    }
}
