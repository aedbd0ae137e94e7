/*
 * Declares a result holder with public sw1, sw2 and payload fields, constructors from status
 * values, a payload, a hex string or an IccIoResult, and a conversion back to IccIoResult. Every
 * constructor and method throws the unchecked NoExtAPIException with "method not supported.", so
 * no instance can be created here.
 */
package com.huawei.internal.telephony.uicc;

import com.android.internal.telephony.uicc.IccIoResult;
import com.huawei.android.util.NoExtAPIException;

public class IccIoResultEx {
    public byte[] payload;
    public int sw1;
    public int sw2;

    public IccIoResultEx() {
        throw new NoExtAPIException("method not supported.");
    }

    public IccIoResultEx(Object iccObject) {
        throw new NoExtAPIException("method not supported.");
    }

    public IccIoResultEx(IccIoResult iccIoResult) {
        throw new NoExtAPIException("method not supported.");
    }

    public IccIoResultEx(int sw1, int sw2, byte[] payload) {
        throw new NoExtAPIException("method not supported.");
    }

    public IccIoResultEx(int sw1, int sw2, String hexString) {
        throw new NoExtAPIException("method not supported.");
    }

    @Override
    public String toString() {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * success() throws as well, so a result's outcome can't be read through this class.
     */
    public boolean success() {
        throw new NoExtAPIException("method not supported.");
    }

    public IccIoResult makeNewIccIoResult(int sw1, int sw2, byte[] payload) {
        throw new NoExtAPIException("method not supported.");
    }
}
