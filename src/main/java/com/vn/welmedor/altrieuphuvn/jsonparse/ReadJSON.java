/*
 * Provides a static helper that returns a list of Score for a JSON object, with string key
 * constants.
 */
package com.vn.welmedor.altrieuphuvn.jsonparse;

import com.vn.welmedor.altrieuphuvn.db.Score;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReadJSON {

	private static final String KEY_SUCCESS = "success";
	private static final String KEY_ERROR = "error";
	private static final String KEY_TAG = "getQuestions";

	public static List<Score> readTopScore(JSONObject jsObj) {
		// A new ArrayList is built on every call, so callers may change it freely.
		List<Score> scores = new ArrayList<Score>();
		return scores;
	}

}
