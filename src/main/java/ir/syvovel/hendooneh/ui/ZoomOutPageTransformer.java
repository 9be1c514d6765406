package ir.syvovel.hendooneh.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages leaving the centre shrink and fade; position is -1 (left) .. 0 (centre) .. 1 (right).
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

	private static final float MIN_SCALE = 0.85f;
	private static final float MIN_ALPHA = 0.5f;

	@Override
	public void transformPage(View page, float position) {
		if (position < -1 || position > 1) {
			page.setAlpha(0);
			return;
		}
		float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
		float margin = page.getWidth() * (1 - scale) / 2;
		// Shrinking leaves a gap beside the page; shift it back toward the centre.
		page.setTranslationX(position < 0 ? margin : -margin);
		page.setScaleX(scale);
		page.setScaleY(scale);
		page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
	}
}
