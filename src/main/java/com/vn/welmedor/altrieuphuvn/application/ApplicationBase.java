/*
 * Starts the Facebook SDK with the application context once the process starts, right after the
 * base Application setup.
 */
package com.vn.welmedor.altrieuphuvn.application;

import android.app.Application;

import com.facebook.FacebookSdk;

public class ApplicationBase extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
		FacebookSdk.sdkInitialize(this.getApplicationContext());
	}

}
