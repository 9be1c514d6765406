/*
 * Static helpers that start animations on views, either built in code or loaded from anim
 * resources. Some run at once, such as a fade-in and the error in and out effects. Two are posted
 * through a Handler to run after a one-second delay, and one installs a layout animation that
 * plays on a group's children in turn.
 */
package ir.syvovel.hendooneh.infra;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

import ir.syvovel.hendooneh.R;

public class AnimationUtility {
	public static void setQuestionImageAnimation(View imageView) {
		// A three-second fade from fully transparent to fully opaque.
		AnimationSet animSet = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.f, 1.f);
		animation.setDuration(3000);
	
		animSet.addAnimation(animation);
		imageView.startAnimation(animSet);
	}

	public static void setListViewAnimation() {
		AnimationSet animSet = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.f, 1.f);
		animation.setDuration(300);
		animSet.addAnimation(animation);
		LayoutAnimationController controller = new LayoutAnimationController(animSet, .8f);
	}

	public static void setAdvertismentAnimation(final Context context,final View imageView) {
		// new Handler() binds to the calling thread's Looper, so this must be called from a thread
		// that has one, normally the UI thread. After 1000 ms the view is made visible and then
		// animated.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				imageView.setVisibility(View.VISIBLE);
				imageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.out_to_top));
			}
		}, 1000);

	}
        
        public static void setGiftAnimation(final Context context,final View imageView) {
		Handler handler = new Handler();
		// Same one-second delay, but the view's visibility is left unchanged.
		handler.postDelayed(new Runnable() {
			public void run() {
				imageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_repeat));
			}
		}, 1000);

	}

	public static void setProductAnimation(ViewGroup parent) {
		AccelerateInterpolator i = new AccelerateInterpolator();

		AnimationSet animSet = new AnimationSet(true);

		// Each child starts offset by the parent's width and slides back to its place. Before
		// layout getWidth() is 0, so this part then moves nothing.
		Animation animation = new TranslateAnimation(parent.getWidth(),0.f,0.f,0.f);
		animation.setDuration(800);
		animation.setInterpolator(i);
		animSet.addAnimation(animation);

		// Added to the same set, it moves each child from one of its own heights above down to its
		// place, at the same time as the horizontal slide.
		animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
				0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		 animSet.addAnimation(animation);
		 // Each child starts 0.4 of the animation's duration after the previous one. The
		 // controller plays when the parent next lays out its children.
		 LayoutAnimationController controller = new LayoutAnimationController(animSet, .4f);
		parent.setLayoutAnimation(controller);

	}

        /**
         * Runs the in_error resource animation; the matching out_error helper follows.
         */
        public static void setInErrorAnimation(Context context,View imView ) {
		imView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.in_error));

	}
        
        public static void setOutErrorAnimation(Context context,View imView ) {
		imView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.out_error));

	}

	

}
