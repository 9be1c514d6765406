package ir.syvovel.hendooneh.jadval;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZoomableRelativeLayoutTest {

	/** Follows the mapping (scale, then offset) the layout sets; keeps it as it was at restore(). */
	static class MappingCanvas extends Canvas {
		float scale = 1, dx = 0, dy = 0;
		float[] drawn;

		@Override
		public void translate(float x, float y) {
			dx += scale * x;
			dy += scale * y;
		}

		@Override
		public void scale(float sx, float sy) {
			scale *= sx;
		}

		@Override
		public void restore() {
			drawn = new float[] { scale, dx, dy };
			super.restore();
		}
	}

	@Test
	public void setZoomScalesDrawingAboutThePivot() {
		ZoomableRelativeLayout layout = new ZoomableRelativeLayout(RuntimeEnvironment.getApplication());
		layout.setZoom(2f, 10f, 20f);
		MappingCanvas canvas = new MappingCanvas();

		layout.dispatchDraw(canvas);

		// x' = 2x + (10 - 2*10), y' = 2y + (20 - 2*20): the pivot (10,20) stays where it is
		assertArrayEquals(new float[] { 2, -10, -20 }, canvas.drawn, 0.001f);
	}
}
