/*
 * Supplies the pager's fragments. With the count fixed at 1, only index 0 is requested, and it
 * gets a new RankFragment; any index not listed in the switch returns null.
 */
package com.vn.welmedor.altrieuphuvn.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.vn.welmedor.altrieuphuvn.fragment.RankFragment;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

	private static int NUMER_OF_TAB = 1;

	public TabFragmentPagerAdapter(FragmentManager fm) {
		super(fm);

	}

	@Override
	public Fragment getItem(int index) {

		Fragment f = null;
		switch (index) {
		case 0:
			f = new RankFragment();
			break;
		case 1:
			f = new RankFragment();
			break;
		}
		return f;
	}

	@Override
	public int getCount() {
		return NUMER_OF_TAB;
	}

}
