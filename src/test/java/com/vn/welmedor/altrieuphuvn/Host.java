/*
 * Shared helpers for the tests. They fix media clip lengths, build the menu from the launch
 * intent, move the main looper's clock, reach the latest alert dialog and its buttons, and read
 * private fields by reflection. Delayed posts and clip completions happen only as idle or idleFor
 * moves that clock, so tests advance it explicitly after each action.
 */
package com.vn.welmedor.altrieuphuvn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import com.vn.welmedor.altrieuphuvn.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;

/** The host's part in the tests: clip lengths, the main looper's clock, dialogs. */
public class Host {

    /**
     * Every clip lasts one second, so its completion comes one second after it starts; the looping
     * music lasts ten minutes (the shadow player can't loop a clip whose end the clock reaches).
     */
    public static void setClipLengths() {
        // This is the default for any source not registered below; the second argument is the
        // preparation delay, which is 0 here.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        for (int music : new int[] {R.raw.background_music, R.raw.moc1, R.raw.moc2, R.raw.moc3}) {
            // The key must match the URI the app builds its players from: the android.resource
            // scheme, the package name and the raw resource id.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + RuntimeEnvironment.getApplication().getPackageName() + "/" + music),
                    new ShadowMediaPlayer.MediaInfo(600000, 0));
        }
    }

    public static ActivityController<MainActivity> launchMenu() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Passing the launch intent gives MainActivity the same intent the launcher would send.
        return Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    public static void idle(long millis) {
        // Runs every task that falls due within millis. For example, a 1000 ms clip reports
        // completion after idle(1000).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static AlertDialog alert() {
        // Null if no alert dialog has been shown yet in the current test.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Presses a button (AlertDialog.BUTTON_POSITIVE or _NEGATIVE) of the latest alert dialog. */
    public static void press(int button) {
        // Fails with NullPointerException if no alert has been shown.
        alert().getButton(button).performClick();
        // Idling runs the work the click posted, such as the listener and the dismiss, before the
        // caller checks the resulting state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent nextStarted(Activity activity) {
        // Each call consumes one intent, so a second call returns the next started intent or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the runtime class itself, so a field declared in a
        // superclass is not found.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        // Unchecked cast: the caller's target type decides it, and a type mismatch only fails when
        // the result is assigned.
        return (T) f.get(owner);
    }

    public static boolean playing(MediaPlayer player) {
        // A player field already cleared to null counts as not playing.
        return player != null && player.isPlaying();
    }
}
