/*
 * Shows a ranking screen: when its view is created, the fragment inflates a layout holding a list,
 * reads the stored scores through DbUtils and binds them to an AdapterRanking. The scores are
 * loaded once per view creation, so the list shows the database as it was when the view was built.
 */
package com.vn.welmedor.altrieuphuvn.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vn.welmedor.altrieuphuvn.R;
import com.vn.welmedor.altrieuphuvn.adapter.AdapterRanking;
import com.vn.welmedor.altrieuphuvn.db.DbUtils;
import com.vn.welmedor.altrieuphuvn.db.Score;

import java.util.List;

public class RankFragment extends Fragment {
	private ListView lvRank;
	private AdapterRanking adapter;
	private List<Score> scores;
	private DbUtils db;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The third argument is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_of_tab, container,
				false);
		lvRank = (ListView) view.findViewById(R.id.lvRank);

		db = new DbUtils(getActivity());
		// The score query runs on the calling thread during view creation, before the adapter
		// exists.
		scores = db.getListScore();
		adapter = new AdapterRanking(getActivity(), scores);
		lvRank.setAdapter(adapter);

		return view;
	}
}
