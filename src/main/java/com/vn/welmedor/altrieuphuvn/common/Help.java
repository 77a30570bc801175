/*
 * Keeps a context and four help-option flags for a Question round, all set to true at
 * construction. It offers entry points for the 5050, KhanGia and change helps, which take the
 * current question where needed.
 */
package com.vn.welmedor.altrieuphuvn.common;

import android.content.Context;

import com.vn.welmedor.altrieuphuvn.db.Question;

public class Help {

	private Context context;
	private boolean help_5050, help_khangia, help_call, help_change;

	public Help(Context context) {
		this.context = context;
		help_5050 = true;
		help_khangia = true;
		help_call = true;
		help_change = true;
	}

	public void callHelp5050(Question qs) {

	}

	public void callHelpKhanGia(Question qs) {

	}

	public void callChange() {

	}

}
