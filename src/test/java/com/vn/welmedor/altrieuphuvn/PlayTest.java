/*
 * Plays the game screen through its UI using the shipped question data. The tests read the shown
 * question, look up its level and its right answer in tblQuestion and tblAnswer, then tap rows,
 * helps and dialog buttons while moving the looper clock. With every clip one second long, each
 * confirmed answer needs three idle seconds before the next question or the end. They cover the
 * countdown, the climb to question fifteen, saving a prize after a wrong answer, running out of
 * time, pause and resume, and each help.
 */
package com.vn.welmedor.altrieuphuvn;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vn.welmedor.altrieuphuvn.activity.PlayActivity;
import com.vn.welmedor.altrieuphuvn.db.DbUtils;
import com.vn.welmedor.altrieuphuvn.db.Score;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    /**
     * Rows receive the taps and answer views hold the texts, both in A to D order to match
     * LETTERS.
     */
    private static final int[] ROWS = {R.id.llAnswerA, R.id.llAnswerB, R.id.llAnswerC, R.id.llAnswerD};
    private static final int[] ANSWERS = {R.id.tvAnswerA, R.id.tvAnswerB, R.id.tvAnswerC, R.id.tvAnswerD};
    private static final String LETTERS = "ABCD";

    private ActivityController<PlayActivity> game;
    private PlayActivity p;

    @Before
    public void setUp() {
        Host.setClipLengths();
        game = Robolectric.buildActivity(PlayActivity.class).setup();
        p = game.get();
    }

    private String text(int id) {
        return ((TextView) p.findViewById(id)).getText().toString();
    }

    private int seconds() {
        String shown = text(R.id.tvTime);
        assertTrue(shown, shown.startsWith("0:"));
        // The clock shows "0:" followed by the seconds, so "0:59" parses to 59.
        return Integer.parseInt(shown.substring(2));
    }

    private String question() {
        String shown = text(R.id.tvQuestion);
        // Everything after the first ": " is the question text, which must match tblQuestion
        // exactly for level and right to find it.
        return shown.substring(shown.indexOf(": ") + 2);
    }

    private int level(String question) {
        Cursor c = new DbUtils(p).getReadableDatabase()
                .rawQuery("SELECT level FROM tblQuestion WHERE question = ?", new String[] {question});
        // Assumes the question exists; on an empty cursor getInt throws instead of returning a
        // value.
        c.moveToFirst();
        int level = c.getInt(0);
        c.close();
        return level;
    }

    /** Index (0 for A) of the right answer as the shipped data says. */
    private int right() {
        // Joins answers to their question on id_qs and keeps the row flagged astrue = 1.
        Cursor c = new DbUtils(p).getReadableDatabase().rawQuery("SELECT answer FROM tblAnswer"
                + " JOIN tblQuestion USING (id_qs) WHERE question = ? AND astrue = 1", new String[] {question()});
        c.moveToFirst();
        String answer = c.getString(0);
        c.close();
        for (int i = 0; i < 4; i++) {
            // Compares texts to find which row the screen put the right answer in.
            if (text(ANSWERS[i]).equals(answer)) {
                return i;
            }
        }
        throw new AssertionError("right answer not shown: " + answer);
    }

    /** Taps an answer, confirms it and lets its three clips play. */
    private void answer(int index) {
        p.findViewById(ROWS[index]).performClick();
        Host.press(BUTTON_POSITIVE);
        Host.idle(3000);
    }

    private void climb(int levels) {
        // Each step answers correctly, so n calls raise the question number by n.
        for (int i = 0; i < levels; i++) {
            answer(right());
        }
    }

    private Dialog useHelp(int button) {
        p.findViewById(button).performClick();
        assertEquals("Bạn có muốn chọn sự trợ giúp này ", shadowOf(Host.alert()).getMessage());
        Host.press(BUTTON_POSITIVE);
        // One second lets the help's clip finish before its dialog is fetched.
        Host.idle(1000);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aQuestionWithItsAnswersPrizeCountdownClipAndMusic() throws Exception {
        assertTrue(text(R.id.tvQuestion).startsWith("Câu hỏi số 1: "));
        assertEquals(1, level(question()));
        assertEquals(R.drawable.cau1, shadowOf(((ImageView) p.findViewById(R.id.ivMoney)).getDrawable()).getCreatedFromResId());
        assertTrue(Host.playing(Host.field(p, "mpShort")));
        int start = seconds();
        // The clock starts at 59 or more, and one idle second must lower it by exactly one.
        assertTrue(start >= 59);
        Host.idle(1000);
        assertEquals(start - 1, seconds());
        // Once the question clip's second is over, background music takes over.
        assertTrue(Host.playing(Host.field(p, "mpBackground")));
    }

    @Test
    public void rightAnswersClimbWithTheirMusicAndLevelFifteenWins() throws Exception {
        answer(right());
        assertTrue(text(R.id.tvQuestion).startsWith("Câu hỏi số 2: "));
        assertEquals(2, level(question()));
        // Five right answers in all; one more second lets the music start, and the money image
        // shows cau6.
        climb(4);
        Host.idle(1000);
        assertEquals(R.drawable.cau6, shadowOf(((ImageView) p.findViewById(R.id.ivMoney)).getDrawable()).getCreatedFromResId());
        MediaPlayer music = Host.field(p, "mpBackground");
        assertTrue(Host.playing(music));
        climb(9);
        assertTrue(text(R.id.tvQuestion).startsWith("Câu hỏi số 15: "));
        assertEquals(15, level(question()));
        answer(right());
        // After the fifteenth right answer a clip plays, and a second later the save dialog
        // appears with a default name and 250,000,000$.
        assertTrue(Host.playing(Host.field(p, "mpShort")));
        Host.idle(1000);
        View save = shadowOf(Host.alert()).getView();
        assertEquals("GAMER", ((EditText) save.findViewById(R.id.edName)).getText().toString());
        assertEquals("250,000,000$", ((EditText) save.findViewById(R.id.edScore)).getText().toString());
        Host.press(BUTTON_NEGATIVE);
        // Declining to save finishes the screen and writes no score.
        assertTrue(p.isFinishing());
        assertTrue(new DbUtils(p).getListScore().isEmpty());
    }

    @Test
    public void aWrongAnswerAfterSevenLevelsSavesTheLastClearedPrize() {
        climb(7);
        // (right + 1) % 4 always picks a different row; for example, right 3 gives 0.
        int wrong = (right() + 1) % 4;
        answer(wrong);
        View save = shadowOf(Host.alert()).getView();
        // Seven questions cleared gives getScore(7), 6000000, shown as 6,000,000$.
        assertEquals("6,000,000$", ((EditText) save.findViewById(R.id.edScore)).getText().toString());
        ((EditText) save.findViewById(R.id.edName)).setText("");
        // Saving with the name emptied stores the default name GAMEPLAYER, the raw prize, and a
        // play time above zero.
        Host.press(BUTTON_POSITIVE);
        assertEquals("Lưu thành công", ShadowToast.getTextOfLatestToast());
        assertTrue(p.isFinishing());
        List<Score> scores = new DbUtils(p).getListScore();
        assertEquals(1, scores.size());
        assertEquals("GAMEPLAYER", scores.get(0).getNamePlay());
        assertEquals("6000000", scores.get(0).getScore());
        assertTrue(Integer.parseInt(scores.get(0).getTimePlay()) > 0);
    }

    @Test
    public void aWrongAnswerEarlyEndsTheGameAfterConfirming() {
        int wrong = (right() + 1) % 4;
        p.findViewById(ROWS[wrong]).performClick();
        // The confirm message ends with the tapped row's letter; declining leaves the row
        // clickable.
        assertEquals("Đáp án cuối cùng của bạn là đáp án " + LETTERS.charAt(wrong), shadowOf(Host.alert()).getMessage());
        Host.press(BUTTON_NEGATIVE);
        assertTrue(p.findViewById(ROWS[wrong]).isClickable());
        p.findViewById(ROWS[wrong]).performClick();
        Host.press(BUTTON_POSITIVE);
        // Once an answer is confirmed, every row and help is locked until the reveal ends in the
        // game-over toast.
        for (int row : ROWS) {
            assertFalse(p.findViewById(row).isClickable());
        }
        assertFalse(p.findViewById(R.id.btHelp50).isClickable());
        Host.idle(3000);
        assertEquals(p.getString(R.string.over), ShadowToast.getTextOfLatestToast());
        assertTrue(p.isFinishing());
    }

    @Test
    public void runningOutOfTimeEndsTheGame() {
        // After 59 seconds the game is still running. The 60th second shows 0:00 and locks the
        // answers, and one more second ends the game.
        Host.idle(59000);
        assertFalse(p.isFinishing());
        Host.idle(1000);
        assertEquals("0:00", text(R.id.tvTime));
        assertFalse(p.findViewById(R.id.llAnswerA).isClickable());
        Host.idle(1000);
        assertEquals(p.getString(R.string.over), ShadowToast.getTextOfLatestToast());
        assertTrue(p.isFinishing());
    }

    @Test
    public void thePausedCountdownClipAndMusicGoOnFromWhereTheyStood() throws Exception {
        Host.idle(500);
        int before = seconds();
        MediaPlayer clip = Host.field(p, "mpShort");
        // Puts the shadow clip in EMULATE mode for invalid-state calls, so the pause and resume
        // below act on it the way a device would.
        shadowOf(clip).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        game.pause();
        // Twenty seconds while paused must not move the countdown.
        Host.idle(20000);
        assertEquals(before, seconds());
        game.resume();
        // Resume restarts the same clip object instead of replacing it.
        assertTrue(clip.isPlaying());
        Host.idle(1000);
        assertEquals(before - 1, seconds());
        assertTrue(Host.playing(Host.field(p, "mpBackground")));
        // A second pause and resume, after the clip has ended, brings back only the music.
        game.pause();
        game.resume();
        assertTrue(Host.playing(Host.field(p, "mpBackground")));
        assertFalse(Host.playing(Host.field(p, "mpShort")));
    }

    @Test
    public void aPauseDuringAHelpClipOrTheRevealUnlocksNoHelpAndRestartsNoCountdown() {
        Host.idle(1000);
        p.findViewById(R.id.btHelpKhanGia).performClick();
        Host.press(BUTTON_POSITIVE);
        game.pause();
        game.resume();
        // Resuming during the audience clip must not unlock the other helps early; they unlock
        // when the clip completes a second later.
        assertFalse(p.findViewById(R.id.btHelp50).isClickable());
        Host.idle(1000);
        assertTrue(p.findViewById(R.id.btHelp50).isClickable());
        p.findViewById(ROWS[(right() + 1) % 4]).performClick();
        Host.press(BUTTON_POSITIVE);
        int stopped = seconds();
        game.pause();
        game.resume();
        // After a confirmed answer, a pause and resume keep the helps locked and the clock
        // stopped, and the wrong answer still ends the game.
        assertFalse(p.findViewById(R.id.btHelp50).isClickable());
        Host.idle(3000);
        assertEquals(stopped, seconds());
        assertTrue(p.isFinishing());
    }

    @Test
    public void fiftyFiftyLeavesTheRightAnswerAndOneOther() {
        int right = right();
        p.findViewById(R.id.btHelp50).performClick();
        Host.press(BUTTON_POSITIVE);
        // Other helps stay locked while the 50:50 clip plays.
        assertFalse(p.findViewById(R.id.btCall).isClickable());
        Host.idle(1000);
        assertTrue(p.findViewById(R.id.btCall).isClickable());
        int shown = 0;
        for (int i = 0; i < 4; i++) {
            // Removed answers have their text blanked and their rows made unclickable. Exactly two
            // stay, and one of them is the right answer.
            boolean left = !text(ANSWERS[i]).isEmpty();
            assertEquals(left, p.findViewById(ROWS[i]).isClickable());
            shown += left ? 1 : 0;
        }
        assertEquals(2, shown);
        assertFalse(text(ANSWERS[right]).isEmpty());
        // The used help shows its spent image and stays locked on the next question, while an
        // unused one such as btChange unlocks.
        assertEquals(R.drawable.fifty_end, shadowOf(p.findViewById(R.id.btHelp50).getBackground()).getCreatedFromResId());
        answer(right);
        assertFalse(p.findViewById(R.id.btHelp50).isClickable());
        assertTrue(p.findViewById(R.id.btChange).isClickable());
    }

    @Test
    public void theAudienceNamesTheRightAnswerBeforeLevelFive() {
        // On early questions every audience line ends with a space and the right letter.
        String right = " " + LETTERS.charAt(right());
        Dialog dialog = useHelp(R.id.btHelpKhanGia);
        for (int id : new int[] {R.id.tvKhangia1, R.id.tvKhangia2, R.id.tvKhangia3}) {
            assertTrue(((TextView) dialog.findViewById(id)).getText().toString().endsWith(right));
        }
        assertFalse(p.findViewById(R.id.btHelpKhanGia).isClickable());
    }

    @Test
    public void theCalledExpertNamesTheRightAnswerOrDoesNotKnow() {
        String right = " " + LETTERS.charAt(right());
        Dialog experts = useHelp(R.id.btCall);
        // Choosing an expert closes the list and opens a hint with that expert's picture. The hint
        // names the right letter or is one of the suggestSai strings.
        experts.findViewById(R.id.ivBaoChau).performClick();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertFalse(experts.isShowing());
        String said = ((TextView) hint.findViewById(R.id.tvSuggest)).getText().toString();
        List<String> dontKnow = Arrays.asList(p.getResources().getStringArray(R.array.suggestSai));
        assertTrue(said, said.endsWith(right) || dontKnow.contains(said));
        assertEquals(R.drawable.ngobaochau,
                shadowOf(((ImageView) hint.findViewById(R.id.ivSuggest)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void changeBringsAnotherQuestionOfTheSameLevel() {
        // Repeated over six screens. Each change must show a different question of level 1 under
        // the same number, then lock the help.
        for (int game = 0; game < 6; game++) {
            if (game > 0) {
                // The first round reuses the screen built in setUp.
                p = Robolectric.buildActivity(PlayActivity.class).setup().get();
            }
            String before = question();
            useHelp(R.id.btChange);
            assertNotEquals(before, question());
            assertEquals(1, level(question()));
            assertTrue(text(R.id.tvQuestion).startsWith("Câu hỏi số 1: "));
            assertFalse(p.findViewById(R.id.btChange).isClickable());
        }
    }

    @Test
    public void stopAsksFirst() {
        // Declining keeps the game going. The back key opens the same stop dialog, and accepting
        // it finishes the screen.
        p.findViewById(R.id.btThoat).performClick();
        Host.press(BUTTON_NEGATIVE);
        assertFalse(p.isFinishing());
        p.onBackPressed();
        assertEquals("Bạn có muốn dừng cuộc chơi !", shadowOf(Host.alert()).getTitle());
        Host.press(BUTTON_POSITIVE);
        assertTrue(p.isFinishing());
    }
}
