/*
 * Base screen that sets the layout from getLayout, then calls initViews before initVariables, so a
 * subclass can rely on its views existing when its variables are set up. It also keeps a first-run
 * flag in the private "share_setting" preferences file: getFirstStartApp reads true until
 * setFirstStartApp writes false with a synchronous commit.
 */
package com.vn.welmedor.altrieuphuvn.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public abstract class ActivityBase extends FragmentActivity {

    private SharedPreferences sharedPreferences;
    private static final String SHARE_PR_SETTING = "share_setting";
    private static final String PARAM_IS_FIRST = "fist_run";
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        initViews();
        initVariables();
    }

    protected abstract int getLayout();

    protected abstract void initVariables();

    protected abstract void initViews();

    protected Boolean getFirstStartApp() {
        sharedPreferences = getSharedPreferences(SHARE_PR_SETTING, MODE_PRIVATE);
        return sharedPreferences.getBoolean(PARAM_IS_FIRST, true);
    }

    protected void setFirstStartApp() {
        sharedPreferences = getSharedPreferences(SHARE_PR_SETTING, MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putBoolean(PARAM_IS_FIRST, false);
        editor.commit();
    }

}
