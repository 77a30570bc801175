/*
 * Runs one game of up to fifteen multiple-choice questions. Each question comes from DbUtils and
 * is shown with four answers and a 60-second countdown, and the game then moves forward mostly
 * through chained MediaPlayer completion listeners. A confirmed answer plays a letter clip, then a
 * waiting clip, then a correct or wrong clip. A correct answer advances currentQuestion and
 * reloads, while a wrong answer or a timeout steps it back before showSaveScore. Four one-time
 * helps are tracked in the helper map; each locks the help buttons while its clip plays and
 * unlocks them when the clip ends. getQuestion must run before loadQuestion because loadQuestion
 * reads qs, and answerTrue, answerTemp, currentQuestion and answerTrue5050 are shared by all these
 * steps.
 */
package com.vn.welmedor.altrieuphuvn.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.vn.welmedor.altrieuphuvn.R;
import com.vn.welmedor.altrieuphuvn.common.Common;
import com.vn.welmedor.altrieuphuvn.db.DbUtils;
import com.vn.welmedor.altrieuphuvn.db.Question;
import com.vn.welmedor.altrieuphuvn.db.Score;
import com.vn.welmedor.altrieuphuvn.utils.AdsBannerFull;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class PlayActivity extends Activity implements
		android.view.View.OnClickListener {

	private static final String CURRENT_QS = "qs_current";
	private static final String CURRENT_TIME = "time_current";
	/**
	 * Codes for the four answer slots, compared directly between answerTrue and answerTemp;
	 * switchAnswer turns them into the letters below.
	 */
	private final static int CASE_A = 100;
	private final static int CASE_B = 101;
	private final static int CASE_C = 102;
	private final static int CASE_D = 103;
	/**
	 * Preference key under which showSaveScore stores the last entered player name and reads it
	 * back as the default.
	 */
	private static final String PLAYER = "player";
	// help types
	private final static int HELP_5050 = 1001;
	private final static int HELP_KHAN_GIA = 1002;
	private final static int HELP_CALL = 1003;
	private final static int HELP_CHANGE = 1004;
	// answer labels
	private static final String AS_A = "A";
	private static final String AS_B = "B";
	private static final String AS_C = "C";
	private static final String AS_D = "D";

	/**
	 * Starts false, so the first onResume after onCreate does not restart the timer that
	 * loadQuestion has already started.
	 */
	private Boolean flagOnPause = false;
	// set while the answers are locked: an answer is confirmed or the time is out
	private boolean flagLockAnswer = false;
	/**
	 * Counts countdown ticks across all questions, so it grows by about one per second of play;
	 * showSaveScore stores it as the play time.
	 */
	private long timePlay = 0;
	/**
	 * Sum of milliseconds used on confirmed answers, added in the confirm dialog of showHoiDapAn.
	 */
	private long totalTimePlay = 0;

	private Handler handler;
	/**
	 * Holds the one short clip in progress; playSoundShort releases the previous clip before
	 * creating a new one, so only one clip plays at a time and its listener drives the next step.
	 */
	private MediaPlayer mpShort;
	/**
	 * Set only by playMusicBackground to the background player it starts, so that
	 * stopMusicBackground can stop it.
	 */
	private MediaPlayer mpPlayCurrent;
	/**
	 * Non-null only between onPause and onResume when a clip was cut off mid-play; onResume uses
	 * it to resume that clip and to keep the helps locked.
	 */
	private MediaPlayer mpStateStop;

	/**
	 * Kept as a field so the expert image listeners built in onCompleteHelpCall can cancel it.
	 */
	private Dialog dialogSuggestHelpCall;
	private Dialog dialogHelpCall;

	/**
	 * Only the keys matter here; each value equals its key.
	 */
	private HashMap<Integer, Integer> helper;
	// view in this screen
	private TextView tvTime;
	private TextView tvQuestion;
	private TextView tvAnswerA, tvAnswerB, tvAnswerC, tvAnswerD;
	/**
	 * Shows the prize image for the current question number and is set in loadQuestion.
	 */
	private ImageView ivMoney;
	/**
	 * Letter labels of the answer slots; the 50:50 help hides two of them and loadQuestion shows
	 * all four again.
	 */
	private TextView tvTitleAnswerA, tvTitleAnswerB, tvTitleAnswerC,
			tvTitleAnswerD;
	// LinearLayout
	private LinearLayout llAnswerA, llAnswerB, llAnswerC, llAnswerD;
	/**
	 * Assigned by setBackgroundTrue and setBackgroundFail just before changeBackGround starts
	 * blinking them.
	 */
	private LinearLayout llTrue, llFail;
	private LinearLayout llAdmod;
	// Button
	private Button btHelp5050, btHelpKhangia, btHelpCall, btHelpChange,
			btThoat;
	// data
	private int currentQuestion = 1;
	/**
	 * Slot code of the correct answer, recomputed by getAnswerTrue each time a question loads.
	 */
	private int answerTrue;
	/**
	 * Slot code the player confirmed. It is set before the letter clip so that
	 * playMpSoundChoseAnswer and setBackgroundFail read the new choice.
	 */
	private int answerTemp;
	/**
	 * The current question. getQuestion or helpChange replaces it, and loadQuestion and
	 * getAnswerTrue read it.
	 */
	private Question qs;
	private DbUtils db;
	// 50:50 help
	private ArrayList<Integer> answerTrue5050;
	/**
	 * The two wrong slots that help5050 hides; onCompleteHelp5050 blanks them.
	 */
	private ArrayList<Integer> answerFail5050;
	// animation
	private Handler mHandler = new Handler();
	private InterstitialAd mInterstitialAd;
	private AdView adView;
	// expert suggestions
	private String suggestBaoChau[];
	private String suggestLeVanLan[];
	private String suggestRonaldo[];
	private String suggestFail[];
	// time CountDown
	private CountDownTimer countDownTimer;
	/**
	 * Milliseconds left at the last tick; onResume restarts the countdown from it, and the confirm
	 * dialog uses it to work out the time used.
	 */
	private long timePause;
	/**
	 * 60 000 ms for each question.
	 */
	private static final long timeCountDown = 60 * 1000;

	/**
	 * Preferences are read before any sound because mute sets the volume of every player. The
	 * database is opened before getQuestion, which must run before loadQuestion.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play);
		// shared preferences
		sharedPreferences = this.getSharedPreferences("MySharePreference",
				Context.MODE_PRIVATE);
		// Used as both left and right volume in every setVolume call; the default 1.0 is full
		// volume.
		mute = sharedPreferences.getFloat("mute", 1.0f);
		intSetUp();
		// admod
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getString(R.string.adv_banner));
		llAdmod = (LinearLayout) findViewById(R.id.llAmod2);
		llAdmod.addView(adView);
		// Builds a banner request that marks the emulator as a test device.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(
				AdRequest.DEVICE_ID_EMULATOR).build();
		adView.loadAd(adRequest);

		db = new DbUtils(this);
		getQuestion(currentQuestion);
		loadQuestion();
	}

	/**
	 * Binds the views, registers this activity as click listener for the help, exit and answer
	 * views, fills helper with all four helps and loads the expert text arrays.
	 */
	public void intSetUp() {
		tvTime = (TextView) findViewById(R.id.tvTime);
		tvQuestion = (TextView) findViewById(R.id.tvQuestion);
		tvAnswerA = (TextView) findViewById(R.id.tvAnswerA);
		tvAnswerB = (TextView) findViewById(R.id.tvAnswerB);
		tvAnswerC = (TextView) findViewById(R.id.tvAnswerC);
		tvAnswerD = (TextView) findViewById(R.id.tvAnswerD);
		ivMoney = (ImageView) findViewById(R.id.ivMoney);
		tvTitleAnswerA = (TextView) findViewById(R.id.tvTitleAnswerA);
		tvTitleAnswerB = (TextView) findViewById(R.id.tvTitleAnswerB);
		tvTitleAnswerC = (TextView) findViewById(R.id.tvTitleAnswerC);
		tvTitleAnswerD = (TextView) findViewById(R.id.tvTitleAnswerD);

		llAnswerA = (LinearLayout) findViewById(R.id.llAnswerA);
		llAnswerB = (LinearLayout) findViewById(R.id.llAnswerB);
		llAnswerC = (LinearLayout) findViewById(R.id.llAnswerC);
		llAnswerD = (LinearLayout) findViewById(R.id.llAnswerD);

		btHelp5050 = (Button) findViewById(R.id.btHelp50);
		btHelpKhangia = (Button) findViewById(R.id.btHelpKhanGia);
		btHelpCall = (Button) findViewById(R.id.btCall);
		btHelpChange = (Button) findViewById(R.id.btChange);

		btThoat = (Button) findViewById(R.id.btThoat);

		// Every click is handled in onClick below, which switches on the view id.
		btHelp5050.setOnClickListener(this);
		btHelpKhangia.setOnClickListener(this);
		btHelpCall.setOnClickListener(this);
		btHelpChange.setOnClickListener(this);
		btThoat.setOnClickListener(this);

		llAnswerA.setOnClickListener(this);
		llAnswerB.setOnClickListener(this);
		llAnswerC.setOnClickListener(this);
		llAnswerD.setOnClickListener(this);
		// helps still available
		helper = new HashMap<>();
		// lockHelp and unlockHelp switch on these keys, and a used help is removed from the map.
		helper.put(HELP_5050, HELP_5050);
		helper.put(HELP_KHAN_GIA, HELP_KHAN_GIA);
		helper.put(HELP_CALL, HELP_CALL);
		helper.put(HELP_CHANGE, HELP_CHANGE);

		// These arrays must not be empty, because showSuggestCall indexes them with
		// random.nextInt(length), which throws on zero.
		suggestBaoChau = getResources().getStringArray(R.array.suggestBaoChau);
		suggestLeVanLan = getResources().getStringArray(
				R.array.suggestLeVanLan);
		suggestRonaldo = getResources().getStringArray(R.array.suggestRonaldo);
		suggestFail = getResources().getStringArray(R.array.suggestSai);
	}

	/**
	 * Each click only opens a confirmation dialog; the help or the answer itself runs from that
	 * dialog's positive button.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btThoat:
			showDialogStopPlay();
			break;
		case R.id.btHelp50:
			showHoiTroGiup(HELP_5050);
			break;

		case R.id.btHelpKhanGia:
			showHoiTroGiup(HELP_KHAN_GIA);
			break;
		case R.id.btCall:
			showHoiTroGiup(HELP_CALL);
			break;
		case R.id.btChange:
			showHoiTroGiup(HELP_CHANGE);
			break;
		case R.id.llAnswerA:
			showHoiDapAn(CASE_A);
			break;
		case R.id.llAnswerC:
			showHoiDapAn(CASE_C);
			break;
		case R.id.llAnswerB:
			showHoiDapAn(CASE_B);
			break;
		case R.id.llAnswerD:
			showHoiDapAn(CASE_D);
			break;

		default:
			break;
		}
	}

	/**
	 * The four choseAnswer methods differ only in the slot they mark. Each stops the background
	 * loop, paints the chosen slot and plays the letter clip for answerTemp, and the end of that
	 * clip starts the wait-and-reveal chain.
	 */
	public void choseAnswerA() {
		stopSoundBackground();
		llAnswerA.setBackgroundResource(R.drawable.case3);
		playMpSoundChoseAnswer();
	}

	public void choseAnswerB() {
		stopSoundBackground();
		llAnswerB.setBackgroundResource(R.drawable.case3);
		playMpSoundChoseAnswer();
	}

	public void choseAnswerC() {
		stopSoundBackground();
		llAnswerC.setBackgroundResource(R.drawable.case3);
		playMpSoundChoseAnswer();
	}

	public void choseAnswerD() {
		stopSoundBackground();
		llAnswerD.setBackgroundResource(R.drawable.case3);
		playMpSoundChoseAnswer();
	}

	/**
	 * Builds a new background player through setUpMpBackground, starts it and keeps it in
	 * mpPlayCurrent for stopMusicBackground.
	 */
	public void playMusicBackground() {
		setUpMpBackground();
		if (mpBackground != null && !mpBackground.isPlaying()) {
			mpBackground.setVolume(mute, mute);
		}
		mpPlayCurrent = mpBackground;
		mpPlayCurrent.start();
	}

	/**
	 * Stops and releases mpPlayCurrent only while it is playing; a paused player is left as it is.
	 */
	public void stopMusicBackground() {
		if (mpPlayCurrent != null && mpPlayCurrent.isPlaying()) {
			mpPlayCurrent.stop();
			mpPlayCurrent.release();
		}
	}

	/**
	 * Plays the reading clip for questions 1 to 15, and onCompleteReadQuestion then starts the
	 * background loop. Any other number plays nothing, so the background loop does not start
	 * either.
	 */
	public void playMpSoundQuestion() {
		switch (currentQuestion) {
		case 1:
			playSoundShort(R.raw.ques01, onCompleteReadQuestion);
			break;
		case 2:
			playSoundShort(R.raw.ques02, onCompleteReadQuestion);
			break;
		case 3:
			playSoundShort(R.raw.ques03, onCompleteReadQuestion);
			break;
		case 4:
			playSoundShort(R.raw.ques04, onCompleteReadQuestion);
			break;
		case 5:
			playSoundShort(R.raw.ques05, onCompleteReadQuestion);
			break;
		case 6:
			playSoundShort(R.raw.ques06, onCompleteReadQuestion);
			break;
		case 7:
			playSoundShort(R.raw.ques07, onCompleteReadQuestion);
			break;
		case 8:
			playSoundShort(R.raw.ques08, onCompleteReadQuestion);
			break;
		case 9:
			playSoundShort(R.raw.ques09, onCompleteReadQuestion);
			break;
		case 10:
			playSoundShort(R.raw.ques10, onCompleteReadQuestion);
			break;
		case 11:
			playSoundShort(R.raw.ques11, onCompleteReadQuestion);
			break;
		case 12:
			playSoundShort(R.raw.ques12, onCompleteReadQuestion);
			break;
		case 13:
			playSoundShort(R.raw.ques13, onCompleteReadQuestion);
			break;
		case 14:
			playSoundShort(R.raw.ques14, onCompleteReadQuestion);
			break;
		case 15:
			playSoundShort(R.raw.ques15, onCompleteReadQuestion);
			break;
		default:
			break;
		}
	}

	/**
	 * Plays the letter clip for answerTemp; when it ends, onCompleteChoseAnswer moves on to
	 * playSoundWaitAnswer.
	 */
	public void playMpSoundChoseAnswer() {
		switch (answerTemp) {
		case CASE_A:
			playSoundShort(R.raw.ans_a, onCompleteChoseAnswer);
			break;
		case CASE_B:
			playSoundShort(R.raw.ans_b, onCompleteChoseAnswer);
			break;
		case CASE_C:
			playSoundShort(R.raw.ans_c, onCompleteChoseAnswer);
			break;
		case CASE_D:
			playSoundShort(R.raw.ans_d, onCompleteChoseAnswer);
			break;
		default:
			break;
		}
	}

	/**
	 * Questions 1 to 5 use the first waiting clip and questions 6 and up use the second. When the
	 * clip ends, answerTemp is compared with answerTrue to choose the reveal.
	 */
	public void playSoundWaitAnswer() {
		if (currentQuestion < 6) {
			playSoundShort(R.raw.ans_now1, onCompleteWaitAnswer);
		} else {
			playSoundShort(R.raw.ans_now2, onCompleteWaitAnswer);
		}
	}

	/**
	 * Order matters. Answers are unlocked and their backgrounds reset, the timer starts, and then
	 * qs, fetched by the caller or handed over by helpChange, is shown and getAnswerTrue runs on
	 * it.
	 */
	public void loadQuestion() {
		unlockChoseAnswer();
		// A new list for every question, so 50:50 trimming from an earlier question does not carry
		// over into this one.
		answerTrue5050 = new ArrayList<>();
		answerTrue5050.add(CASE_A);
		answerTrue5050.add(CASE_B);
		answerTrue5050.add(CASE_C);
		answerTrue5050.add(CASE_D);

		// runTimeCountDown cancels the running timer first, so a reload from helpChange restarts
		// the full 60 seconds instead of running two timers.
		runTimeCountDown(timeCountDown);
		// Picks the prize image by question number; a number outside 1 to 15 keeps the previous
		// image.
		switch (currentQuestion) {
		case 1:
			ivMoney.setImageResource(R.drawable.cau1);
			break;
		case 2:
			ivMoney.setImageResource(R.drawable.cau2);
			break;
		case 3:
			ivMoney.setImageResource(R.drawable.cau3);
			break;
		case 4:
			ivMoney.setImageResource(R.drawable.cau4);
			break;
		case 5:
			ivMoney.setImageResource(R.drawable.cau5);
			break;
		case 6:
			ivMoney.setImageResource(R.drawable.cau6);
			break;
		case 7:
			ivMoney.setImageResource(R.drawable.cau7);
			break;
		case 8:
			ivMoney.setImageResource(R.drawable.cau8);
			break;
		case 9:
			ivMoney.setImageResource(R.drawable.cau9);
			break;
		case 10:
			ivMoney.setImageResource(R.drawable.cau10);
			break;
		case 11:
			ivMoney.setImageResource(R.drawable.cau11);
			break;
		case 12:
			ivMoney.setImageResource(R.drawable.cau12);
			break;
		case 13:
			ivMoney.setImageResource(R.drawable.cau13);
			break;
		case 14:
			ivMoney.setImageResource(R.drawable.cau14);
			break;
		case 15:
			ivMoney.setImageResource(R.drawable.cau15);
			break;
		default:
			break;
		}
		// Shows the cauhoiso prefix, the question number, a colon and the question text; question
		// 7, for example, reads prefix, 7, colon, text.
		tvQuestion.setText(getResources().getString(R.string.cauhoiso)
				+ currentQuestion + ": " + qs.getNameQuestion());
		tvTitleAnswerA.setVisibility(View.VISIBLE);
		tvTitleAnswerB.setVisibility(View.VISIBLE);
		tvTitleAnswerC.setVisibility(View.VISIBLE);
		tvTitleAnswerD.setVisibility(View.VISIBLE);

		// qs must hold at least four answers, in A, B, C, D order, or get(3) throws.
		tvAnswerA.setText(qs.getListAnswers().get(0).getNameAnswer());
		tvAnswerB.setText(qs.getListAnswers().get(1).getNameAnswer());
		tvAnswerC.setText(qs.getListAnswers().get(2).getNameAnswer());
		tvAnswerD.setText(qs.getListAnswers().get(3).getNameAnswer());
		// Must run after qs is set and before any reveal or help, since answerTrue drives
		// playSoundTrue, playSoundFail and every help.
		getAnswerTrue();
		// The background loop starts only when this reading clip ends.
		playMpSoundQuestion();
	}

	/**
	 * Uses the same milestone rule as runSoundBackground but neither starts nor stops anything:
	 * questions 11 to 15 use moc3, 6 to 10 use moc2 and 1 to 5 use moc1.
	 */
	public void setUpMpBackground() {
		// background music depends on the question milestone
		if (currentQuestion > 10) {
			mpBackground = MediaPlayer.create(this, R.raw.moc3);
		} else if (currentQuestion > 5) {
			mpBackground = MediaPlayer.create(this, R.raw.moc2);
		} else {
			mpBackground = MediaPlayer.create(this, R.raw.moc1);
		}
		mpBackground.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mpBackground.setVolume(mute, mute);
		mpBackground.setLooping(true);
	}

	/**
	 * Loads the question for the given level, which is the current question number, into qs; it
	 * does not refresh the screen, which is loadQuestion's job.
	 */
	public void getQuestion(int level) {
		qs = db.getQuestion(level);
	}

	/**
	 * Starts the blink of the correct slot together with its clip, and onCompleteSoundTrue then
	 * advances or ends the game. If answerTrue is not one of the four codes, nothing plays and the
	 * chain stops.
	 */
	public void playSoundTrue() {
		switch (answerTrue) {
		case CASE_A:
			setBackgroundTrue();
			playSoundShort(R.raw.true_a, onCompleteSoundTrue);
			break;
		case CASE_B:
			setBackgroundTrue();
			playSoundShort(R.raw.true_b, onCompleteSoundTrue);
			break;
		case CASE_C:
			setBackgroundTrue();
			playSoundShort(R.raw.true_c, onCompleteSoundTrue);
			break;
		case CASE_D:
			setBackgroundTrue();
			playSoundShort(R.raw.true_d, onCompleteSoundTrue);
			break;
		default:
			break;
		}
	}

	/**
	 * Blinks the correct slot and the wrongly chosen slot at the same time, on two threads that
	 * run beside the lose clip; the end of that clip goes to onCompleteSoundFail.
	 */
	public void playSoundFail() {

		switch (answerTrue) {
		case CASE_A:
			playSoundShort(R.raw.lose_a, onCompleteSoundFail);
			setBackgroundTrue();
			setBackgroundFail();
			break;
		case CASE_B:
			playSoundShort(R.raw.lose_b, onCompleteSoundFail);
			setBackgroundTrue();
			setBackgroundFail();
			break;
		case CASE_C:
			playSoundShort(R.raw.lose_c, onCompleteSoundFail);
			setBackgroundTrue();
			setBackgroundFail();
			break;
		case CASE_D:
			playSoundShort(R.raw.lose_d, onCompleteSoundFail);
			setBackgroundTrue();
			setBackgroundFail();
			break;
		default:
			break;
		}
	}

	/**
	 * Points llTrue at the correct slot before the blink starts; with an unknown code, llTrue
	 * keeps the slot it had before.
	 */
	public void setBackgroundTrue() {
		switch (answerTrue) {
		case CASE_A:
			llTrue = llAnswerA;
			break;
		case CASE_B:
			llTrue = llAnswerB;
			break;
		case CASE_C:
			llTrue = llAnswerC;
			break;
		case CASE_D:
			llTrue = llAnswerD;
			break;
		default:
			break;
		}
		changeBackGround(1);
	}

	/**
	 * Points llFail at the slot the player confirmed, read from answerTemp rather than answerTrue.
	 */
	public void setBackgroundFail() {
		switch (answerTemp) {
		case CASE_A:
			llFail = llAnswerA;
			break;
		case CASE_B:
			llFail = llAnswerB;
			break;
		case CASE_C:
			llFail = llAnswerC;
			break;
		case CASE_D:
			llFail = llAnswerD;
			break;
		default:
			break;
		}
		changeBackGround(0);
	}

	/**
	 * Scans every answer and keeps the index of the last one flagged 1; if none is flagged, index
	 * 0 stays and A counts as correct. Example: flags 0, 0, 1, 0 give index 2 and so CASE_C.
	 */
	public void getAnswerTrue() {
		int asTrue = 0;

		for (int i = 0; i < qs.getListAnswers().size(); i++) {
			if (qs.getListAnswers().get(i).getAnswerTrue() == 1) {
				asTrue = i;
			}
		}
		// find result
		switch (asTrue) {
		case 0:
			answerTrue = CASE_A;
			break;
		case 1:
			answerTrue = CASE_B;
			break;
		case 2:
			answerTrue = CASE_C;
			break;
		case 3:
			answerTrue = CASE_D;
			break;
		default:
			break;
		}
	}

	/**
	 * Swaps qs for another question at the same level through db.changeQuestion, which receives
	 * the current id. The reload then restarts the timer and replays the reading clip. lockHelp is
	 * not called here, so the other helps stay usable.
	 */
	public void helpChange() {
		stopSoundBackground();
		// set background false
		btHelpChange.setBackgroundResource(R.drawable.change_end);
		btHelpChange.setClickable(false);
		// remove
		helper.remove(HELP_CHANGE);
		qs = db.changeQuestion(qs.getIdQuestion(), currentQuestion);
		loadQuestion();
	}

	public void help5050() {
		stopSoundBackground();
		btHelp5050.setBackgroundResource(R.drawable.fifty_end);
		btHelp5050.setClickable(false);
		// remove
		helper.remove(HELP_5050);
		// help
		lockHelp();
		// Copies the slots still shown, drops the correct one and then removes one random wrong
		// slot, leaving the two wrong slots to hide. Example: with B correct and D picked at
		// random, answerFail5050 becomes [A, C] and answerTrue5050 becomes [B, D].
		answerFail5050 = new ArrayList<>();
		answerFail5050.addAll(answerTrue5050);
		// new Integer makes this remove(Object), which removes by value; remove(int) would treat
		// the slot code as an index.
		answerFail5050.remove(new Integer(answerTrue));
		Random ran = new Random();
		int answerRandom = answerFail5050.get(ran.nextInt(answerFail5050.size()));
		answerFail5050.remove(new Integer(answerRandom));
		answerTrue5050.removeAll(answerFail5050);
		Log.i("answerFail5050", "" + answerFail5050.size());
		// The help buttons stay locked until this clip ends; onCompleteHelp5050 then unlocks them
		// and hides the two slots.
		playSoundShort(R.raw.sound5050_2, onCompleteHelp5050);
	}

	/**
	 * Marks the help as used, locks the remaining helps and plays the call clip;
	 * onCompleteHelpCall then shows the expert picker.
	 */
	public void helpCall() {
		stopSoundBackground();
		btHelpCall.setBackgroundResource(R.drawable.call_end);
		btHelpCall.setClickable(false);
		// remove
		helper.remove(HELP_CALL);
		lockHelp();
		playSoundShort(R.raw.call, onCompleteHelpCall);
	}

	/**
	 * Marks the help as used, locks the remaining helps and plays its clip; onCompleteKhanGia then
	 * shows showDialogHelpFromKhanGia.
	 */
	public void helpKhangia() {
		stopSoundBackground();
		btHelpKhangia.setBackgroundResource(R.drawable.khangia_end);
		btHelpKhangia.setClickable(false);
		// remove
		helper.remove(HELP_KHAN_GIA);
		lockHelp();
		playSoundShort(R.raw.totuvan, onCompleteKhanGia);
	}

	/**
	 * Ticks every 1000 ms and shows whole seconds left; with 42 500 ms left, for example, the text
	 * is 0:42.
	 */
	public void runTimeCountDown(long time) {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		countDownTimer = new CountDownTimer(time, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {

				tvTime.setText("0:" + millisUntilFinished / 1000);
				timePause = millisUntilFinished;
				// timePlay counts ticks rather than milliseconds.
				timePlay++;
			}

			@Override
			public void onFinish() {
				tvTime.setText("0:00");
				overTime();
			}
		};
		countDownTimer.start();
	}

	/**
	 * Locks answers and helps so nothing can be picked while the timeout clip plays; when it ends,
	 * currentQuestion steps back and showSaveScore runs.
	 */
	public void overTime() {

		stopSoundBackground();
		playSoundShort(R.raw.out_of_time, onCompleteOutOfTime);
		lockChoseAnswer();
		lockHelp();
	}

	/**
	 * Quit dialog shared by the exit button and the back key; confirming finishes the activity,
	 * and onDestroy then releases the sounds.
	 */
	public void showDialogStopPlay() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("Bạn có muốn dừng cuộc chơi !");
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

	/**
	 * Fills three text views with letters. Below question 5 all three show the correct letter.
	 * From question 5 on, number is 0 to 5: 2 puts one random pick from answerTrue5050 in the
	 * middle view, 3 uses two random picks and 4 uses three, while 0, 1 and 5 show the correct
	 * letter everywhere. A random pick can still land on the correct slot; after a 50:50 that left
	 * [B, D], each pick is either B or D.
	 */
	public void showDialogHelpFromKhanGia() {
		Random random = new Random();
		int number = random.nextInt(6);
		final Dialog dialog = new Dialog(this);
		View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.dialog_help_khangia, null);
		TextView tvKhangia1 = (TextView) view.findViewById(R.id.tvKhangia1);
		TextView tvKhangia2 = (TextView) view.findViewById(R.id.tvKhangia2);
		TextView tvKhangia3 = (TextView) view.findViewById(R.id.tvKhangia3);
		// from question 5 on, the audience may pick a wrong answer
		if (currentQuestion >= 5) {
			if (number == 2) {
				tvKhangia1.setText(getResources().getString(R.string.khangia1)
						+ " " + switchAnswer(answerTrue));
				tvKhangia2
						.setText(getResources().getString(R.string.khangia2)
								+ " "
								+ switchAnswer(answerTrue5050.get(random
										.nextInt(answerTrue5050.size()))));
				tvKhangia3.setText(getResources().getString(R.string.khangia3)
						+ " " + switchAnswer(answerTrue));
			} else if (number == 3) {
				tvKhangia1
						.setText(getResources().getString(R.string.khangia1)
								+ " "
								+ switchAnswer(answerTrue5050.get(random
										.nextInt(answerTrue5050.size()))));
				tvKhangia2
						.setText(getResources().getString(R.string.khangia2)
								+ " "
								+ switchAnswer(answerTrue5050.get(random
										.nextInt(answerTrue5050.size()))));
				tvKhangia3.setText(getResources().getString(R.string.khangia3)
						+ " " + switchAnswer(answerTrue));
			} else if (number == 4) {
				tvKhangia1
						.setText(getResources().getString(R.string.khangia1)
								+ " "
								+ switchAnswer(answerTrue5050.get(random
										.nextInt(answerTrue5050.size()))));
				tvKhangia2
						.setText(getResources().getString(R.string.khangia2)
								+ " "
								+ switchAnswer(answerTrue5050.get(random
										.nextInt(answerTrue5050.size()))));
				tvKhangia3.setText(getResources().getString(R.string.khangia3)
						+ " "
						+ switchAnswer(answerTrue5050.get(random
								.nextInt(answerTrue5050.size()))));
			} else {
				tvKhangia1.setText(getResources().getString(R.string.khangia1)
						+ " " + switchAnswer(answerTrue));
				tvKhangia2.setText(getResources().getString(R.string.khangia2)
						+ " " + switchAnswer(answerTrue));
				tvKhangia3.setText(getResources().getString(R.string.khangia3)
						+ " " + switchAnswer(answerTrue));
			}
		} else {
			tvKhangia1.setText(getResources().getString(R.string.khangia1)
					+ " " + switchAnswer(answerTrue));
			tvKhangia2.setText(getResources().getString(R.string.khangia2)
					+ " " + switchAnswer(answerTrue));
			tvKhangia3.setText(getResources().getString(R.string.khangia3)
					+ " " + switchAnswer(answerTrue));
		}

		// Tapping anywhere on the content closes the dialog.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		dialog.setContentView(view);
		dialog.setTitle("Tổ tư vấn tại chỗ ");
		dialog.show();

	}

	/**
	 * suggest 1, 2 or 3 picks the expert image and text array, and the text is a random entry
	 * followed by the correct letter. randomfail runs from 0 to 14, so in 5 of 15 cases, one in
	 * three, the text is replaced by a random suggestFail entry with no letter.
	 */
	public void showSuggestCall(int suggest) {
		Random random = new Random();
		int randomfail = random.nextInt(15);
		final Dialog dialog = new Dialog(this);
		View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.dialog_suggest_call, null);
		ImageView ivSuggest = (ImageView) view.findViewById(R.id.ivSuggest);
		TextView tvSuggest = (TextView) view.findViewById(R.id.tvSuggest);

		switch (suggest) {
		case 1:
			ivSuggest.setImageResource(R.drawable.ngobaochau);
			tvSuggest.setText(suggestBaoChau[random.nextInt(suggestBaoChau.length)]
					+ " " + switchAnswer(answerTrue));
			break;
		case 2:
			ivSuggest.setImageResource(R.drawable.levanlan);
			tvSuggest
					.setText(suggestLeVanLan[random.nextInt(suggestLeVanLan.length)]
							+ " " + switchAnswer(answerTrue));
			break;
		case 3:
			ivSuggest.setImageResource(R.drawable.markzukerbeg);
			tvSuggest.setText(suggestRonaldo[random.nextInt(suggestRonaldo.length)]
					+ " " + switchAnswer(answerTrue));
			break;
		default:
			break;
		}
		if (randomfail < 5) {
			tvSuggest.setText(""
					+ suggestFail[random.nextInt(suggestFail.length)]);
		}
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.setContentView(view);
		dialog.setTitle("Gợi ý từ chuyên gia !");
		dialog.show();

	}

	private SharedPreferences.Editor editor;
	/**
	 * Opened in onCreate, and read again in showSaveScore for the stored player name.
	 */
	private SharedPreferences sharedPreferences;
	/**
	 * Volume for every player, read once in onCreate.
	 */
	private float mute;

	/**
	 * Asks the player to confirm the tapped slot; only the positive button acts. It records
	 * answerTemp before the choseAnswer call so that the letter clip matches, then locks answers
	 * and helps and stops the timer.
	 */
	public void showHoiDapAn(final int answer) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog
				.setMessage("Đáp án cuối cùng của bạn là đáp án "
						+ switchAnswer(answer));
		alertDialog.setPositiveButton("Đúng vậy",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						answerTemp = answer;
						switch (answer) {
						case CASE_A:
							choseAnswerA();
							break;
						case CASE_B:
							choseAnswerB();
							break;
						case CASE_C:
							choseAnswerC();
							break;
						case CASE_D:
							choseAnswerD();
							break;
						default:
							break;
						}

						lockChoseAnswer();
						lockHelp();
						// Stopping the timer here keeps onFinish from starting the timeout chain
						// over the reveal clips.
						countDownTimer.cancel();
						// Time used on this question, taken from the last tick; with 42 000 ms
						// left, for example, 60 000 − 42 000 = 18 000 is added.
						totalTimePlay = totalTimePlay + (timeCountDown - timePause);
					}
				});
		alertDialog.setNegativeButton("Không phải",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}

				});
		alertDialog.show();
	}

	/**
	 * Confirms a help; the positive button dispatches on the help code to one of the four help
	 * methods.
	 */
	public void showHoiTroGiup(final int help) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setMessage("Bạn có muốn chọn sự trợ giúp này ");
		alertDialog.setPositiveButton("Đúng vậy",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (help) {
						case HELP_5050:
							help5050();
							break;
						case HELP_KHAN_GIA:
							helpKhangia();
							break;
						case HELP_CALL:
							helpCall();
							break;
						case HELP_CHANGE:
							helpChange();
							break;
						default:
							break;
						}

					}
				});
		alertDialog.setNegativeButton("Không phải",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		alertDialog.show();

	}

	/**
	 * Only when currentQuestion, after the drop that follows a failure or a timeout, is above 6
	 * does the save dialog appear; otherwise a toast shows and the activity finishes. Example:
	 * failing question 8 leaves 7 and the dialog shows Common.getScore(7), while failing question
	 * 7 leaves 6 and just finishes. A win reaches this with 15 unchanged.
	 */
	public void showSaveScore() {
		if (currentQuestion > 6) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			NumberFormat format = NumberFormat.getInstance();
			alertDialog.setTitle("Lưu điểm !");
			View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.dialog_save_score, null);
			final EditText edName = (EditText) view.findViewById(R.id.edName);
			String player = sharedPreferences.getString(PLAYER, "GAMER");
			edName.setText(player);
			EditText edScore = (EditText) view.findViewById(R.id.edScore);
			// Common.getScore must return a string of digits, since Long.parseLong throws
			// NumberFormatException otherwise; NumberFormat then adds the locale's grouping.
			String money = format.format(Long.parseLong(Common
					.getScore(currentQuestion)));
			edScore.setText(money + "$");

			alertDialog.setView(view);
			alertDialog.setPositiveButton("Lưu lại",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Score sc = new Score();
							// remember the player name
							editor = sharedPreferences.edit();
							editor.putString(PLAYER,
									String.valueOf(edName.getText()));
							editor.commit();

							if (edName.getText().toString().length() == 0) {
								sc.setNamePlay("GAMEPLAYER");
							} else {
								sc.setNamePlay(edName.getText().toString());
							}
							sc.setScore(Common.getScore(currentQuestion));
							sc.setTimePlay(String.valueOf(timePlay));
							// addScore reports success as a boolean, which is shown as a toast;
							// the activity finishes either way.
							boolean checkExits = db.addScore(sc);
							if (checkExits) {
								Toast.makeText(PlayActivity.this,
										"Lưu thành công", Toast.LENGTH_LONG)
										.show();
							} else {
								Toast.makeText(PlayActivity.this,
										"Không lưu được", Toast.LENGTH_LONG)
										.show();
							}

							finish();
						}
					});

			alertDialog.setNegativeButton("Không lưu",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});

			// Not cancelable, so the player must choose save or not save, and each button finishes
			// the activity.
			alertDialog.setCancelable(false);

			alertDialog.show();
		} else {
			Toast.makeText(this, getString(R.string.over), Toast.LENGTH_LONG)
					.show();
			finish();
		}

	}

	/**
	 * flagLockAnswer is what onResume reads to keep the timer stopped while a result is being
	 * shown.
	 */
	public void lockChoseAnswer() {
		llAnswerA.setClickable(false);
		llAnswerB.setClickable(false);
		llAnswerC.setClickable(false);
		llAnswerD.setClickable(false);
		flagLockAnswer = true;
	}

	/**
	 * Also restores the pressable background on all four slots, clearing the marks left by a
	 * choice or a blink.
	 */
	public void unlockChoseAnswer() {
		llAnswerA.setClickable(true);
		llAnswerB.setClickable(true);
		llAnswerC.setClickable(true);
		llAnswerD.setClickable(true);
		flagLockAnswer = false;

		llAnswerA.setBackgroundResource(R.drawable.chose_answer_press_selector);
		llAnswerB.setBackgroundResource(R.drawable.chose_answer_press_selector);
		llAnswerC.setBackgroundResource(R.drawable.chose_answer_press_selector);
		llAnswerD.setBackgroundResource(R.drawable.chose_answer_press_selector);
	}

	/**
	 * Because only keys still in helper are visited, a used help is never touched again here.
	 */
	public void lockHelp() {
		for (Map.Entry<Integer, Integer> e : helper.entrySet()) {
			switch (e.getKey()) {
			case HELP_5050:
				btHelp5050.setClickable(false);
				break;
			case HELP_KHAN_GIA:
				btHelpKhangia.setClickable(false);
				break;
			case HELP_CALL:
				btHelpCall.setClickable(false);
				break;
			case HELP_CHANGE:
				btHelpChange.setClickable(false);
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Called when a help clip ends, when the next question loads, and from onResume when no clip
	 * was cut off.
	 */
	public void unlockHelp() {
		for (Map.Entry<Integer, Integer> e : helper.entrySet()) {
			switch (e.getKey()) {
			case HELP_5050:
				btHelp5050.setClickable(true);
				break;
			case HELP_KHAN_GIA:
				btHelpKhangia.setClickable(true);
				break;
			case HELP_CALL:
				btHelpCall.setClickable(true);
				break;
			case HELP_CHANGE:
				btHelpChange.setClickable(true);
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Pauses the background loop and any clip in progress and cancels the timer; timePause already
	 * holds the time left from the last tick.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// This flag tells onResume to bring back the timer and sound after a real pause.
		flagOnPause = true;
		if (mpBackground != null) {
			mpBackground.pause();
		}
		pauseSoundShort();
		countDownTimer.cancel();

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (flagOnPause) {
			// The timer restarts from the remaining time saved by the last tick, so a pause costs
			// at most about one second. Once the answers are locked the result is being shown and
			// the timer stays stopped; helps come back only if no clip was cut off, since a help
			// clip unlocks them when it ends.
			if (!flagLockAnswer) {
				runTimeCountDown(timePause);
				if (mpStateStop == null) {
					unlockHelp();
				}
			}
			// onResume checks mpStateStop before this call, because resumSoundShort clears it.
			resumSoundShort();
			if (mpBackground != null) {
				mpBackground.start();
			}
			// Cleared so a later onResume without a pause does nothing.
			flagOnPause = false;
		}
	}

	/**
	 * Releases both sound players and then asks AdsBannerFull to show a full-screen ad.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopSoundBackground();
		stopSoundShort();
		flagOnPause = false;
		AdsBannerFull.newInstance(this).showAdsFull();
	}

	/**
	 * Back goes through the same quit confirmation instead of finishing straight away.
	 */
	@Override
	public void onBackPressed() {

		showDialogStopPlay();
	}

	/**
	 * HELPER
	 */
	private String switchAnswer(int answer) {
		// Maps a slot code to its letter; any other value gives an empty string.
		String strAnswer = "";
		switch (answer) {
		case CASE_A:
			strAnswer = AS_A;
			break;
		case CASE_B:
			strAnswer = AS_B;
			break;
		case CASE_C:
			strAnswer = AS_C;
			break;
		case CASE_D:
			strAnswer = AS_D;
			break;
		default:
			break;
		}
		return strAnswer;
	}

	// play sound
	public void playSoundShort(int raw, OnCompletionListener listener) {
		// The previous clip is stopped and released first, so its completion listener does not
		// fire and only the newest clip's listener continues the chain.
		stopSoundShort();
		// MediaPlayer.create returns a prepared player, so start can follow directly.
		mpShort = MediaPlayer.create(this, raw);
		mpShort.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mpShort.setVolume(mute, mute);
		mpShort.setOnCompletionListener(listener);
		mpShort.start();
	}

	public void stopSoundShort() {
		if (mpShort != null) {
			mpShort.stop();
			mpShort.release();
			// Set to null so that later checks see no clip.
			mpShort = null;
		}
	}

	// A clip still playing is paused and kept in mpStateStop; a finished one is not replayed.
	public void pauseSoundShort() {
		if (mpShort.isPlaying()) {
			mpShort.pause();
			mpStateStop = mpShort;
		}
	}

	public void resumSoundShort() {
		// Restarts the clip only if it is the one pauseSoundShort put aside, then clears
		// mpStateStop in every case.
		if (mpShort != null && mpShort == mpStateStop) {
			mpShort.start();
		}
		mpStateStop = null;
	}
	// listeners

	private OnCompletionListener onCompleteReadQuestion = new OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {
			// Once the question has been read, the looping background music starts and plays until
			// an answer or a help stops it.
			runSoundBackground();
		}
	};
	private OnCompletionListener onCompleteChoseAnswer = new OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {
			// Letter clip finished; the waiting clip comes next.
			playSoundWaitAnswer();
		}
	};
	private OnCompletionListener onCompleteWaitAnswer = new OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {
			// Both hold slot codes, so equality means the confirmed slot is the correct one.
			if (answerTemp == answerTrue) {
				playSoundTrue();
			} else {
				playSoundFail();
			}
		}
	};
	private OnCompletionListener onCompleteBestPlay = new OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {

			// Reached only after the winning clip for question 15.
			showSaveScore();
		}
	};
	private OnCompletionListener onCompleteSoundTrue = new OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {
			// Fifteen is the last question. Otherwise the next question loads and the helps left
			// in helper are enabled again, since they were locked when the answer was confirmed.
			if (currentQuestion == 15) {
				playSoundShort(R.raw.best_player, onCompleteBestPlay);
			} else {
				currentQuestion++;
				getQuestion(currentQuestion);
				loadQuestion();
				unlockHelp();
			}

		}
	};
	private OnCompletionListener onCompleteSoundFail = new OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {

			// Steps back to the last correctly answered question so showSaveScore prices that one;
			// failing question 9, for example, saves the score for 8.
			currentQuestion--;
			lockHelp();
			showSaveScore();
		}
	};
	private OnCompletionListener onCompleteHelp5050 = new OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {
			// Unlocks the helps, then hides each slot in answerFail5050 by making it unclickable,
			// hiding its label and blanking its text.
			unlockHelp();
			for (int i = 0; i < answerFail5050.size(); i++) {
				switch (answerFail5050.get(i)) {
				case CASE_A:
					llAnswerA.setClickable(false);
					tvTitleAnswerA.setVisibility(View.INVISIBLE);
					tvAnswerA.setText("");
					break;
				case CASE_B:
					llAnswerB.setClickable(false);
					tvTitleAnswerB.setVisibility(View.INVISIBLE);
					tvAnswerB.setText("");
					break;
				case CASE_C:
					llAnswerC.setClickable(false);
					tvTitleAnswerC.setVisibility(View.INVISIBLE);
					tvAnswerC.setText("");
					break;
				case CASE_D:
					llAnswerD.setClickable(false);
					tvTitleAnswerD.setVisibility(View.INVISIBLE);
					tvAnswerD.setText("");
					break;
				default:
					break;
				}
			}
			runSoundBackground();
		}
	};
	private OnCompletionListener onCompleteHelpCall = new OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {
			unlockHelp();
			// Builds the expert picker; each image closes it and opens showSuggestCall with 3, 2
			// or 1.
			dialogSuggestHelpCall = new Dialog(PlayActivity.this);
			View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.dialog_help_call, null);
			ImageView ivBaoChau = (ImageView) view.findViewById(R.id.ivBaoChau);
			ImageView ivLeVanLan = (ImageView) view
					.findViewById(R.id.ivLeVanLan);
			ImageView ivRonaldo = (ImageView) view.findViewById(R.id.ivRonaldo);
			ivRonaldo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialogSuggestHelpCall.cancel();
					showSuggestCall(3);
				}
			});

			ivLeVanLan.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialogSuggestHelpCall.cancel();
					showSuggestCall(2);
				}
			});
			ivBaoChau.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialogSuggestHelpCall.cancel();
					showSuggestCall(1);
				}
			});

			dialogSuggestHelpCall.setTitle("Bạn hãy chọn một chuyên gia tin tưởng");
			dialogSuggestHelpCall.setContentView(view);
			dialogSuggestHelpCall.show();
			// The background music restarts while the picker is open.
			runSoundBackground();
		}
	};
	private OnCompletionListener onCompleteKhanGia = new OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {
			unlockHelp();
			showDialogHelpFromKhanGia();
			// The background music starts again while the help dialog is shown.
			runSoundBackground();
		}
	};
	// time
	private OnCompletionListener onCompleteOutOfTime = new OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {
			// A timeout counts like a wrong answer: the unanswered question is not scored.
			currentQuestion--;
			showSaveScore();
		}
	};

	/**
	 * Looping background player; stopSoundBackground sets it to null, which is why onPause and
	 * onResume check it before use.
	 */
	private MediaPlayer mpBackground;

	/**
	 * Stops any previous loop first so only one background player exists, then picks the clip by
	 * milestone as setUpMpBackground does and starts it.
	 */
	public void runSoundBackground() {
		stopSoundBackground();
		// background music depends on the question milestone
		if (currentQuestion > 10) {
			mpBackground = MediaPlayer.create(this, R.raw.moc3);
		} else if (currentQuestion > 5) {
			mpBackground = MediaPlayer.create(this, R.raw.moc2);
		} else {
			mpBackground = MediaPlayer.create(this, R.raw.moc1);
		}
		mpBackground.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mpBackground.setVolume(mute, mute);
		mpBackground.setLooping(true);
		mpBackground.start();
	}

	public void stopSoundBackground() {
		if (mpBackground != null) {
			mpBackground.stop();
			mpBackground.release();
			mpBackground = null;
		}
	}

	// blinks the true or wrong answer three times
	public void changeBackGround(final int type) {

		// A worker thread sleeps 400 ms three times and each time posts a background change to
		// mHandler. x = 1 and 3 are odd and show the correct or wrong drawable, while x = 2 shows
		// case2, giving on, off, on over about 1.2 s. Type 1 uses llTrue and any other type uses
		// llFail.
		new Thread(new Runnable() {

			@Override
			public void run() {
				for (int x = 1; x < 4; x++) {
					try {
						Thread.sleep(400);
						final int finalX = x;
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								if (type == 1) {
									// llTrue and llFail are read when each post runs, not when the
									// thread starts, so they must still point at the intended slot
									// by then.
									llTrue.setBackgroundResource(finalX % 2 != 0 ? R.drawable.case_correct
											: R.drawable.case2);
								} else {
									llFail.setBackgroundResource(finalX % 2 != 0 ? R.drawable.case_wrong
											: R.drawable.case2);
								}
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();

	}

	/**
	 * Shows the interstitial only once it reports that it has loaded.
	 */
	public void displayInterstitial() {
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}
}
