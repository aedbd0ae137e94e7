/*
 * Static accessors for the UICC controller and its card, either by default or by slot id; each
 * throws the unchecked NoExtAPIException.
 */
package com.huawei.internal.telephony.uicc;

import com.android.internal.telephony.uicc.UiccCard;
import com.android.internal.telephony.uicc.UiccController;
import com.huawei.android.util.NoExtAPIException;

public class UiccControllerEx {
    /**
     * Being static synchronized, these methods lock UiccControllerEx.class, so concurrent callers
     * enter one at a time before the throw.
     */
    public static synchronized UiccController getInstance() {
        throw new NoExtAPIException("method not supported.");
    }

    public static synchronized UiccCard getUiccCard(UiccController iccController) {
        throw new NoExtAPIException("method not supported.");
    }

    public static synchronized UiccCard getUiccCard(UiccController iccController, int slotId) {
        throw new NoExtAPIException("method not supported.");
    }
}
