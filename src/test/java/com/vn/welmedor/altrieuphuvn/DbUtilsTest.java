/*
 * Checks three DbUtils calls against the bundled question database. An added question and its four
 * answers must come back together and be deleted together. getListQuestion must pick fifteen
 * distinct questions with four answers each. getTopScore must report the tenth-best score only
 * once at least ten scores are stored.
 */
package com.vn.welmedor.altrieuphuvn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vn.welmedor.altrieuphuvn.db.Answer;
import com.vn.welmedor.altrieuphuvn.db.DbUtils;
import com.vn.welmedor.altrieuphuvn.db.Question;
import com.vn.welmedor.altrieuphuvn.db.Score;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The database calls that no screen reaches, on the shipped Question.db. */
@RunWith(RobolectricTestRunner.class)
public class DbUtilsTest {

    /**
     * Created in a field initializer, which runs once per test instance after the runner has set
     * up the application.
     */
    private final DbUtils db = new DbUtils(RuntimeEnvironment.getApplication());

    @Test
    public void anAddedQuestionKeepsItsAnswersUntilDeleted() {
        // The highest id before adding, so the new question's id can be told apart and the delete
        // checked against it.
        int shipped = db.getQuestionLast();
        Question qs = new Question();
        qs.setNameQuestion("Một năm có bao nhiêu tháng?");
        qs.setLevelQuestion(1);
        qs.setListAnswers(Arrays.asList(new Answer("12 tháng", 1), new Answer("10 tháng", 0),
                new Answer("11 tháng", 0), new Answer("13 tháng", 0)));
        assertTrue(db.addQuestion(qs));
        int id = db.getQuestionLast();
        // getQuestionLast must now return the new row's id, which is larger than any shipped id.
        assertTrue(id > shipped);
        List<Answer> answers = db.getAnswerOfQuestion(id);
        assertEquals(4, answers.size());
        // Summing the flags proves exactly one answer is marked right, and the loop checks that it
        // is the "12 tháng" one.
        int right = 0;
        for (Answer a : answers) {
            right += a.getAnswerTrue();
            assertEquals(a.getAnswerTrue() == 1, a.getNameAnswer().equals("12 tháng"));
        }
        assertEquals(1, right);

        db.deleteQuestion(id);
        assertEquals(shipped, db.getQuestionLast());
        // Deleting the question must also remove its answers, so the lookup by id comes back
        // empty.
        assertTrue(db.getAnswerOfQuestion(id).isEmpty());
    }

    @Test
    public void fifteenRandomQuestionsEachWithFourAnswers() {
        List<Question> list = db.getListQuestion();
        assertEquals(15, list.size());
        Set<Integer> ids = new HashSet<>();
        for (Question q : list) {
            ids.add(q.getIdQuestion());
            assertEquals(4, q.getListAnswers().size());
            // Every level must lie between 1 and 15.
            assertTrue(q.getLevelQuestion() >= 1 && q.getLevelQuestion() <= 15);
        }
        // A set of size 15 shows no question was picked twice.
        assertEquals(15, ids.size());
    }

    @Test
    public void topScoreIsTheTenthBestOrZeroWithFewerThanTen() {
        // Nine scores, 100000 to 900000; with fewer than ten rows getTopScore returns 0.
        for (int i = 1; i <= 9; i++) {
            db.addScore(new Score("P" + i, String.valueOf(i * 100000), "30"));
        }
        assertEquals(0, db.getTopScore());
        db.addScore(new Score("P10", "1000000", "30"));
        db.addScore(new Score("P11", "1100000", "30"));
        // Worked example: sorted from the top, the eleven scores are 1100000, 1000000, 900000 …
        // 300000, 200000, 100000, so the tenth best is 200000.
        assertEquals(200000, db.getTopScore());

        for (Score sc : db.getListScore()) {
            if (sc.getNamePlay().equals("P11") || sc.getNamePlay().equals("P10")) {
                // getId_sc returns the id as a string, so it is parsed before deleteScore.
                db.deleteScore(Integer.parseInt(sc.getId_sc()));
            }
        }
        assertEquals(9, db.getListScore().size());
        // Back to nine rows, so the result falls to 0 again.
        assertEquals(0, db.getTopScore());
    }
}
