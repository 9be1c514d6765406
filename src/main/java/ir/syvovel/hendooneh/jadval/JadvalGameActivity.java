/*
 * Level selection screen. It loads the progress record, sizes the button area from the screen
 * height, and splits the level names from MediaCache into pages of 16, each a PageFragment in a
 * ViewPager. A cyclic wheel numbered 1 to the page count is kept in step with the pager through
 * scrollToPage and currentPage. The static pageNames and indexByNumber are rebuilt by each
 * buildPages call for other classes to read. onResume reloads the progress and rebuilds the pages,
 * except on the resume that directly follows onCreate.
 */
package ir.syvovel.hendooneh.jadval;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;

import java.util.ArrayList;
import java.util.List;

import ir.syvovel.hendooneh.R;

import unnamed.Analytics;
import unnamed.AppInitializer;
import unnamed.DepthPageTransformer;
import unnamed.GameLimits;
import unnamed.GameRecord;
import unnamed.GameRepository;
import unnamed.GameConstants;
import unnamed.JadvalPagerAdapter;
import unnamed.MediaCache;
import unnamed.NextClickListener;
import unnamed.NumericWheelAdapter;
import unnamed.PageChangeListener;
import unnamed.PageFragment;
import unnamed.PageHintListener;
import unnamed.TitleClickListener;
import unnamed.WheelChangeListener;
import unnamed.FontUtils;

public class JadvalGameActivity extends FragmentActivity {

    public static String[] pageNames;
    /**
     * Maps a level number parsed from a name to that name's index in pageNames. It has length + 1
     * slots, so numbers 1 to length fit; a larger parsed number throws.
     */
    public static Integer[] indexByNumber;

