/*
 * Turns a list of Score rows into ranking rows. Each row shows a rank label taken from its list
 * position, the player name in a font loaded from assets, the score with the locale's digit
 * grouping and a "$" suffix, and the play time converted by TimeUtils. Rows are recycled through a
 * ViewHolder stored as the view's tag, so inflating the layout and calling findViewById happen
 * only when the list has no old view to reuse.
 */
package com.vn.welmedor.altrieuphuvn.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vn.welmedor.altrieuphuvn.R;
import com.vn.welmedor.altrieuphuvn.activity.TimeUtils;
import com.vn.welmedor.altrieuphuvn.db.Score;

import java.text.NumberFormat;
import java.util.List;

public class AdapterRanking extends ArrayAdapter<Score> {

	private LayoutInflater inflater;

	Typeface tf;

	public AdapterRanking(Context context, List<Score> objects) {
		// -1 is passed as the layout resource because getView inflates item_row_rank itself, so
		// ArrayAdapter's default row creation is never reached.
		super(context, -1, objects);
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The font is loaded once per adapter, and every row's name view shares this one Typeface.
		this.tf = Typeface.createFromAsset(context.getAssets(),
				"font/floral.ttf");

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Score mScore = getItem(position);
		NumberFormat f = NumberFormat.getInstance();

		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_row_rank, parent,
					false);

			viewHolder.tvRank = (TextView) convertView.findViewById(R.id.tvRank);
			viewHolder.tvName = (TextView) convertView
					.findViewById(R.id.tvName);
			viewHolder.tvScore = (TextView) convertView
					.findViewById(R.id.tvScore);
			viewHolder.tvTime = (TextView) convertView
					.findViewById(R.id.tvTime);

			convertView.setTag(viewHolder);

		} else
			viewHolder = (ViewHolder) convertView.getTag();
		// The rank label comes only from the position, so the list must already be sorted best
		// first. For example, position 0 shows "1st" at size 13, and position 3 shows "No.4" at
		// size 10.
		if (mScore != null) {

			viewHolder.tvName.setTypeface(tf);
			viewHolder.tvName.setText(mScore.getNamePlay());

			// The score string must hold a whole number or parseLong throws. For example,
			// "1500000" becomes "1,500,000$" in an English locale, and the time string must
			// likewise parse as an int of seconds.
			String money = f.format(Long.parseLong(mScore.getScore()));
			viewHolder.tvScore.setText(money+"$");
			viewHolder.tvTime.setText(TimeUtils.convertSecondToMinus(Integer
					.parseInt(mScore.getTimePlay())));

			if (position == 0) {
				viewHolder.tvRank.setText("1st");
				viewHolder.tvRank.setTextSize(13);
			} else if (position == 1) {
				viewHolder.tvRank.setText("2nd");
				viewHolder.tvRank.setTextSize(13);
			} else if (position == 2) {
				viewHolder.tvRank.setText("3rd");
				viewHolder.tvRank.setTextSize(13);
			} else {
				viewHolder.tvRank.setText("No." + (position + 1));
				viewHolder.tvRank.setTextSize(10);
			}

		}

		return convertView;
	}

	class ViewHolder {
		private TextView tvRank, tvName, tvScore, tvTime;

		private ImageView ivRank;
	}
}
