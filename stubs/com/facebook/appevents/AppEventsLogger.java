// Stand-in for the Facebook SDK's app event logger: there is no event service here, so nothing
// is sent.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

    /**
     * Empty in this stub; the Facebook SDK logs an app-activation event here.
     */
    public static void activateApp(Context context) {
    }

    public static void deactivateApp(Context context) {
    }
}
