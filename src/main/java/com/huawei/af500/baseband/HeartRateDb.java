package com.huawei.af500.baseband;

import com.fenda.hwbracelet.protocol.BraceletMessage;
import com.fenda.hwbracelet.protocol.CommandType;

import java.util.ArrayList;
import java.util.List;

/**
 * The baseband firmware image cut into packages of up to eight packets each, sent one package at
 * a time. getCurrentPackage gives -100 once the last package has been passed.
 */
final class HeartRateDb {

    static final int PACKETS_PER_PACKAGE = 8;

    static final int DONE = -100;

    private static final HeartRateDb INSTANCE = new HeartRateDb();

    private final List<BraceletMessage> packets = new ArrayList<BraceletMessage>();

    private int currentPackage = 0;

    private HeartRateDb() {
    }

    static HeartRateDb getInstance() {
        return INSTANCE;
    }

    /** Packet index (0 to 7) of the current package, or null past the image's end. */
    synchronized BraceletMessage getPacket(int index) {
        int position = currentPackage * PACKETS_PER_PACKAGE + index;
        if (currentPackage < 0 || index < 0 || index >= PACKETS_PER_PACKAGE || position >= packets.size()) {
            return null;
        }
        return packets.get(position);
    }

    synchronized void nextPackage() {
        if (currentPackage != DONE) {
            currentPackage++;
            if (currentPackage * PACKETS_PER_PACKAGE >= packets.size()) {
                currentPackage = DONE;
            }
        }
    }

    synchronized int getCurrentPackage() {
        return currentPackage;
    }

    /** The message that tells the band the whole image has been sent. */
    BraceletMessage getFinishMessage() {
        return new BraceletMessage(CommandType.RETRY_FIN_SUCCESS);
    }
}
