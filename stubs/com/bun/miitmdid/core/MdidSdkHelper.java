// Stand-in for the MSA OAID SDK (not served). The real SDK asks the phone maker's ID service;
// there is no such service here, so every device answers "not supported" with no OAID.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {

    /**
     * Answers at once, on the calling thread: isSupport false and a supplier whose OAID is "".
     * The supplier is never null, as the app reads it without a check. Returns 0: the call was taken.
     */
    public static int InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, new IdSupplier() {
                @Override
                public String getOAID() {
                    return "";
                }
            });
        }
        return 0;
    }
}
