package ir.syvovel.hendooneh.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import ir.syvovel.hendooneh.ui.QuestionListFragment;

import java.util.List;

/**
 * One question page per fragment. A state adapter removes the pages it drops, so an adapter built
 * again on resume shows the new fragments, not the old ones.
 */
public class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

	private List<QuestionListFragment> fragments;

	public ScreenSlidePagerAdapter(FragmentManager fm, List<QuestionListFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
