/*
 * Builds the main game-selection screen. It caches the image resource of every question pack of
 * every game, stores shared animations in GameConstants, shows the guide screen once, and wires
 * the menu layouts and buttons to listener objects that each receive this activity. A full-screen
 * background, picked in rotation from four drawables through the "back_num" preference, is scaled
 * to the screen height and, above API 17, handed to a BackgroundScrollTask timer that reaches
 * scrollOffset and scrollStep through the static accessors. A ViewPager shows one ImageView per
 * loaded slide while a SlideshowTask runs every 8 seconds; it can be paused and restarted through
 * setSlideshowPaused. On resume the per-game count badges are refreshed, and on destroy both
 * timers are cancelled.
 */
package ir.syvovel.hendooneh.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.syvovel.hendooneh.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import unnamed.AppInitializer;
import unnamed.BackgroundScrollTask;
import unnamed.BackgroundSyncTask;
import unnamed.ChistanClickListener;
import unnamed.FontUtils;
import unnamed.GameConstants;
import unnamed.GameRecord;
import unnamed.GameRepository;
import unnamed.MediaCache;
import unnamed.MenuClickListener;
import unnamed.MenuFifthClickListener;
import unnamed.MenuFirstClickListener;
import unnamed.MenuFourthClickListener;
import unnamed.MenuSecondClickListener;
import unnamed.MenuThirdClickListener;
import unnamed.QuestionLoader;
import unnamed.QuestionPack;
import unnamed.RulesClickListener;
import unnamed.ScoreClickListener;
import unnamed.SlideAdapter;
import unnamed.SlideImage;
import unnamed.SlideScrollerPager;
import unnamed.SlideTouchListener;
import unnamed.SlideshowTask;
import unnamed.SoundClickListener;
import unnamed.StartupThread;

/*
 * Game selection screen with a scrolling background image and a slideshow pager.
 * Besides building the UI, the activity caches the resources of all packs
 * and starts the startup and background tasks.
 */
public class GameSelectorActivity extends FragmentActivity
{
	/**
	 * Background drawables used in rotation; the index saved under "back_num" picks one in each
	 * onCreate and is then moved to the next, wrapping after the last.
	 */
	private static int[] backgroundIds = new int[] 
	{
		R.drawable.hendooneh_main, R.drawable.hendooneh_main2, 
		R.drawable.hendooneh_main3, R.drawable.hendooneh_main4
	};

	private RelativeLayout menuLayoutOne;
	private RelativeLayout menuLayoutTwo;
	private RelativeLayout menuLayoutThree;
	private ImageButton chistanButton;
	private ImageButton scoreButton;
	private ImageButton rulesButton;
	private ImageButton helpButton;
	private ImageButton soundButton;
	private TextView countTextOne;
	private TextView countTextTwo;	
	private TextView countTextThree;
	private RelativeLayout menuLayoutFive;
	private RelativeLayout overlayLayout;
	private ImageView backgroundView;
	/**
	 * Horizontal offset of the background, set to 0 in onCreate and exposed to helper classes
	 * through the static accessors below.
	 */
	private int scrollOffset;
	/**
	 * Per-tick scroll step, set to -0.3f in onCreate; helpers read and change it through
	 * getScrollStep and setScrollStep.
	 */
	private float scrollStep;
	private RelativeLayout bannerLayout;
	private RelativeLayout bannerLayoutTwo;	
	private ViewPager viewPager;
	/**
	 * Raw list from QuestionLoader.loadSlides; its entries become tags on the pager's ImageViews
	 * and are cast to SlideImage in onWindowFocusChanged.
	 */
	private List slides;
	/**
	 * Null while the slideshow is paused; setSlideshowPaused cancels and clears it, and
	 * startSlideshow creates a new one.
	 */
	private Timer slideTimer;
	/**
	 * Stays null on API 17 and lower, which is why onDestroy checks it before cancelling.
	 */
	private Timer scrollTimer;
	/**
	 * Lets the banner sizing in onWindowFocusChanged run on the first focus change only.
	 */
	private boolean firstFocus = true;

