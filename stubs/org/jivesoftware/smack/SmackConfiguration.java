/*
 * Stand-in for the SmackConfiguration of the messaging module's own Smack build, which adds the
 * time (seconds) that the IM session stays online once the app goes to the background. It takes
 * the place of the served Smack 3.2.1 class and keeps that class's settings, each a plain value
 * with Smack's usual default; it reads no configuration file.
 */
package org.jivesoftware.smack;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class SmackConfiguration {
    private static int packetReplyTimeout = 5000;
    private static int keepAliveInterval = 30000;
    private static int packetCollectorSize = 5000;
    private static int onlineBackgroundTime = 300;
    private static boolean localSocks5ProxyEnabled = true;
    private static int localSocks5ProxyPort = 7777;
    private static final List<String> SASL_MECHS = new ArrayList<String>();

    private SmackConfiguration() {
    }

    public static String getVersion() {
        return "3.2.1";
    }

    /** Seconds the IM session stays online after the app's last screen stops. */
    public static int getOnlineBackgroundTime() {
        return onlineBackgroundTime;
    }

    public static void setOnlineBackgroundTime(int seconds) {
        onlineBackgroundTime = seconds;
    }

    public static int getPacketReplyTimeout() {
        return packetReplyTimeout;
    }

    public static void setPacketReplyTimeout(int timeout) {
        packetReplyTimeout = timeout;
    }

    public static int getKeepAliveInterval() {
        return keepAliveInterval;
    }

    public static void setKeepAliveInterval(int interval) {
        keepAliveInterval = interval;
    }

    public static int getPacketCollectorSize() {
        return packetCollectorSize;
    }

    public static void setPacketCollectorSize(int size) {
        packetCollectorSize = size;
    }

    public static synchronized void addSaslMech(String mech) {
        if (!SASL_MECHS.contains(mech)) {
            SASL_MECHS.add(mech);
        }
    }

    public static synchronized void addSaslMechs(Collection<String> mechs) {
        for (String mech : mechs) {
            addSaslMech(mech);
        }
    }

    public static synchronized void removeSaslMech(String mech) {
        SASL_MECHS.remove(mech);
    }

    public static synchronized void removeSaslMechs(Collection<String> mechs) {
        SASL_MECHS.removeAll(mechs);
    }

    public static synchronized List<String> getSaslMechs() {
        return new ArrayList<String>(SASL_MECHS);
    }

    public static boolean isLocalSocks5ProxyEnabled() {
        return localSocks5ProxyEnabled;
    }

    public static void setLocalSocks5ProxyEnabled(boolean enabled) {
        localSocks5ProxyEnabled = enabled;
    }

    public static int getLocalSocks5ProxyPort() {
        return localSocks5ProxyPort;
    }

    public static void setLocalSocks5ProxyPort(int port) {
        localSocks5ProxyPort = port;
    }
}
