/*
 * Swipes through the seven guide layouts in PAGES with a ViewPager. The anonymous adapter inflates
 * a page's layout when the pager asks for that position and removes the view when the pager drops
 * it. Each page is its own key object, so the adapter keeps no state of its own.
 */
package ir.syvovel.hendooneh.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import ir.syvovel.hendooneh.R;

/**
 * The game's guide: seven pages to swipe through.
 */
public class GuideActivity extends Activity {

	private static final int[] PAGES = { R.layout.guid_page_1, R.layout.guid_page_2, R.layout.guid_page_3,
			R.layout.guid_page_4, R.layout.guid_page_5, R.layout.guid_page_6, R.layout.guid_page_7 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_activity);

		ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
		pager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return PAGES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as its key, so identity is the
				// whole match.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// false returns the page itself rather than the container, and the addView below
				// attaches it exactly once.
				View page = getLayoutInflater().inflate(PAGES[position], container, false);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removes the same view instantiateItem added, so dropped pages do not pile up in
				// the pager.
				container.removeView((View) object);
			}
		});
	}
}