    /**
     * Static accessors like this one let listener and task classes, which are given the activity,
     * reach its private fields.
     */
    public static ImageButton getSoundButton(GameSelectorActivity v)
    {
        return v.soundButton;
    }

    public static ImageView getBackgroundView(GameSelectorActivity v)
    {
        return v.backgroundView;
    }

    public static void setScrollOffset(GameSelectorActivity v, int i)
    {
        v.scrollOffset = i;
    }

    public static int getScrollOffset(GameSelectorActivity v)
    {
        return v.scrollOffset;
    }

    public static void setScrollStep(GameSelectorActivity v, float f)
    {
        v.scrollStep = f;
    }

    public static float getScrollStep(GameSelectorActivity v)
    {
        return v.scrollStep;
    }

    public static ViewPager getViewPager(GameSelectorActivity v)
    {
        return v.viewPager;
    }
	
	/*
	 * Activity create
	 * Sets up the window, caches the pack resources, builds the UI
	 * and starts the startup and background tasks.
	 */
	@Override 
	protected void onCreate(Bundle state) 
	{
		super.onCreate(state);
		// Must come before setContentView, because Android only accepts window feature requests
		// before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);			
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_parent);
		AppInitializer.initialize(getApplicationContext());

		// cache the resources of all packs of all games
		List<QuestionPack> packList = new ArrayList<QuestionPack>();
		List<GameRecord> games = GameRepository.getAllGames(getApplicationContext());
		for (GameRecord game : games)
		{
			// Packs from all games are gathered into one list before any of them is cached.
			packList.addAll(GameConstants.loadPacks(game.gameId));
		}
		for (QuestionPack pack : packList)
		{
			MediaCache.cacheResource(getApplicationContext(), pack.getImageResId(), true);
		}
		
		// GameConstants is initialised after the pack caching; the four animations below are then
		// kept in its static fields.
		GameConstants.initialize(getApplicationContext());
        Context appContext = getApplicationContext();
        GameConstants.slideInAnimation = AnimationUtils.loadAnimation(appContext, R.anim.slide_in_right);
        GameConstants.slideOutAnimation = AnimationUtils.loadAnimation(appContext, R.anim.slide_out_left);
		GameConstants.fadeInAnimation = AnimationUtils.loadAnimation(appContext, R.anim.fade_in);
		GameConstants.fadeOutAnimation = AnimationUtils.loadAnimation(appContext, R.anim.fade_out);

