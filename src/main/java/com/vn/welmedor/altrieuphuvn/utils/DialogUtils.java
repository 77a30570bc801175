/*
 * Builds and shows platform alert dialogs in one call each, either with a single button that
 * closes it or with a confirm button and a cancel button.
 */
package com.vn.welmedor.altrieuphuvn.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {

	// dialog with one button that only closes it
	public static void showDialogYes(String title, String message, Context context) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		// Passing a null listener makes the button only dismiss the dialog.
		alertDialog.setPositiveButton("Đồng ý", null);
		// The dialog is shown at once and nothing is returned, so callers keep no handle to it.
		alertDialog.show();
	}

	// dialog whose "Đồng ý" runs ok, and "Không" only closes it
	public static void showDialogYesNo(String title, String message,
			DialogInterface.OnClickListener ok, Context context) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		// Only the confirm button runs caller code; cancel has a null listener and just closes.
		alertDialog.setPositiveButton("Đồng ý", ok);
		alertDialog.setNegativeButton("Không", null);
		alertDialog.show();
	}
}
