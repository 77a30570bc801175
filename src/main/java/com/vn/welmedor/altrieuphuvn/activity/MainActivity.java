/*
 * Runs the main menu: it loads a banner ad, wires six menu buttons to one click handler and hosts
 * a share button. It keeps a looping background track and one short sound effect, both played at a
 * volume read from stored preferences. Sound follows the lifecycle, with onResume starting the
 * background loop and onPause stopping it. Playing goes through a ready dialog, then a progress
 * dialog, then a delayed start of PlayActivity. The store rating link opens from the author button
 * and after a successful share, both through okInterface.
 */
package com.vn.welmedor.altrieuphuvn.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.vn.welmedor.altrieuphuvn.R;
import com.vn.welmedor.altrieuphuvn.utils.DialogUtils;

public class MainActivity extends ActivityBase implements View.OnClickListener {

    private Intent intentServiceMusic;
    private Button btPlay, btHeightScore, btHelp, btExit, btAuthor, btSound;
    private Handler mHandler = new Handler();
    private ProgressDialog pDialog;
    private AlertDialog.Builder dialogReady;

    private MediaPlayer mediaPlayer = new MediaPlayer();

    // looping background music
    private MediaPlayer mpBackground = new MediaPlayer();

    MediaPlayer mpBackgorund;

    // short sound effects
    MediaPlayer mpShort;

    private SharedPreferences sharedPreferences;

    //status of button mute
    private boolean flagMute = false;
    /**
     * Volume applied to both players, read from the "mute" preference: 1 plays at full volume and
     * 0 silences; flagMute is kept as its boolean mirror for the sound button.
     */
    private float state_mute = 1;

    private ShareDialog shareDialog;
    private CallbackManager callbackManager;

    private ShareButton btShare;

