/*
 * Checks that ZoomableRelativeLayout.setZoom scales what it draws about the given pivot. A 20 px
 * red child is drawn at zoom 2 about (10, 10), and pixels inside and outside the scaled square are
 * sampled.
 */
package ir.syvovel.hendooneh.jadval;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZoomableRelativeLayoutTest {

	@Test
	public void setZoomScalesDrawingAboutThePivot() {
		ZoomableRelativeLayout layout = new ZoomableRelativeLayout(RuntimeEnvironment.getApplication());
		View square = new View(layout.getContext());
		square.setBackgroundColor(Color.RED);
		layout.addView(square, new RelativeLayout.LayoutParams(20, 20));
		// measure(0, 0) passes UNSPECIFIED in both directions; layout then fixes the bounds at
		// 100x100.
		layout.measure(0, 0);
		layout.layout(0, 0, 100, 100);

		layout.setZoom(2f, 10f, 10f);
		Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		layout.draw(new Canvas(bitmap));

		// the 20 px square doubled about (10, 10) spans -10..30: drawn past its own edge, not to 40
		assertEquals(Color.RED, bitmap.getPixel(25, 25));
		assertEquals(Color.TRANSPARENT, bitmap.getPixel(35, 35));
	}
}
