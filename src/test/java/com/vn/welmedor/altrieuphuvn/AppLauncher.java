/*
 * Starts the app outside a device by running one JUnit test from a plain main method. The test
 * finds the launcher activity through the package's launch intent, drives it through setup, and
 * prints the visible text of its window and of any dialog still showing. Host.setClipLengths runs
 * first so the app's media players get durations. The process exit code is 0 only if the test
 * passes.
 */
package com.vn.welmedor.altrieuphuvn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in its host, Robolectric, as Android would: the launcher activity from the
 * manifest's launch intent, after the application class. Prints what the menu shows.
 */
public class AppLauncher {

    public static void main(String[] args) {
        // Exit code 1 covers both a failed assertion and an exception thrown from start.
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Start {
        @Test
        public void start() throws Exception {
            // Without this, the shadow media players would have no clip info for the app's sounds.
            Host.setClipLengths();
            Context context = RuntimeEnvironment.getApplication();
            // The class name comes from the manifest's launch entry, not from code. asSubclass
            // throws ClassCastException if that class is not an Activity.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start, post-create, resume and visible, so the menu is fully laid
            // out before it is printed.
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            System.out.println(context.getApplicationInfo().className + " started " + launcher.getName());
            print(activity.getWindow().getDecorView());
            // The latest dialog may be one opened during launch, such as a first-run message; it
            // is printed only while it is still showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog:");
                print(dialog.getWindow().getDecorView());
            }
        }

        /**
         * Walks the tree depth first and skips every view that is not VISIBLE together with its
         * whole subtree. It prints each non-empty TextView, which includes buttons because they
         * extend TextView.
         */
        private static void print(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