		// The flag is written right after the guide is started, so the guide opens on the first
		// creation only; commit writes it synchronously.
		if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("showed_help_activity", false))
		{
			// first time only. show help activity
			Intent intent = new Intent(getApplicationContext(), GuideActivity.class);
			startActivity(intent);
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	        SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("showed_help_activity", true);
			editor.commit();
		}

        // prepare the cache and the background, then start the startup thread
		MediaCache.trimCache(getApplicationContext());
		MediaCache.setBackground(this, R.drawable.banner_hendooneh, true, false);
		// The startup thread is started before the views below are looked up, so it runs alongside
		// the rest of onCreate.
		new StartupThread(this).start();

		menuLayoutOne = (RelativeLayout)findViewById(R.id.menu_layout_one);
		menuLayoutTwo = (RelativeLayout)findViewById(R.id.menu_layout_two);
		menuLayoutThree = (RelativeLayout)findViewById(R.id.menu_layout_three);
		bannerLayoutTwo = (RelativeLayout)findViewById(R.id.banner_layout_two);
		menuLayoutFive = (RelativeLayout)findViewById(R.id.menu_layout_five);
		viewPager = (ViewPager)findViewById(R.id.main_view_pager);
		bannerLayout = (RelativeLayout)findViewById(R.id.banner_layout);
		backgroundView = (ImageView)findViewById(R.id.background);
		
		countTextOne = (TextView)findViewById(R.id.text_one);
		countTextTwo = (TextView)findViewById(R.id.text_two);
		countTextThree = (TextView)findViewById(R.id.text_three);
		// All three count badges use the same count font.
		countTextOne.setTypeface(FontUtils.getCountFont(getApplicationContext()));
		countTextTwo.setTypeface(FontUtils.getCountFont(getApplicationContext()));
		countTextThree.setTypeface(FontUtils.getCountFont(getApplicationContext()));

		helpButton = (ImageButton)findViewById(R.id.help_button);
		rulesButton = (ImageButton)findViewById(R.id.rules_button);
		scoreButton = (ImageButton)findViewById(R.id.score_button);
		chistanButton = (ImageButton)findViewById(R.id.chistan_button);
		soundButton = (ImageButton)findViewById(R.id.sound_button);

		overlayLayout = (RelativeLayout)findViewById(R.id.overlay);

        TextView textFourth = (TextView)findViewById(R.id.text_fourth);
        textFourth.setTypeface(FontUtils.getTextFont(getApplicationContext()));

        TextView textFirst = (TextView)findViewById(R.id.item_first);
		textFirst.setTypeface(FontUtils.getBoldFont(getApplicationContext()));
		// Each menu label gets the bold typeface and is also reset as bold HTML built from its
		// current layout text.
		textFirst.setText(Html.fromHtml("<b>" + textFirst.getText() + "</b>"));

        TextView textSecond = (TextView)findViewById(R.id.item_second);
        textSecond.setTypeface(FontUtils.getBoldFont(getApplicationContext()));
        textSecond.setText(Html.fromHtml("<b>" + textSecond.getText() + "</b>"));

        TextView textThird = (TextView)findViewById(R.id.item_third);
        textThird.setTypeface(FontUtils.getBoldFont(getApplicationContext()));
        textThird.setText(Html.fromHtml("<b>" + textThird.getText() + "</b>"));

        TextView itemFourth = (TextView)findViewById(R.id.item_fourth);
        itemFourth.setTypeface(FontUtils.getBoldFont(getApplicationContext()));
        itemFourth.setText(Html.fromHtml("<b>" + itemFourth.getText() + "</b>"));

        TextView textFifth = (TextView)findViewById(R.id.item_fifth);
        textFifth.setTypeface(FontUtils.getBoldFont(getApplicationContext()));
        textFifth.setText(Html.fromHtml("<b>" + textFifth.getText() + "</b>"));


        // The overlay starts hidden; showOverlay shows it and onResume hides it again.
        setOverlayVisible(false);

		// replace the pager's scroller through reflection
		try
		{
			// Replaces ViewPager's private mScroller field with a SlideScrollerPager; if the field
			// is missing or cannot be set, the exceptions are swallowed and the pager keeps its
			// own scroller.
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			SlideScrollerPager swipeScroller = new SlideScrollerPager(this, viewPager.getContext(), null);
			scroller.set(viewPager, swipeScroller);
		}
		catch (NoSuchFieldException e)
		{
		}
		catch (IllegalArgumentException e)
		{
		}
		catch (IllegalAccessException e)
		{
		}
		
		// Every listener is constructed with this activity so it can call back into it.
		menuLayoutOne.setOnClickListener(new MenuFirstClickListener(this));
		menuLayoutTwo.setOnClickListener(new MenuSecondClickListener(this));
		menuLayoutThree.setOnClickListener(new MenuThirdClickListener(this));
		bannerLayoutTwo.setOnClickListener(new MenuFourthClickListener(this));
		menuLayoutFive.setOnClickListener(new MenuFifthClickListener(this));
		soundButton.setOnClickListener(new SoundClickListener(this));
		helpButton.setOnClickListener(new MenuClickListener(this));
		rulesButton.setOnClickListener(new ChistanClickListener(this));
		scoreButton.setOnClickListener(new RulesClickListener(this));
		chistanButton.setOnClickListener(new ScoreClickListener(this));
        
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // back_num defaults to 0, so the first launch shows the first background.
        int backNum = prefs.getInt("back_num", 0);
        int resId = backgroundIds[backNum];
        
        final Drawable d = getResources().getDrawable(resId);       
        Bitmap bitmap = ((BitmapDrawable)d).getBitmap();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenHeight = metrics.heightPixels;
        int height = bitmap.getHeight();
        // Scale factor that makes the bitmap exactly screen-high; for example, a 1920-pixel screen
        // and a 960-pixel bitmap give 2.0.
        float scaleRatio = (float)screenHeight/(float)height;

        Matrix matrix = new Matrix();        
        matrix.reset();
        backgroundView.setImageDrawable(d);
        // With the MATRIX scale type the view draws through the image matrix, so the matrix alone
        // decides size and placement.
        backgroundView.setScaleType(ScaleType.MATRIX);
        matrix.postScale(scaleRatio, scaleRatio);

        // Width after scaling; for example, a 1280-pixel-wide bitmap at ratio 2.0 gives 2560. It
        // is passed to the scroll task together with the same matrix.
        float scaledWidth = scaleRatio * bitmap.getWidth();
        backgroundView.setImageMatrix(matrix);
		
        // makes the background image scroll
		scrollOffset = 0;
		scrollStep = -0.3f;
		// Scrolling is scheduled above API 17 only; on older devices the scaled background stays
		// still.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) 
		{
			scrollTimer = new Timer();
			// Runs at once and then every 5 ms on the timer's own thread.
			scrollTimer.scheduleAtFixedRate(new BackgroundScrollTask(this, scaledWidth, matrix), 0, 5);
		}
		
		// Advances the saved index for the next launch; with four backgrounds, index 3 wraps to 0.
		backNum++;
		if (backNum >= backgroundIds.length)
		{
			backNum = 0;
		}
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("back_num", backNum);
        editor.commit();

        // start the background task unless it is already done
        Context syncContext = this.getApplicationContext();
		// The sync task is started only while FontUtils reports it as not done; it runs on a plain
		// thread with the application context.
		if (!FontUtils.backgroundSyncDone)
		{
			new Thread(new BackgroundSyncTask(syncContext)).start();
		}
		
		setupSlides();
	}
	
	/**
	 * Builds one FIT_CENTER ImageView per slide, tagged with its slide object, hands the pages to
	 * SlideAdapter and then starts the slideshow timer; no image is set on the views here.
	 */
	private void setupSlides()
	{
		ArrayList<View> pages = new ArrayList<View>();
		slides = QuestionLoader.loadSlides(this, true);
		for (int i = 0; i < slides.size(); i++)
		{
			ImageView image = new ImageView(this);
			image.setScaleType(ScaleType.FIT_CENTER);
			image.setTag(slides.get(i));
			pages.add(image);
		}
		
		SlideAdapter pageAdapter = new SlideAdapter(this, pages);
		viewPager.setAdapter(pageAdapter);
		viewPager.setOnTouchListener(new SlideTouchListener(this));
		
		startSlideshow();
	}

	/**
	 * Pausing cancels and clears the timer; unpausing calls startSlideshow, which creates a fresh
	 * timer.
	 */
	public final void setSlideshowPaused(boolean paused)
	{
		if (paused)
		{
			if (slideTimer != null)
			{
				slideTimer.cancel();
				slideTimer = null;
			}
		}
		else
		{
			startSlideshow();
		}
	}

	private void startSlideshow()
	{
		// With no slides no timer is created.
		if (slides.size() != 0)
		{
			slideTimer = new Timer();
			// First run after 8 seconds, then every 8 seconds.
			slideTimer.schedule(new SlideshowTask(this), 8000, 8000);
		}
	}

	/**
	 * Static entry point that helper classes use to refresh the badge counts.
	 */
	public static void refreshCounts(GameSelectorActivity v)
    {
        v.updateCounts();
    }

    /**
     * Reads the counts of three games and writes each onto its badge, hiding the badge when the
     * count is zero or negative; any exception is printed, and the badges after the failing one
     * keep their old state.
     */
    private void updateCounts()
    {
    	try
    	{
	    	GameRecord g = GameRepository.getGame(getApplicationContext(), GameConstants.gameIdChistan);
			countTextTwo.setText(String.valueOf(g.count));
	        if (g.count <= 0)
	        {
				countTextTwo.setVisibility(View.GONE);
	        }
	        else
	        {
				countTextTwo.setVisibility(View.VISIBLE);
	        }
	        
	        g = GameRepository.getGame(getApplicationContext(), GameConstants.gameIdOne);
	        countTextOne.setText(String.valueOf(g.count));
	        if (g.count <= 0)
	        {
	        	countTextOne.setVisibility(View.GONE);
	        }
	        else
	        {
	        	countTextOne.setVisibility(View.VISIBLE);
	        }
	        
	        g = GameRepository.getGame(getApplicationContext(), GameConstants.gameIdThree);
	        countTextThree.setText(String.valueOf(g.count));
	        if (g.count <= 0)
	        {
	        	countTextThree.setVisibility(View.GONE);
	        }
	        else
	        {
	        	countTextThree.setVisibility(View.VISIBLE);
	        }
    	}
    	catch (Exception ex)
    	{
    		ex.printStackTrace();
    	}
    }

    /* 
     * On first focus this code picks the first slide image (or a fallback image)
     * and sets the banner layout height so that the layout keeps the image's
     * aspect ratio at the available width.
     */
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		// View widths are known only after layout, which is why the banner is sized on the first
		// focus change and not in onCreate.
		if (firstFocus)
		{
			firstFocus = false;

			Bitmap b = null;
			if (slides != null && slides.size() > 0)
			{
				SlideImage image = (SlideImage)slides.get(0);
				// Slide bytes are decoded directly; if decoding fails, b stays null and the
				// default banner is used instead.
				b = BitmapFactory.decodeByteArray(image.data, 0, image.data.length);
			}
			if (b == null)
			{
				// no slide image; use the default banner
				b = BitmapFactory.decodeResource(this.getResources(), R.drawable.banner_default);
			}
		    if (b != null)
		    {
				// Width inside the horizontal padding, with the height kept at the bitmap's ratio:
				// a 1000-pixel width and a 600x300 bitmap give 500, and the vertical padding is
				// then added back.
				int width = bannerLayout.getWidth() - bannerLayout.getPaddingLeft() - bannerLayout.getPaddingRight();
				int newHeight = (int)((float)b.getHeight() * width / b.getWidth());
				
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)bannerLayout.getLayoutParams();
				params.height = newHeight + bannerLayout.getPaddingBottom() + bannerLayout.getPaddingTop();
				bannerLayout.setLayoutParams(params);
		    }
		}

		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onResume()
	{
		// Each time the screen returns, the overlay is hidden, the badge counts are re-read and
		// the sound button tint is reapplied.
		setOverlayVisible(false);
		updateCounts();
		FontUtils.tintButton(getApplicationContext(), soundButton);
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
		// Neither the background scroll nor the slideshow may outlive this screen.
		if (scrollTimer != null)
			scrollTimer.cancel();
		setSlideshowPaused(true);
		super.onDestroy();
	}

	/**
	 * Makes the overlay visible; onResume hides it again.
	 */
	public static void showOverlay(GameSelectorActivity v, boolean b)
    {
        v.setOverlayVisible(true);
    }

    private void setOverlayVisible(boolean visible)
    {
		overlayLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
