package ir.syvovel.hendooneh.jadval;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyCanvas;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ZoomableRelativeLayoutTest.PivotCanvas.class)
public class ZoomableRelativeLayoutTest {

	/** Robolectric's canvas forgets the pivot of a scale; this one keeps the last scale asked for. */
	@Implements(Canvas.class)
	public static class PivotCanvas extends ShadowLegacyCanvas {
		static float[] lastScale;

		@Implementation
		protected void scale(float sx, float sy, float px, float py) {
			lastScale = new float[] { sx, sy, px, py };
			super.scale(sx, sy, px, py);
		}
	}

	@Test
	public void setZoomScalesDrawingAboutThePivot() {
		ZoomableRelativeLayout layout = new ZoomableRelativeLayout(RuntimeEnvironment.getApplication());
		layout.setZoom(2f, 10f, 20f);
		PivotCanvas.lastScale = null;

		layout.draw(new Canvas(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)));

		assertArrayEquals(new float[] { 2, 2, 10, 20 }, PivotCanvas.lastScale, 0.001f);
	}
}
