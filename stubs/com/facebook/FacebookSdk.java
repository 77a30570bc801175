// Stand-in for the Facebook SDK's entry point: no sign-in or sharing service is reached here,
// so there is nothing to set up.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    /**
     * Does nothing in this stub, whereas the Facebook SDK initializes itself here.
     */
    public static void sdkInitialize(Context context) {
    }
}
