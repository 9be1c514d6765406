/*
 * Shows a game's questions as pages of 16 in a ViewPager kept in step with a cyclic number wheel.
 * onCreate loads the game, clears its last question id, seeds the questions when none exist, sizes
 * header and wheel by screen height and calls populate once. populate reloads the questions,
 * splits them into pages, picks the page and id of a running question, records questions
 * MediaCache does not report as cached, and rebuilds pager and wheel. onResume reloads the game
 * and repopulates on every resume except the first; currentPage is shared by populate,
 * scrollToPage, onResume and the public accessors.
 */
package ir.syvovel.hendooneh.ui.ghalatnameh;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;

import ir.syvovel.hendooneh.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.MediaCache;
import unnamed.DepthPageTransformer;
import unnamed.NumericWheelAdapter;
import unnamed.Analytics;
import unnamed.QuestionPagerAdapter;
import unnamed.GameRepository;
import unnamed.QuestionSource;
import unnamed.GameConstants;
import unnamed.QuestionState;
import unnamed.GameRecord;
import unnamed.QuestionRecord;
import unnamed.QuestionPage;
import unnamed.MenuListener;
import unnamed.TitleListener;
import unnamed.ScoreListener;
import unnamed.InfoListener;
import unnamed.PrevListener;
import unnamed.NextListener;
import unnamed.WheelListener;
import unnamed.PageChangeListener;
import unnamed.GhalatnamehTask;
import unnamed.FontUtils;

/**
 * getGameId and getGameType are not final, so a subclass can point this screen at another game
 * record and analytics name.
 */
public class GhalatnamehGameActivity extends FragmentActivity {

	/**
	 * Zero-based page index, used both for the pager item and the wheel item.
	 */
	private int currentPage = 0;
	/**
	 * Set at the end of onCreate so the onResume that follows does not repopulate what onCreate
	 * just built.
	 */
	private boolean skipNextResume = false;
	/**
	 * Id of a running question; -1 while populate scans, Integer.MAX_VALUE when none is running.
	 */
	private int selectedQuestion = -1;
	private RelativeLayout wheelLayout;
	
	private List<QuestionPage> pages;
	private QuestionPagerAdapter pagerAdapter;
	
	public GameRecord game;
	
	private TextView infoText;
	private TextView titleText;
	private Button scoreButton;
	public ImageButton menuButton;
	private ImageButton prevButton, nextButton;
	private AbstractWheel pageWheel;
	private List<QuestionRecord> questions;
	public RelativeLayout overlay;
	
	/**
	 * Raw map from question id, boxed as Long, to its QuestionRecord; replaced with a new map on
	 * each populate.
	 */
	public HashMap unansweredQuestions;

