/*
 * Launches the manifest's launcher activity under Robolectric on a fixed 360x640 dp xhdpi screen.
 * It then follows each activity that the current one started, one after another, until a screen
 * starts nothing with an explicit component. Each screen's decor view is drawn onto one shared
 * bitmap and its visible texts are printed through the recursive printTexts. After the loop the
 * bitmap is written as a PNG.
 */
package ir.syvovel.hendooneh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on its host here (not part of the test run): launches the manifest's launcher as
 * Android does, the Application first, then each screen it opens on top, saves the screen as
 * target/screen.png and prints the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The launcher intent comes from the package manager, so the run starts at whatever
		// activity the manifest marks as launcher; its class is loaded by name from the intent's
		// component.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the first screen's size, and every later screen is drawn onto the same
		// canvas, so the saved image shows the last screen painted over the earlier ones.
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		while (activity != null) {
			View decor = activity.getWindow().getDecorView();
			decor.draw(canvas);
			System.out.println("== " + activity.getClass().getSimpleName());
			printTexts(decor);
			// getNextStartedActivity consumes the recorded intent. An implicit intent with no
			// component, such as a chooser, ends the walk just as no intent does.
			Intent next = shadowOf(activity).getNextStartedActivity();
			activity = next == null || next.getComponent() == null ? null : Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
		// The path is relative to the working directory; if the target directory does not exist,
		// the stream constructor throws FileNotFoundException.
		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + png.getAbsolutePath());
	}

	private static void printTexts(View view) {
		// A hidden or gone view skips its whole subtree, since none of its children are on screen.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are skipped so that only labels with content are printed.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
