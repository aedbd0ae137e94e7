/*
 * Declares a single-method callback interface that receives a String named from.
 */
package org.jivesoftware.smackx.ping;

public interface PingListener {

    public void ping(String from);

}