    /**
     * Shared by the author dialog and the share-success dialog: confirming closes the dialog and
     * then opens the store page through gotoLink.
     */
    private DialogInterface.OnClickListener okInterface = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            gotoLink();
        }
    };

    @Override
    protected void initVariables() {
        // ActivityBase calls this after initViews, so the thank-you dialog opens over a menu that
        // is already set up; setFirstStartApp clears the flag right away, so later launches skip
        // the dialog.
        if (getFirstStartApp()) {
            //thank the user on first start
            DialogUtils.showDialogYes(getString(R.string.thank), getString(R.string.thank_you), MainActivity.this);
            setFirstStartApp();
        }
    }

    @Override
    protected void initViews() {
        setUp();
        initFacebookShare();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    private void setUp() {//initialization
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        btAuthor = (Button) findViewById(R.id.btAuthor);
        btPlay = (Button) findViewById(R.id.btPlay);
        btHeightScore = (Button) findViewById(R.id.btHeightScore);
        btHelp = (Button) findViewById(R.id.btHelp);
        btExit = (Button) findViewById(R.id.btExit);
        btSound = (Button) findViewById(R.id.btSound);

        btAuthor.setOnClickListener(this);
        btPlay.setOnClickListener(this);
        btHeightScore.setOnClickListener(this);
        btHelp.setOnClickListener(this);
        btExit.setOnClickListener(this);
        btSound.setOnClickListener(this);

        // The mute setting lives in its own "MySharePreference" file, separate from the first-run
        // flag in ActivityBase; it has to be opened here before loadSetUpSound reads it.
        sharedPreferences = getSharedPreferences("MySharePreference", Context.MODE_PRIVATE);
        loadSetUpSound();
        // Only the muted look needs setting here; an unmuted start keeps the button's layout
        // background and flagMute's default of false.
        if (state_mute == 0) {
            btSound.setBackgroundResource(R.drawable.sound_mute);
            flagMute = true;
        }
    }

    // clicklisten
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btPlay:
                showDialogReady();
                break;

            case R.id.btHeightScore:
                Intent intent2 = new Intent(MainActivity.this, FragmentScoreActivity.class);
                startActivity(intent2);
                break;

            case R.id.btHelp:
                Intent intent = new Intent(MainActivity.this, HelpActivity.class);
                startActivity(intent);
                break;

            // Exit goes through the same confirmation as the back key instead of finishing
            // directly.
            case R.id.btExit:
                onBackPressed();
                break;

            case R.id.btSound:

                // Toggling stores the new volume, 1 to unmute or 0 to mute, then reloads it into
                // state_mute and restarts the background loop, because a player's volume is only
                // set when it is created. apply updates the in-memory preferences at once, so the
                // read in loadSetUpSound already sees the new value. For example, muting: flagMute
                // false, store 0, state_mute becomes 0, the loop restarts silent.
                if (flagMute) {
                    sharedPreferences.edit().putFloat("mute", 1).apply();
                    btSound.setBackgroundResource(R.drawable.sound_press_selection);
                    flagMute = false;
                } else {
                    sharedPreferences.edit().putFloat("mute", 0).apply();
                    btSound.setBackgroundResource(R.drawable.sound_mute);
                    flagMute = true;
                }
                loadSetUpSound();
                runSoundBackground();
                break;

            case R.id.btAuthor:
                DialogUtils.showDialogYesNo(getString(R.string.comment), getString(R.string.thank_), okInterface, MainActivity.this);
                break;
        }
    }

    public void showDialogReady() {
        soundPollReady();
        // The builder is created once and reused, so its two button handlers are built on the
        // first tap only; every call still stops the background loop and plays the ready effect
        // first.
        if (dialogReady == null) {
            dialogReady = new AlertDialog.Builder(MainActivity.this);
            dialogReady.setMessage("Bạn đã sẵn sàng chưa !");
            dialogReady.setNegativeButton("Chưa",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The "ready" effect plays on mpShort.
                            stopSoundShort();
                            // start background music
                            runSoundBackground();

                        }
                    });

            dialogReady.setPositiveButton("Bắt đầu",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showProgessDialog();
                            // The 5000 ms delay lets the "gofind" effect play under the progress
                            // dialog before the game starts. pDialog is non-null here because
                            // showProgessDialog ran just before. onDestroy drops the callback.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pDialog.dismiss();
                                    Intent intent = new Intent(MainActivity.this,
                                            PlayActivity.class);
                                    startActivity(intent);
                                }
                            }, 5000);
                        }
                    });
        }
        dialogReady.show();
    }

    //sound notification wating find somebody as Millionaire
    public void soundPollReady() {
        stopSoundBackground();
        playSoundShort(R.raw.ready);
    }

    public void showDialogInfo() {
        final Dialog dialog = new Dialog(MainActivity.this);
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_info, null);
        // Tapping anywhere on the inflated dialog_info view cancels the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setContentView(view);
        dialog.setTitle("Liên hệ góp ý !");
        dialog.show();
    }

    // show progressdialog find somebody as Millionaire
    public void showProgessDialog() {
        soundFind();
        // The progress dialog is reused across plays; its message is set again and it is shown
        // each time.
        if (pDialog == null)
            pDialog = new ProgressDialog(MainActivity.this);
        pDialog.setMessage("Chúng ta bắt đầu đi tìm ai là triệu phú !");
        pDialog.show();
    }

    // sound effect of search for somebody as Millionaire
    public void soundFind() {
        playSoundShort(R.raw.gofind);
    }

    //sound short effect
    public void playSoundShort(int raw) {
        // Only one effect plays at a time: the previous player is stopped and released before a
        // new one is created, and the new one takes the current state_mute as its volume.
        stopSoundShort();
        mpShort = MediaPlayer.create(MainActivity.this, raw);
        mpShort.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mpShort.setVolume(this.state_mute, this.state_mute);
        mpShort.start();
    }

    //stop short sound effect
    public void stopSoundShort() {
        if (mpShort != null) {
            mpShort.stop();
            mpShort.release();
            // Nulling after release makes repeated calls harmless, as stopSoundShort is called
            // from the ready dialog, from playSoundShort and from onDestroy.
            mpShort = null;
        }
    }

    // check out game
    @Override
    public void onBackPressed() {
        // The back key never closes the menu directly; it opens a confirmation and only the
        // positive answer calls finish.
        showDialogStopPlay();
    }

    public void showDialogStopPlay() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
        alertDialog.setTitle("Bạn thật sự muốn thoát khỏi trò chơi !");
        alertDialog.setNegativeButton("Không ",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                    }
                });
        alertDialog.setPositiveButton("Đồng ý",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        alertDialog.show();
    }

    // restart the looping background music
    public void runSoundBackground() {
        // Each start builds a fresh looping player from the beginning of the track, so a changed
        // state_mute takes effect only through this restart.
        stopSoundBackground();
        mpBackground = MediaPlayer.create(MainActivity.this, R.raw.background_music);
        mpBackground.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mpBackground.setVolume(this.state_mute, this.state_mute);
        mpBackground.setLooping(true);
        mpBackground.start();
    }

    //stop sound effect bakground
    public void stopSoundBackground() {
        if (mpBackground != null) {
            mpBackground.stop();
            mpBackground.release();
            mpBackground = null;
        }
    }

    //Setup sound mute
    public void loadSetUpSound() {
        // Defaults to 1, so a device with no saved setting plays at full volume.
        state_mute = sharedPreferences.getFloat("mute", 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        stopSoundShort();
        // A game start still pending when the menu is closed does not run.
        mHandler.removeCallbacksAndMessages(null);
        // onPause runs before onDestroy and already stops and nulls the loop, so this check
        // normally finds null.
        if (mpBackground != null && mpBackground.isPlaying()) {
            mpBackground.stop();
        }
    }

    public void invokeShare() {
        // Builds a plain-text send intent carrying the app's store URL, made from the package
        // name, and lets the user pick the target app in a chooser.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
        shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id="
                        + this.getPackageName());
        startActivity(Intent.createChooser(shareIntent,
                getString(R.string.share_title)));
    }

    public void gotoLink() {
        String appPackageName = getPackageName();
        // The market scheme opens the store app directly; if no app handles it,
        // ActivityNotFoundException falls back to the same listing over https, which a browser can
        // open.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    public void initFacebookShare() {

        btShare = (ShareButton) findViewById(R.id.btShare);
        // The share button carries the same store URL as the other share paths, with the app title
        // and description from string resources.
        ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id="
                        + this.getPackageName()))
                .setContentTitle(getString(R.string.app_name_title_2))
                .setContentDescription(getString(R.string.description))
                .build();
        btShare.setShareContent(shareLinkContent);
        // callbackManager must exist before onActivityResult forwards results to it; initViews
        // runs inside onCreate, so it is set before any result can arrive.
        callbackManager = CallbackManager.Factory.create();
        // Initialize start share dialog
        shareDialog = new ShareDialog(this);
        // Only a successful share reacts, by offering the rating dialog; cancel and error are
        // ignored.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {

                    @Override
                    public void onSuccess(Sharer.Result result) {
                        // go to dialog ask comment for develop
                        DialogUtils.showDialogYesNo(getString(R.string.thank_share), getString(R.string.thank_share_has), okInterface, MainActivity.this);
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException error) {
                    }
                }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding activity results is how the Facebook SDK delivers the share outcome to the
        // callback registered in initFacebookShare.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Background music and app-event tracking follow visibility: both stop when the menu is
        // paused.
        stopSoundBackground();
        AppEventsLogger.deactivateApp(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this is where the loop first starts on
        // launch, and it restarts from the beginning after every return to the menu.
        runSoundBackground();
        AppEventsLogger.activateApp(this);
    }
    
}
