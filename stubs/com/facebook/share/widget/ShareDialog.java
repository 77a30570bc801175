// Stand-in for the Facebook SDK's share dialog: the share itself goes through the system's share
// sheet (see ShareButton); a result coming back with REQUEST_CODE reaches the registered callback,
// onSuccess when it is RESULT_OK, else onCancel.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;

public class ShareDialog {

    public static final int REQUEST_CODE = 0xface;

    /**
     * The activity is ignored here; the SDK's dialog keeps it to show the share from.
     */
    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager,
                                 final FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(new Sharer.Result());
                } else {
                    callback.onCancel();
                }
            }
        });
    }
}
