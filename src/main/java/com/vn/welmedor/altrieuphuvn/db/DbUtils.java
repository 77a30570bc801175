/*
 * Manages the game database file "Question.db". On construction, if no such file exists in the
 * app's databases folder, a prebuilt copy is taken from the app assets. Questions sit in
 * tblQuestion, their answers in tblAnswer linked by id_qs, and high scores in tblScore. Each query
 * method opens a connection, works, and closes it before returning, so no connection is held
 * between calls. addQuestion depends on getQuestionLast to learn the id of the row it just
 * inserted.
 */
package com.vn.welmedor.altrieuphuvn.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DbUtils extends SQLiteOpenHelper {

	// duong dan luu tru sqlite
	private static String DB_PATH = "";
	// Ten data base
	private static final String DB_NAME = "Question.db";
	// version database
	private static final int DB_VERSRION = 1;

	/**
	 * Set only by openDataBase; close shuts it as well as the helper's own connection.
	 */
	private SQLiteDatabase database;
	private Context context;

	// Ten bang Questions
	private static final String TABLE_QUESTION = "tblQuestion";
	private static final String TABLE_ANSWER = "tblAnswer";
	private static final String TABLE_SCORE = "tblScore";

	// Column bang QUestions
	private static final String QS_ID = "id_qs";
	private static final String QS_QUESTION = "question";
	private static final String QS_LEVEL = "level";

	// Column bang Answers
	private static final String AS_ID = "id_as";
	private static final String AS_QS = "id_qs";// id Question
	private static final String AS_TRUE = "astrue";
	private static final String AS_ANSWER = "answer";

	// Column bang Score
	private static final String SC_ID = "id_sc";
	private static final String SC_SCORE = "sc_score";
	private static final String SC_NAME = "sc_name";
	private static final String SC_TIME = "sc_time";

	/**
	 * Khoi tao CSDL: copy tu assets neu chua co
	 * 
	 * @throws IOException
	 */
	public void createDataBase() throws IOException {
		// When the file is missing, getReadableDatabase first creates an empty file (running
		// onCreate) and close releases it. copyDataBase then writes the asset bytes over that
		// file. A copy failure is rethrown as an Error, not the declared IOException.
		boolean mDataBaseExist = checkDataBase();
		if (!mDataBaseExist) {
			this.getReadableDatabase();
			this.close();
			try {
				// copy CSDL den folder lu tru dien thoai
				copyDataBase();
				Log.e("CREATE_DATABASE", "createDatabase database created");
			} catch (IOException mIOException) {
				throw new Error("ErrorCopyingDataBase");
			}
		}
	}

	// check sự tồn tại của database
	private boolean checkDataBase() {
		// Only checks that the file exists; a file with any content, even an empty one, counts as
		// present.
		File dbFile = new File(DB_PATH + DB_NAME);
		return dbFile.exists();
	}

	// copy CSDL từ assets đến folder dữ liệu của máy
	private void copyDataBase() throws IOException {
		// mở một InputStream lên DB_NAME
		// trong thư mục Asset
		InputStream mInput = context.getAssets().open(DB_NAME);

		// đường dẫn đến nơi lưu trữ DB
		String outFileName = DB_PATH + DB_NAME;

		OutputStream mOutput = new FileOutputStream(outFileName);
		// Copies in 1024-byte chunks until read returns no more bytes (it gives -1 at end of
		// stream).
		byte[] mBuffer = new byte[1024];
		int mLength;
		while ((mLength = mInput.read(mBuffer)) > 0) {
			mOutput.write(mBuffer, 0, mLength);
		}
		mOutput.flush();
		mOutput.close();
		mInput.close();
	}

	// mo data base
	public void openDataBase() throws SQLException {
		// Opens by full path. CREATE_IF_NECESSARY turns a missing file into an empty database that
		// has none of the tables.
		database = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS
						| SQLiteDatabase.CREATE_IF_NECESSARY);
	}

	// dong database
	@Override
	public synchronized void close() {
		if (database != null)
			database.close();
		super.close();
	}

	public DbUtils(Context context) {
		super(context, DB_NAME, null, DB_VERSRION);
		this.context = context;
		// On API 17 and above the folder comes from applicationInfo.dataDir, and below that from
		// the /data/data/<package>/databases/ form. It must be set before createDataBase, because
		// checkDataBase and copyDataBase build their paths from this static field.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
		} else {
			DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
		}
		try {
			// IOException is only printed here; copy failures inside createDataBase already
			// surface as an Error.
			createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// The literal column names question and level match QS_QUESTION and QS_LEVEL. The answer
		// table's link column is written with QS_ID, which holds the same "id_qs" text as AS_QS.
		String CREATE_TABLE_QUESTION = " CREATE TABLE "
				+ TABLE_QUESTION
				+ " ( "
				+ QS_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT ,question TEXT ,level INTEGER "
				+ " )";

		String CREATE_TABLE_ASWER = " CREATE TABLE " + TABLE_ANSWER + " ( "
				+ AS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,answer TEXT ,"
				+ QS_ID + " INTEGER" + " , astrue INTEGER DEFAULT 0 )";

		// sc_score and sc_time have INTEGER affinity, so numeric strings stored by addScore are
		// converted to integers. As a result, ORDER BY in getListScore and getTopScore sorts them
		// as numbers.
		String CREATE_TABLE_HEIGHT_SCORE = " CREATE TABLE " + TABLE_SCORE
				+ "( " + SC_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT ," + SC_NAME
				+ " TEXT , " + SC_SCORE + " INTEGER, " + SC_TIME + " INTEGER )";

		Log.v("create table", CREATE_TABLE_QUESTION);
		Log.v("create table", CREATE_TABLE_ASWER);
		Log.v("create table", CREATE_TABLE_HEIGHT_SCORE);
		db.execSQL(CREATE_TABLE_QUESTION);
		db.execSQL(CREATE_TABLE_ASWER);
		db.execSQL(CREATE_TABLE_HEIGHT_SCORE);
	}

	/**
	 * Drops all three tables, including stored scores, then rebuilds them empty.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop TABLE nếu tồn tại
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUESTION);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ANSWER);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SCORE);

		// Khởi tạo lại kiểu bảng
		onCreate(db);
	}

	// add them cau hoi
	public boolean addQuestion(Question qs) {
		// Inserts the question, takes the highest id_qs as its new id, stamps that id on each
		// answer, and stores each answer through addAswer. False is returned only when something
		// inside the try block throws.
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(QS_QUESTION, qs.getNameQuestion());
		cv.put(QS_LEVEL, qs.getLevelQuestion());

		List<Answer> listAnswers = qs.getListAnswers();

		try {
			db.insert(TABLE_QUESTION, null, cv);
			// The largest id equals the row just added, because AUTOINCREMENT ids only grow and no
			// insert runs between these two calls here.
			int idQS = getQuestionLast();

			if (idQS != -1) {
				for (int i = 0; i < listAnswers.size(); i++) {
					listAnswers.get(i).setIdQuestion(idQS);
					addAswer(listAnswers.get(i));
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.v("Eroors", "loi inssert Quesstion");
			return false;
		}
		db.close();
		return true;

	}

	// ADD them cau cau tra loi
	public boolean addAswer(Answer as) {

		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();

		cv.put(AS_QS, as.getIdQuestion());
		cv.put(AS_ANSWER, as.getNameAnswer());
		cv.put(AS_TRUE, as.getAnswerTrue());

		try {
			db.insert(TABLE_ANSWER, null, cv);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		db.close();
		return true;

	}

	// xoa cau hoi
	public void deleteQuestion(int idQS) {

		// Removes the question row and then every answer whose id_qs matches. An id with no rows
		// deletes nothing.
		SQLiteDatabase db = getWritableDatabase();

		// xoa cau hoi trong bang qestion
		db.delete(TABLE_QUESTION, QS_ID + " = ? ",
				new String[] { String.valueOf(idQS) });

		// xoa cau tra loi trong bang answer
		db.delete(TABLE_ANSWER, AS_QS + " = ? ",
				new String[] { String.valueOf(idQS) });
		db.close();
	}

	// get 15 random question
	public List<Question> getListQuestion() {
		List<Question> listQuestion = new ArrayList<Question>();

		SQLiteDatabase db = getReadableDatabase();

		// Picks up to 15 questions in random order. Each one's answers come from a separate
		// getAnswerOfQuestion query.
		String sql = "SELECT * FROM " + TABLE_QUESTION
				+ " ORDER BY RANDOM() LIMIT 15.";

		Cursor cursor = db.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			do {
				Question question = new Question();
				// The id is read as a string and parsed, so a null id would throw here.
				question.setIdQuestion(Integer.parseInt(cursor.getString(cursor
						.getColumnIndex(QS_ID))));
				question.setNameQuestion((cursor.getString(cursor
						.getColumnIndex(QS_QUESTION))));
				question.setLevelQuestion(Integer.parseInt(cursor
						.getString(cursor.getColumnIndex(QS_LEVEL))));
				question.setListAnswers(getAnswerOfQuestion(Integer
						.parseInt(cursor.getString(cursor.getColumnIndex(QS_ID)))));

				listQuestion.add(question);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return listQuestion;
	}

	// get all answer of question
	public List<Answer> getAnswerOfQuestion(int idQS) {

		List<Answer> listAnswers = new ArrayList<Answer>();
		SQLiteDatabase db = getReadableDatabase();
		// idQS is an int, so the concatenated SQL holds only digits. Random ordering reshuffles
		// answer positions on every call; for example, a question with four answers may list them
		// in a different order each time.
		String sql = "SELECT * FROM " + TABLE_ANSWER + " WHERE " + QS_ID + " = "
				+ idQS + " ORDER BY RANDOM() ";

		Cursor cursor = db.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			do {
				Answer asAnswer = new Answer();
				asAnswer.setIdAnswer(Integer.valueOf(cursor.getString(cursor
						.getColumnIndex(AS_ID))));
				asAnswer.setNameAnswer(cursor.getString(cursor
						.getColumnIndex(AS_ANSWER)));
				asAnswer.setAnswerTrue(Integer.parseInt(cursor.getString(cursor
						.getColumnIndex(AS_TRUE))));

				listAnswers.add(asAnswer);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return listAnswers;
	}

	// get id question vua them vao
	public int getQuestionLast() {
		// Expects tblQuestion to hold at least one row. The descending order with LIMIT 1 leaves
		// just the largest id.
		String sql = " SELECT " + QS_ID + " FROM " + TABLE_QUESTION
				+ " ORDER BY " + QS_ID + " DESC LIMIT 1";
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = db.rawQuery(sql, null);
		if (c != null)
			c.moveToFirst();
		int idQs = Integer
				.valueOf(c.getString(c.getColumnIndex(QS_ID)));
		c.close();
		db.close();
		return idQs;
	}

	// random get question and answer
	public Question getQuestion(int level) {

		Question qs = new Question();
		// Returns one random question of the given level along with its shuffled answers. It
		// expects at least one row with that level to exist.
		String sql = " SELECT * FROM " + TABLE_QUESTION + " WHERE " + QS_LEVEL
				+ " = " + level + " ORDER BY RANDOM() LIMIT 1";

		SQLiteDatabase db = getReadableDatabase();

		Cursor c = db.rawQuery(sql, null);
		if (c != null)
			c.moveToFirst();

		qs.setNameQuestion(c.getString(c.getColumnIndex(QS_QUESTION)));
		qs.setIdQuestion(Integer.parseInt(c.getString(c
				.getColumnIndex(QS_ID))));
		qs.setListAnswers(getAnswerOfQuestion(Integer.parseInt(c
				.getString(c.getColumnIndex(QS_ID)))));

		c.close();
		db.close();
		return qs;

	}

	// change question
	public Question changeQuestion(int idQS, int level) {

		Question qs = new Question();
		// Picks a random question of the same level whose id differs from idQS. For example, with
		// level 3 and id 42, any level-3 row except 42 qualifies, so at least two rows of that
		// level are needed.
		String sql = " SELECT * FROM " + TABLE_QUESTION + " WHERE " + QS_LEVEL
				+ " = " + level + " AND " + QS_ID + " <> " + idQS
				+ " ORDER BY RANDOM() LIMIT 1";

		SQLiteDatabase db = getReadableDatabase();

		Cursor c = db.rawQuery(sql, null);
		if (c != null)
			c.moveToFirst();

		qs.setNameQuestion(c.getString(c.getColumnIndex(QS_QUESTION)));
		qs.setIdQuestion(Integer.parseInt(c.getString(c
				.getColumnIndex(QS_ID))));
		qs.setListAnswers(getAnswerOfQuestion(Integer.parseInt(c
				.getString(c.getColumnIndex(QS_ID)))));

		c.close();
		db.close();
		return qs;

	}

	// ADD score
	public boolean addScore(Score sc) {
		// Stores name, score and time. The score and time strings land in INTEGER columns and are
		// converted there when they are numeric.
		SQLiteDatabase db = getReadableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(SC_NAME, sc.getNamePlay());
		cv.put(SC_SCORE, sc.getScore());
		cv.put(SC_TIME, sc.getTimePlay());
		try {
			db.insert(TABLE_SCORE, null, cv);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		db.close();
		return true;
	}

	// xoa mot score
	public void deleteScore(int idSc) {
		SQLiteDatabase db = getReadableDatabase();
		// Deletes the score whose id_sc equals idSc; an unknown id deletes nothing.
		db.delete(TABLE_SCORE, SC_ID + " = ? ", new String[] { String.valueOf(idSc) });
		db.close();

	}

	// get top 20 score, diem cao truoc, cung diem thi thoi gian ngan truoc
	public List<Score> getListScore() {
		List<Score> listScore = new ArrayList<Score>();

		SQLiteDatabase db = getReadableDatabase();

		// Sorts higher scores first and breaks ties by shorter time, returning at most 20 rows.
		// For example, (500, 90s) comes before (500, 120s), which comes before (300, 30s).
		String sql = "SELECT * FROM " + TABLE_SCORE
				+ " ORDER BY " + SC_SCORE+" DESC,"+SC_TIME+" ASC LIMIT 20 ";

		Cursor cursor = db.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			do {
				Score sc = new Score();
				sc.setId_sc(cursor.getString(cursor.getColumnIndex(SC_ID)));
				sc.setNamePlay(cursor.getString(cursor.getColumnIndex(SC_NAME)));
				sc.setScore(cursor.getString(cursor.getColumnIndex(SC_SCORE)));
				sc.setTimePlay(cursor.getString(cursor.getColumnIndex(SC_TIME)));

				listScore.add(sc);

			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return listScore;

	}

	// lay score thu 10 trong top 10, tra ve 0 neu chua du 10 score
	public int getTopScore() {
		int i;

		SQLiteDatabase db = getReadableDatabase();

		// Takes the ten highest scores. With fewer than 10 rows the result is 0; otherwise it is
		// the tenth, lowest of those ten. For example, with 12 stored scores it returns the 10th
		// highest.
		String sql = "SELECT * FROM " + TABLE_SCORE
				+ " ORDER BY " + SC_SCORE+" DESC LIMIT 10 ";

		Cursor cursor = db.rawQuery(sql, null);

		if (cursor.getCount() < 10)
			i = 0;
		else {
			cursor.moveToLast();
			i = cursor.getInt(cursor.getColumnIndex(SC_SCORE));
		}
		cursor.close();
		db.close();

		return i;

	}

}
