/*
 * Stand-in for Smack's XEP-0199 PingFailedListener (not in the served Smack 3.2.1 artifacts):
 * told when the server stops answering pings.
 */
package org.jivesoftware.smackx.ping;

public interface PingFailedListener {
    void pingFailed();
}
