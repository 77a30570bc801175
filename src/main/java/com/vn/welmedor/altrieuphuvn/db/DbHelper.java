/*
 * SQLiteOpenHelper for a database named "Question". It holds a Question table (question text,
 * level, four case columns and a truecase int) and a Charts table of score and name pairs.
 * onCreate builds both tables on first open, while onUpgrade drops and rebuilds them, so raising
 * DB_VERSION discards every stored row. getAllQuestion hands back an open cursor over all Question
 * rows, which the caller must close.
 */
package com.vn.welmedor.altrieuphuvn.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

	private Context context;

	private static final String DB_NAME = "Question";
	private static final String TABLE_QUESTION = "Question";
	private static final String TABLE_CHARTS = "Charts";

	private static final int DB_VERSION = 1;

	public DbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		String sqlQs = "CREATE TABLE " + TABLE_QUESTION + " (_id INTEGER "
				+ "PRIMARY KEY AUTOINCREMENT "
				+ ",question TEXT ,level INTEGER" + ",casea TEXT ,caseb TEXT "
				+ ",casec TEXT" + ", cased TEXT" + ",truecase INTEGER" + " )";

		String sqlC = "CREATE TABLE " + TABLE_CHARTS
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT ,score TEXT ,name TEXT)";

		db.execSQL(sqlQs);

		db.execSQL(sqlC);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF  EXISTS " + TABLE_QUESTION);
		db.execSQL("DROP TABLE IF  EXISTS " + TABLE_CHARTS);
		onCreate(db);
	}

	public Cursor getAllQuestion() {
		String sql = "SELECT * FROM " + TABLE_QUESTION;
		Cursor cursor = this.getReadableDatabase().rawQuery(sql, null);
		return cursor;
	}

}