	public ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.activity_ghalatname);
        
        game = GameRepository.loadGame(this, getGameId());
        // The last question id is reset to 0 and saved before any questions are loaded.
        game.lastQuestionId = 0L;
        GameRepository.saveGame(getApplicationContext(), game);
		long count = QuestionSource.countQuestions(getApplicationContext(), game.id);
		// Questions are initialized only when the game has none, so populate always reads an
		// existing set after this.
		if (count < 1) {
			QuestionSource.initialize(getApplicationContext(), game.id);
		}

		titleText = (TextView)findViewById(R.id.title_text);
		scoreButton = (Button)findViewById(R.id.score_button);
		pager = (ViewPager)findViewById(R.id.rows);
		infoText = (TextView)findViewById(R.id.infotext);
		
		scoreButton.setTypeface(FontUtils.getTypeface(this));
		titleText.setTypeface(FontUtils.getTypeface(this));
		infoText.setTypeface(FontUtils.getTypeface(this));
		
		menuButton = (ImageButton)findViewById(R.id.menu_button);
		wheelLayout = (RelativeLayout)findViewById(R.id.wheellayout);
		prevButton = (ImageButton)findViewById(R.id.prev_button);
		nextButton = (ImageButton)findViewById(R.id.next_button);

		overlay = (RelativeLayout)findViewById(R.id.overlay);
		TextView pageDesc = (TextView)findViewById(R.id.page_desc_text);
		pageDesc.setTypeface(FontUtils.getTypeface(this));

		pageWheel = (AbstractWheel) findViewById(R.id.pager_wheel);
		
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;
		
		// Defaults: a height between SMALL and MEDIUM gives header 300 while keeping wheel 37, and
		// anything below SMALL gives header 280 with wheel 37.
		int layoutHeight = 330;
		int wheelHeight = 37;
		
		// header and wheel heights (in dp) depend on the screen height
		if (height >= GameConstants.SCREEN_HEIGHT_LARGE) {
			wheelHeight = 47;
			layoutHeight = 330;
		} else if (height < GameConstants.SCREEN_HEIGHT_LARGE &&
				height >= GameConstants.SCREEN_HEIGHT_MEDIUM) {
			wheelHeight = 43;
			layoutHeight = 330;
		} else if (height < GameConstants.SCREEN_HEIGHT_MEDIUM &&
				height >= GameConstants.SCREEN_HEIGHT_SMALL) {
			layoutHeight = 300;
		} else {
			layoutHeight = 280;
		}
		
		RelativeLayout headerLayout = (RelativeLayout)findViewById(R.id.header);
		
		ViewGroup.LayoutParams params = headerLayout.getLayoutParams();
		
		// Both heights go through FontUtils.toPixels before being applied.
		params.height = FontUtils.toPixels(layoutHeight, this);
		headerLayout.setLayoutParams(params);
		
		
		params = wheelLayout.getLayoutParams();
		
		params.height = FontUtils.toPixels(wheelHeight, this);
		wheelLayout.setLayoutParams(params);
		
		populate(true);
		
		menuButton.setOnClickListener(new MenuListener(this));
		titleText.setOnClickListener(new TitleListener(this));
		scoreButton.setOnClickListener(new ScoreListener(this));
		infoText.setOnClickListener(new InfoListener(this));
		
		prevButton.setOnClickListener(new PrevListener(this));
		nextButton.setOnClickListener(new NextListener(this));
		pageWheel.addChangingListener(new WheelListener(this));
		
		// onResume runs right after onCreate, and this flag makes it skip the second populate.
		skipNextResume = true;

		Analytics.logScreen(getApplicationContext(), getGameType());

    }

	/**
	 * Default game id; overriding it changes which game onCreate loads.
	 */
	protected long getGameId() {
		return GameConstants.DEFAULT_GAME_ID;
	}
    
	/**
	 * current is true only from onCreate, where the page of a running question becomes
	 * currentPage; from onResume it is false, so the page the user was on is kept.
	 */
	private void populate(boolean current) {
		scoreButton.setText(String.valueOf(game.score));
		
		unansweredQuestions = new HashMap();
		
		questions = QuestionSource.loadQuestions(this, game.id);
		setSelectedQuestion(-1);
		
		pages = new ArrayList<QuestionPage>();
		int questionsPerPage = 16;
		// 35 questions give ceil(35/16) = 3 pages holding 16, 16 and 3; no questions give no
		// pages.
		int numPages = (int)Math.ceil(questions.size()/(double)questionsPerPage);
		
		for (int i = 0; i < numPages; i++) {
			List<QuestionRecord> pageQuestions = new ArrayList<QuestionRecord>(); 
			for (int j = i * questionsPerPage; j < (i+1)*questionsPerPage; j++) {
				if (j < questions.size()) {
					QuestionRecord q = questions.get(j);
					pageQuestions.add(q);
					
					// If several questions are RUNNING, the last one in list order sets both the
					// page and the selected id.
					if (q.state.equals(QuestionState.RUNNING)) {
						if (current)
							currentPage = i;
						setSelectedQuestion(q.id);
					}
					// Any question MediaCache does not report as cached is recorded, keyed by its
					// id widened to long.
					if (!MediaCache.isCached(game.id, q)) {
						unansweredQuestions.put((long)q.id, q);
					}
				}
			}
			QuestionPage questionPage = new QuestionPage(pageQuestions, i, game);
			pages.add(questionPage);
		}

		// Integer.MAX_VALUE marks that no question is running.
		if (getSelectedQuestion() == -1)
			setSelectedQuestion(Integer.MAX_VALUE);

		setupPager();
		
		int numQuestions = questions.size();
		
		// Gives the same count as numPages: 35 yields 2 + 1 = 3 and 32 yields 2 + 0 = 2.
		int numPagesWithLast = (numQuestions / questionsPerPage) + (numQuestions % questionsPerPage == 0 ? 0 : 1);
		// Wheel labels run 1 to the page count with two digits, "01", "02", "03", so wheel item 0
		// shows "01".
		NumericWheelAdapter wheelAdapter = new NumericWheelAdapter(this, 1, numPagesWithLast, "%02d");
		wheelAdapter.setItemResource(R.layout.wheel_text_item);
		wheelAdapter.setItemTextResource(R.id.text);
		wheelAdapter.typeface = FontUtils.getTypeface(this.getApplicationContext());
		pageWheel.setViewAdapter(wheelAdapter);
		pageWheel.setCyclic(true);
		// The wheel is set to currentPage first, so scrollToPage below computes a difference of 0
		// and only moves the pager.
		pageWheel.setCurrentItem(currentPage);
		
		scrollToPage(currentPage);
		
		FontUtils.applyTo(getApplicationContext(), menuButton);
		
		MediaCache.prefetch(this.getApplicationContext());
		
		infoText.setVisibility(View.INVISIBLE);
		
	}

	/**
	 * A new adapter is built on every call; any exception is printed and swallowed, leaving the
	 * pager with whatever adapter it had before.
	 */
	private void setupPager() {
		try {
			pagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager(), pages);
			pager.setAdapter(pagerAdapter);
			DepthPageTransformer transformer = new DepthPageTransformer();
			pager.setPageTransformer(true, transformer);
			pager.setOnPageChangeListener(new PageChangeListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Rebuilds the adapter before animating to the page, so the page shown is created from the
	 * current pages list.
	 */
	public final void goToPage(final int selectedPage) {
		setupPager();
		pager.setCurrentItem(selectedPage, true);
	}

    public final void scrollToPage(int page) {

    	// The wheel gets the difference between the target page and pageWheel.getCurrentItem(). Page 3
    	// with the current item at 1 passes 2, with a time of 500.
    	int value = page - pageWheel.getCurrentItem();
        pageWheel.scroll(value, 500);
    	// currentPage is updated before the pager is moved, so it matches the wheel's target even
    	// if the pager animation is still running.
    	currentPage = page;
    	
    	pager.setCurrentItem(currentPage, true);
    	
	}

    @Override
    protected void onResume() {
    	// The game is reloaded on every resume so a score changed elsewhere is seen before
    	// populate shows it.
    	game = GameRepository.loadGame(this, game.id);
    	scrollToPage(currentPage);
    	// The first resume after onCreate only clears the flag; later resumes repopulate with
    	// current set to false.
    	if(skipNextResume)
    		skipNextResume = false;
    	else
    		populate(false);
    	super.onResume();
    }

    public void setSelectedQuestion(int id) {
		this.selectedQuestion = id;
	}
	public int getSelectedQuestion() {
		return selectedQuestion;
	}

	public final int getCurrentPage() {
		return currentPage;
	}

	public final void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	/**
	 * Used as the screen name passed to Analytics.logScreen in onCreate.
	 */
	public String getGameType() {
		return "ghalatnameh";
	}

	/**
	 * Creates a GhalatnamehTask for the activity, starts it with the two ids and returns whatever
	 * start returns.
	 */
	public static AsyncTask startTask(GhalatnamehGameActivity activity, long first, long second) {
		return new GhalatnamehTask(activity).start(first, second);
	}
}
