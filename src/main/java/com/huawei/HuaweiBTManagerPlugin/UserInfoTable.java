package com.huawei.HuaweiBTManagerPlugin;

/**
 * TeleportClient's sync thread, started once a connection is up: it looks for the connected
 * watches and reports the link as connected when there is one.
 */
class UserInfoTable extends Thread {

    private final TeleportClient client;

    UserInfoTable(TeleportClient client) {
        super("TeleportClientSync");
        this.client = client;
    }

    @Override
    public void run() {
        if (!client.getConnectedNodeNames().isEmpty() && client.connectionListener != null) {
            client.connectionListener.onStateChanged(2);
        }
    }
}
