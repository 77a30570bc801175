/*
 * Drives the main menu from its launch intent and checks what each control does. It covers music
 * that stops on pause and returns on resume, a thanks dialog on the first run only, and a mute
 * flag kept in shared preferences and obeyed by the play screen. It also covers the ready dialog
 * that opens play after five seconds, the ranked score list, the help text, the exit and rate
 * prompts, and sharing with its result. Every test sets clip lengths first, and each one stores
 * its own rows and preferences.
 */
package com.vn.welmedor.altrieuphuvn;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vn.welmedor.altrieuphuvn.activity.FragmentScoreActivity;
import com.vn.welmedor.altrieuphuvn.activity.HelpActivity;
import com.vn.welmedor.altrieuphuvn.activity.MainActivity;
import com.vn.welmedor.altrieuphuvn.activity.PlayActivity;
import com.vn.welmedor.altrieuphuvn.application.ApplicationBase;
import com.vn.welmedor.altrieuphuvn.db.DbUtils;
import com.vn.welmedor.altrieuphuvn.db.Score;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Store path shared by the market link, the web link and the share text; tests compare links
     * and text against it.
     */
    private final String store = "details?id=com.vn.welmedor.altrieuphuvn";

    @Before
    public void setUp() {
        Host.setClipLengths();
    }

    @Test
    public void launcherOpensTheMenuWithMusicWhileInFront() throws Exception {
        ActivityController<MainActivity> menu = Host.launchMenu();
        MainActivity a = menu.get();
        // The manifest's application class must be ApplicationBase.
        assertTrue(app instanceof ApplicationBase);
        for (int id : new int[] {R.id.btPlay, R.id.btHeightScore, R.id.btHelp, R.id.btExit,
                R.id.btAuthor, R.id.btSound, R.id.btShare, R.id.adView}) {
            assertTrue(a.findViewById(id).isShown());
        }
        // After setup the music field holds a playing player.
        assertTrue(Host.playing(Host.field(a, "mpBackground")));
        menu.pause();
        // Pausing clears the field, so resume has to create a new playing player.
        assertNull(Host.field(a, "mpBackground"));
        menu.resume();
        assertTrue(Host.playing(Host.field(a, "mpBackground")));
    }

    @Test
    public void thanksOnlyOnTheFirstRun() {
        // The first launch shows the thanks alert. The second launch must show none, so the latest
        // alert is still the same object.
        Host.launchMenu();
        AlertDialog thanks = Host.alert();
        assertEquals(app.getString(R.string.thank_you), shadowOf(thanks).getMessage());
        Host.launchMenu();
        assertSame(thanks, Host.alert());
    }

    @Test
    public void muteIsKeptAcrossRestartsAndFollowedByThePlayScreen() throws Exception {
        MainActivity a = Host.launchMenu().get();
        a.findViewById(R.id.btSound).performClick();
        // Mute is stored as a float volume, 0 for muted and 1 for sound. Each lookup's default is
        // the opposite value, so a missing key fails the check.
        assertEquals(0f, app.getSharedPreferences("MySharePreference", Context.MODE_PRIVATE).getFloat("mute", 1), 0);
        // The running music's volume drops to 0 at once, not only on the next launch.
        assertEquals(0f, shadowOf((MediaPlayer) Host.field(a, "mpBackground")).getLeftVolume(), 0);

        MainActivity again = Host.launchMenu().get();
        // A new menu reads the stored flag and shows the muted icon.
        assertEquals(R.drawable.sound_mute,
                shadowOf(again.findViewById(R.id.btSound).getBackground()).getCreatedFromResId());
        // A play screen built without an intent starts its short clip at the saved volume.
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class).setup().get();
        assertEquals(0f, shadowOf((MediaPlayer) Host.field(play, "mpShort")).getLeftVolume(), 0);

        again.findViewById(R.id.btSound).performClick();
        assertEquals(1f, app.getSharedPreferences("MySharePreference", Context.MODE_PRIVATE).getFloat("mute", 0), 0);
        assertEquals(1f, shadowOf((MediaPlayer) Host.field(again, "mpBackground")).getLeftVolume(), 0);
    }

    @Test
    public void readyDialogStartsThePlayScreenFiveSecondsAfterStart() throws Exception {
        MainActivity a = Host.launchMenu().get();
        a.findViewById(R.id.btPlay).performClick();
        // Opening the ready dialog swaps the music for the short clip; declining stops the clip
        // and brings the music back.
        assertEquals("Bạn đã sẵn sàng chưa !", shadowOf(Host.alert()).getMessage());
        assertNull(Host.field(a, "mpBackground"));
        assertTrue(Host.playing(Host.field(a, "mpShort")));
        Host.press(BUTTON_NEGATIVE);
        assertFalse(Host.playing(Host.field(a, "mpShort")));
        assertTrue(Host.playing(Host.field(a, "mpBackground")));

        a.findViewById(R.id.btPlay).performClick();
        // Accepting shows the progress dialog and starts PlayActivity only after five seconds:
        // nothing has started at 4900 ms, it has at 5000 ms, and the progress dialog is gone by
        // then.
        Host.press(BUTTON_POSITIVE);
        ProgressDialog progress = Host.field(a, "pDialog");
        assertTrue(progress.isShowing());
        Host.idle(4900);
        assertNull(Host.nextStarted(a));
        Host.idle(100);
        assertEquals(PlayActivity.class.getName(), Host.nextStarted(a).getComponent().getClassName());
        assertFalse(progress.isShowing());
    }

    @Test
    public void highScoresBestFirstThenShorterTimeAtMostTwenty() throws Exception {
        DbUtils db = new DbUtils(app);
        // Two rows tie at 1000000 so the shorter time must rank first, and twenty fillers bring
        // the total to 23 so the cap of twenty shows.
        db.addScore(new Score("AN", "1000000", "125"));
        db.addScore(new Score("BINH", "1000000", "60"));
        db.addScore(new Score("CHI", "250000000", "300"));
        for (int i = 0; i < 20; i++) {
            db.addScore(new Score("X" + i, "200000", "10"));
        }
        MainActivity a = Host.launchMenu().get();
        a.findViewById(R.id.btHeightScore).performClick();
        ListView list = Robolectric.buildActivity(FragmentScoreActivity.class, Host.nextStarted(a))
                .setup().get().findViewById(R.id.lvRank);
        assertEquals(20, list.getAdapter().getCount());
        // Times are stored in seconds and shown as minutes and seconds: "300" becomes 5':00'' and
        // "125" becomes 2':05''. Prizes gain thousands separators and a dollar sign.
        assertRow(list, 0, "1st", "CHI", "250,000,000$", "5':00''");
        assertRow(list, 1, "2nd", "BINH", "1,000,000$", "1':00''");
        assertRow(list, 2, "3rd", "AN", "1,000,000$", "2':05''");
        // Ranks 1 to 3 use ordinal words and later rows use "No." plus the number. The fourth row
        // is one of the X fillers, which is why names are compared only by prefix.
        assertRow(list, 3, "No.4", "X", "200,000$", "0':10''");
    }

    private void assertRow(ListView list, int position, String rank, String name, String prize, String time)
            throws Exception {
        View row = list.getAdapter().getView(position, null, list);
        assertEquals(rank, text(row, R.id.tvRank));
        assertTrue(text(row, R.id.tvName).startsWith(name));
        assertEquals(prize, text(row, R.id.tvScore));
        assertEquals(time, text(row, R.id.tvTime));
        // The adapter's tf field holds the custom typeface, which must be the one on the name view
        // and must differ from the default.
        Typeface floral = Host.field(list.getAdapter(), "tf");
        assertSame(floral, ((TextView) row.findViewById(R.id.tvName)).getTypeface());
        assertNotSame(Typeface.DEFAULT, floral);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void helpTellsTheRulesLifelinesAndPrizes() {
        MainActivity a = Host.launchMenu().get();
        a.findViewById(R.id.btHelp).performClick();
        Activity help = Robolectric.buildActivity(HelpActivity.class, Host.nextStarted(a)).setup().get();
        // The first child of the content view is a group whose first child is the single TextView
        // holding the rules.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
        String text = ((TextView) scroll.getChildAt(0)).getText().toString();
        // Each fragment must appear: the number of questions, the time limit, the helps and the
        // top prize; a failure reports the missing fragment.
        for (String part : new String[] {"15 câu hỏi", "60 giây", "50:50", "khán giả", "Gọi điện", "Đổi câu hỏi", "250,000,000$"}) {
            assertTrue(part, text.contains(part));
        }
    }

    @Test
    public void exitAsksFirst() {
        MainActivity a = Host.launchMenu().get();
        a.findViewById(R.id.btExit).performClick();
        // Declining leaves the menu running. The back key then opens the same confirmation, and
        // accepting it finishes the activity.
        Host.press(BUTTON_NEGATIVE);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertEquals("Bạn thật sự muốn thoát khỏi trò chơi !", shadowOf(Host.alert()).getTitle());
        Host.press(BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
    }

    @Test
    public void rateOpensTheStorePageOrTheWebPageWhenNoStoreHandlesIt() {
        MainActivity a = Host.launchMenu().get();
        a.findViewById(R.id.btAuthor).performClick();
        Host.press(BUTTON_POSITIVE);
        // Activity checks are off by default here, so the market link counts as started even
        // though nothing handles it.
        assertEquals("market://" + store, Host.nextStarted(a).getDataString());

        // With checks on, starting a link that no activity resolves throws. Registering a browser
        // only for the web link shows that gotoLink falls back to it.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        String web = "https://play.google.com/store/apps/" + store;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        a.gotoLink();
        assertEquals(web, Host.nextStarted(a).getDataString());
    }

    @Test
    public void shareHandsTheLinkOnAndThanksOnlyForADoneShare() {
        MainActivity a = Host.launchMenu().get();
        AlertDialog before = Host.alert();
        a.findViewById(R.id.btShare).performClick();
        // Share is started for a result and wrapped in a chooser; the actual send intent travels
        // as its EXTRA_INTENT.
        ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        Intent sent = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        // A cancelled share shows no new alert.
        assertSame(before, Host.alert());

        a.findViewById(R.id.btShare).performClick();
        // A completed share shows the thank-you alert, and its confirm button leads to the market
        // link.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertEquals(app.getString(R.string.thank_share_has), shadowOf(Host.alert()).getMessage());
        Host.press(BUTTON_POSITIVE);
        assertEquals("market://" + store, Host.nextStarted(a).getDataString());
    }

    @Test
    public void invokeShareAndContactDialog() {
        MainActivity a = Host.launchMenu().get();
        a.invokeShare();
        // invokeShare starts the chooser without asking for a result, so it comes from the plain
        // started-intent list.
        Intent chooser = Host.nextStarted(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));
        assertEquals(app.getString(R.string.share_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));

        a.showDialogInfo();
        Dialog info = ShadowDialog.getLatestDialog();
        // The info dialog's content is a single TextView, and tapping it dismisses the dialog.
        TextView view = (TextView) ((ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.info), view.getText().toString());
        view.performClick();
        assertFalse(info.isShowing());
    }
}