    private int currentPage = 0;
    private int pageCount;
    private TextView titleLabel;
    private Button nextButton;
    private TextView hintView;
    private AbstractWheel wheel;
    public ViewPager pager;
    private List pages;
    private JadvalPagerAdapter pagerAdapter;
    public GameRecord progress;
    /**
     * Set at the end of onCreate so the onResume that follows creation does not build the pages a
     * second time.
     */
    private boolean skipNextReload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.jadval_game);
        AppInitializer.init(this);

        progress = GameRepository.load(this, GameConstants.DEFAULT_GAME);

        titleLabel = (TextView) findViewById(R.id.title);
        nextButton = (Button) findViewById(R.id.next);
        pager = (ViewPager) findViewById(R.id.pager);
        hintView = (TextView) findViewById(R.id.hintText);

        nextButton.setTypeface(FontUtils.typeface(this));
        titleLabel.setTypeface(FontUtils.typeface(this));
        hintView.setTypeface(FontUtils.typeface(this));

        wheel = (AbstractWheel) findViewById(R.id.wheel);
        int h;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        h = dm.heightPixels;

        // height of the buttons area in dp, chosen by screen height
        int hd = 330;
        // Because h < LIMIT already holds, the condition reduces to h < LIMIT and h < 640. Inside
        // it, 470 ≤ h < 640 gives 300 and h < 470 gives 280; every other height keeps 330.
        // Example: h 500 gives 300, h 400 gives 280.
        if (h < GameLimits.LAYOUT_HEIGHT_LIMIT && (h >= GameLimits.LAYOUT_HEIGHT_LIMIT || h < 640)) {
            if (h < 640 && h >= 470) {
                hd = 300;
            } else {
                hd = 280;
            }
        }

        RelativeLayout holder = (RelativeLayout) findViewById(R.id.buttonsHolder);
        ViewGroup.LayoutParams lp = holder.getLayoutParams();
        float scale = getResources().getDisplayMetrics().density;
        // Converts dp to pixels with rounding, for example 300 × 1.5 = 450 plus 0.5, truncated to
        // 450.
        int dpHeight = (int) (hd * scale + 0.5f);
        lp.height = dpHeight;
        holder.setLayoutParams(lp);

        buildPages(true);

        titleLabel.setOnClickListener(new TitleClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));
        hintView.setOnClickListener(new PageHintListener(this));
        wheel.addChangingListener(new WheelChangeListener(this));
        skipNextReload = true;

        Analytics.track(getApplicationContext(), "jadvalaneh");
    }

    private void buildPages(boolean init) {
        nextButton.setText(String.valueOf(progress.coins));
        pageNames = MediaCache.listNames(this);
        indexByNumber = new Integer[pageNames.length + 1];
        pages = new ArrayList();
        // Rounds up, so 33 names give 3 pages, the last with one level. No names gives 0 pages and
        // a wheel range of 1..0.
        pageCount = (int) Math.ceil(pageNames.length / 16.0);
        for (int i = 0; i < pageCount; i++) {
            List levels = new ArrayList();
            for (int j = i * 16; j < (i + 1) * 16; j++) {
                if (j < pageNames.length) {
                    Integer number = MediaCache.parseNumber(pageNames[j]);
                    indexByNumber[number] = j;
                    if (init) {
                        // Only the first build picks a start page. It is the page holding the
                        // level equal to unlockedLevel, with levels numbered j + 1; an unlocked
                        // level of 20 lands on page 1. Progress beyond the last level goes to page
                        // 0, and no match leaves currentPage unchanged.
                        if (progress.unlockedLevel > pageNames.length) {
                            currentPage = 0;
                        } else if (compareLevel(j + 1) == 0) {
                            currentPage = i;
                        }
                    }
                    levels.add(j + 1);
                }
            }
            PageFragment pageFragment = new PageFragment(levels, i, progress);
            pages.add(pageFragment);
        }
        pagerAdapter = new JadvalPagerAdapter(getSupportFragmentManager(), pages);
        pager.setAdapter(pagerAdapter);
        pager.setPageTransformer(true, new DepthPageTransformer());
        pager.setOnPageChangeListener(new PageChangeListener(this));

        NumericWheelAdapter wheelAdapter = new NumericWheelAdapter(this, 1, pageCount, "%02d");
        wheelAdapter.setItemResource(R.layout.wheel_text_item);
        wheelAdapter.setItemTextResource(R.id.text);
        wheelAdapter.typeface = FontUtils.typeface(getApplicationContext());
        wheel.setViewAdapter(wheelAdapter);
        wheel.setCyclic(true);
        wheel.setCurrentItem(currentPage);
        // The wheel was just set to currentPage, so the scroll delta computed in scrollToPage is 0
        // here and only the pager moves.
        scrollToPage(currentPage);
        MediaCache.preload(getApplicationContext());

        hintView.setVisibility(View.INVISIBLE);
    }

    public final void scrollToPage(int page) {
        // The wheel scrolls by the difference from its own current item; at 2, page 5 scrolls 3
        // items over 500 ms. The pager then follows with a smooth move.
        int index = page - wheel.getCurrentItem();
        wheel.scroll(index, 500);
        currentPage = page;
        pager.setCurrentItem(currentPage, true);
    }

    @Override
    protected void onResume() {
        // Re-reading by gameId picks up coins and unlocked level changed while other screens were
        // in front.
        progress = GameRepository.load(this, progress.gameId);
        if (skipNextReload)
            skipNextReload = false;
        else
            buildPages(false);
        super.onResume();
    }

    public final int getCurrentPage() {
        return currentPage;
    }

    public final void setCurrentPage(int i) {
        currentPage = i;
    }

    public final int compareLevel(Integer level) {
        // Returns 0 for the unlocked level, -1 for a level already passed and 1 for a level not
        // yet reached. With unlocked 7, level 5 gives -1, 7 gives 0 and 9 gives 1. The reference
        // check is a shortcut; the intValue comparison covers distinct boxes.
        if (progress.unlockedLevel == level || progress.unlockedLevel.intValue() == level.intValue()) return 0;
        return progress.unlockedLevel.intValue() > level.intValue() ? -1 : 1;
    }
}
