/*
 * Builds the main game screen: it loads the saved game and every question, splits the questions
 * into pages of 16 shown in a ViewPager, and keeps a row of numbered buttons in step with the
 * visible page. onCreate runs its init steps in a fixed order, because later steps use the views
 * and the game that earlier steps set up. onResume reloads the game and rebuilds the pages each
 * time the screen returns. The page index and the running question's number are kept in static
 * fields, so they outlive a single instance. A rotating ad image, a first-launch guide and a
 * delayed online update check are also set up here.
 */
package ir.syvovel.hendooneh.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.syvovel.ads.Main;
import ir.syvovel.hendooneh.R;
import ir.syvovel.hendooneh.adapter.ScreenSlidePagerAdapter;
import ir.syvovel.hendooneh.dao.GameDAO;
import ir.syvovel.hendooneh.dao.QuestionDAO;
import ir.syvovel.hendooneh.helper.DBHelper;
import ir.syvovel.hendooneh.helper.SharedPrefrenHelper;
import ir.syvovel.hendooneh.infra.AnimationUtility;
import ir.syvovel.hendooneh.infra.Constant;
import ir.syvovel.hendooneh.infra.Utility;
import ir.syvovel.hendooneh.model.Game;
import ir.syvovel.hendooneh.model.Question;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameActivity extends FragmentActivity {

	private ImageButton aboutUs;
	private ImageButton share;
	private ImageButton idea;
	private ImageButton help;
	private ImageButton playSound;
	private Game game;
	private TextView scoreTV;
	private TextView freeCoinsTV;
	private ViewPager pager;
	private PagerAdapter pagerAdapter;

	/**
	 * The 20 numbered page buttons in page order, so a button's list index is its page index; each
	 * initComponentData call builds this list anew.
	 */
	List<Button> pageNumbers;

	private List<QuestionListFragment> questionListFragments;

	private List<Question> questions;
	private ImageView coinsIV;

	private ImageView appIcon;

	private ImageView appName;
	/**
	 * Index of the page shown and of the highlighted button. It is static, so it survives a
	 * recreated activity, and it is taken from the running question only on the first build
	 * (isInitApp true).
	 */
	public static int currentPageNum = 0;


	/**
	 * numInGame of the running question found while the pages are built. Each build resets it to
	 * -1, and it becomes Integer.MAX_VALUE when no question is running.
	 */
	public static int runningQuestionNumInGame = -1;

	private Button page1;
	private Button page2;
	private Button page3;
	private Button page4;
	private Button page5;
	private Button page6;
	private Button page7;
	private Button page8;
	private Button page9;
	private Button page10;
	private Button page11;
	private Button page12;
	private Button page13;
	private Button page14;
	private Button page15;
	private Button page16;
	private Button page17;
	private Button page18;
	private Button page19;
	private Button page20;

	private ImageView advertisment;


	/**
	 * Decided once per onCreate in initAdvertisement, then reused by every later onResume.
	 */
	private boolean showAdvertisement = false;
	private Handler handler;
	private UpdateChecker updateChecker;

	/**
	 * True from the end of onCreate until the first onResume, which clears it so that resume does
	 * not start the ad animation onCreate already started.
	 */
	private boolean create = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.game_activity);
		// initApp runs first because it loads game, which initComponentData reads through
		// setScore; initComponent has to find the views before any data or listener is put on
		// them.
		initApp();
		initComponent();
		initComponentData(true);
		initComponentBeahvior();
		initAdvertisement();
		initHelp();
		create = true;
	}

	/**
	 * Opens the guide only on the first launch. The flag is stored right after the guide starts,
	 * so later launches skip it.
	 */
	private void initHelp() {
			boolean isShowed = SharedPrefrenHelper.isShowedHelpActivity(getApplicationContext());
			if (!isShowed) {
				Intent i = new Intent(getApplicationContext(), GuideActivity.class);
				startActivity(i);
				SharedPrefrenHelper.setShowedHelpActivity(getApplicationContext());
			}		
	}

	/**
	 * Counts this launch, picks and rotates the ad image, and decides whether the ad is animated
	 * on screen.
	 */
	private void initAdvertisement() {
		int appOpend = SharedPrefrenHelper.getOpentAppCount(this);
		appOpend++;
		SharedPrefrenHelper.putOpenAppCount(this, appOpend);
		advertisment = (ImageView) findViewById(R.id.game_advertisment_image_view);
		// The image uses the stored number, and the number saved for the next launch steps 0, 1,
		// 2, 3 and back to 0; a stored 3 shows ad 3 and saves 0.
		int addvertiseNumber = SharedPrefrenHelper.getAdvertismentNumber(this);
		advertisment.setImageResource(Constant.getAdvertisementResourceId(addvertiseNumber));
		if (addvertiseNumber >= 3) {
			addvertiseNumber = 0;
		} else {
			addvertiseNumber++;
		}
		SharedPrefrenHelper.putAdvertisementNumber(this, addvertiseNumber);
		// From the fifth launch on (count above 4, this launch included), about half of launches
		// show the ad. Once the ad has been tapped more than 4 times it is not shown again.
		Random rand = new Random();
		float chance = rand.nextFloat();
		if (SharedPrefrenHelper.getOpentAppCount(this) > 4 && chance > 0.5) {
			showAdvertisement = true;
		}
		
		if (SharedPrefrenHelper.getOpentedAdvertisement(this) > 4) {
			showAdvertisement = false;
		}
		
		if (showAdvertisement)
			AnimationUtility.setAdvertismentAnimation(this, advertisment);
		advertisment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("bazaar://details?id=ir.syvovel.rendezvous"));
				// With no app for the store link, the tap opens nothing.
				try {
					startActivity(browserIntent);
				} catch (ActivityNotFoundException ex) {
				}
				// The tap is counted even when no app handles the link, so failed taps still count
				// toward the cutoff above.
				SharedPrefrenHelper.increaseOpenedAdvertisement(getApplicationContext());
			}
		});
	}

	/**
	 * Wires the header controls. The five image buttons run their action only when the press
	 * animation ends; the coin icon, the score and the app name act at once.
	 */
	private void initComponentBeahvior() {
		playSound.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Constant.BUTTON_ANIMATION is one Animation shared by every button, and
				// setAnimationListener replaces its single listener, so the action that runs is
				// that of the button tapped last before the animation ends.
				Animation anim = Constant.BUTTON_ANIMATION;
				anim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {


						Utility.togglePlaySound(getApplicationContext(),
								playSound);
					}
				});
				v.startAnimation(anim);

			}
		});

		aboutUs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Animation anim = Constant.BUTTON_ANIMATION;
				anim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {

						Intent i = new Intent(getApplicationContext(),
								AboutUsActivity.class);
						startActivity(i);
					}
				});
				v.startAnimation(anim);

			}
		});

		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Animation anim = Constant.BUTTON_ANIMATION;
				anim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {

						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("text/plain");
						shareIntent.putExtra(Intent.EXTRA_TEXT,
								getString(R.string.share_str));

						// createChooser asks the user to pick an app every time, even when a
						// default is set.
						startActivity(Intent.createChooser(shareIntent,
								getString(R.string.select_share_by)));
					}
				});
				v.startAnimation(anim);

			}

		});

		idea.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Animation anim = Constant.BUTTON_ANIMATION;
				anim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {

						Intent i = new Intent(Intent.ACTION_SEND);
						// message/rfc822 narrows the chooser to apps that handle mail; when none
						// exists, the exception is caught below and the tap does nothing.
						i.setType("message/rfc822");
						i.putExtra(Intent.EXTRA_EMAIL, new String[] { getString(R.string.hendooneh_email) });
						i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_subject));
						i.putExtra(Intent.EXTRA_TEXT, getString(R.string.email_body));
						try {
							startActivity(Intent.createChooser(i, "Send mail..."));
						} catch (ActivityNotFoundException ex) {// do nothing

						}
					}
				});
				v.startAnimation(anim);

			}

		});

		help.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Animation anim = Constant.BUTTON_ANIMATION;
				anim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {

						Intent i = new Intent(getApplicationContext(),
								GuideActivity.class);
						startActivity(i);
					}
				});
				v.startAnimation(anim);

			}
		});

		// The coin icon and the score both open the store.
		coinsIV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						StoreActivity.class);
				startActivity(i);
			}
		});

		scoreTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						StoreActivity.class);
				startActivity(i);
			}
		});

		appName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						AboutUsActivity.class);
				startActivity(i);
			}
		});
		
		// Hidden on every build; onResume can only hide it again.
		freeCoinsTV.setVisibility(View.GONE);

	}

	/**
	 * Rebuilds the page buttons, the question pages and the pager adapter from the database.
	 * isInitApp true lets the running question pick the starting page; false keeps currentPageNum
	 * where the user left it.
	 */
	private void initComponentData(boolean isInitApp) {

		setScore();

		pageNumbers = new ArrayList<Button>();

		pageNumbers.add(page1);
		pageNumbers.add(page2);
		pageNumbers.add(page3);
		pageNumbers.add(page4);
		pageNumbers.add(page5);
		pageNumbers.add(page6);
		pageNumbers.add(page7);
		pageNumbers.add(page8);
		pageNumbers.add(page9);
		pageNumbers.add(page10);
		pageNumbers.add(page11);
		pageNumbers.add(page12);
		pageNumbers.add(page13);
		pageNumbers.add(page14);
		pageNumbers.add(page15);
		pageNumbers.add(page16);
		pageNumbers.add(page17);
		pageNumbers.add(page18);
		pageNumbers.add(page19);
		pageNumbers.add(page20);

		// Every button is reset to the plain background, and changePageNumber at the end
		// highlights one of them again.
		for (Button button : pageNumbers) {
			button.setBackgroundResource(R.drawable.game_pager_numbers_back);
		}

		for (Button pageNum : pageNumbers) {
			pageNum.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// indexOf works because list order is page order: the third button is index 2
					// and selects page 2.
					changePageNumber(pageNumbers.indexOf(v));
				}
			});
		}

		// Questions keep the order QuestionDAO returns, and that order fixes each one's page and
		// slot.
		questions = QuestionDAO.getAll(this);
		runningQuestionNumInGame = -1;

		questionListFragments = new ArrayList<QuestionListFragment>();

		// Dividing by 16.0 keeps the fraction so ceil rounds up: 35 questions give 3 pages holding
		// 16, 16 and 3; 32 give exactly 2; none give 0.
		int pageCount = (int) Math.ceil(questions.size() / 16.0);

		for (int i = 0; i < pageCount; i++) {
			List<Question> queationPart = new ArrayList<Question>();
			// j runs over this page's 16 slots, and the size check stops the last page short.
			for (int j = i * 16; j < (i + 1) * 16; j++) {
				if (j < questions.size()) {
					queationPart.add(questions.get(j));
					// If several questions are RUNNING, the last one seen sets both values.
					if (questions.get(j).getState()
							.equals(Constant.QUESTION_STATE.RUNNING)) {
						if (isInitApp)
							currentPageNum = i;
						runningQuestionNumInGame = questions.get(j)
								.getNumInGame();
					}
				}

			}
			QuestionListFragment qf = new QuestionListFragment(queationPart, i);
			questionListFragments.add(qf);
		}
		// With no running question the number becomes Integer.MAX_VALUE, larger than any
		// numInGame.
		if (runningQuestionNumInGame == -1) {
			runningQuestionNumInGame = Integer.MAX_VALUE;
		}
		// Instantiate a PagerAdapter and attach it to the ViewPager.
		pagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager(),
				questionListFragments);
		pager.setAdapter(pagerAdapter);
		// true asks ViewPager to draw pages last to first while the transformer animates them.
		pager.setPageTransformer(true, new ZoomOutPageTransformer());

		// A swipe and a button tap both go through changePageNumber, so the highlighted button
		// always follows the visible page.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				changePageNumber(position);

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// Selects the saved page again; on a rebuild this restores the highlight that the reset
		// loop above cleared.
		changePageNumber(currentPageNum);
		Utility.changePlaySoundBack(getApplicationContext(), playSound);
	}

	/**
	 * Sizes the pager and the action bar from the screen height in pixels, using the Constant
	 * thresholds. For example, a height between LARGER_SCREEN_HEIGHT and XLARGER_SCREEN_HEIGHT
	 * gets 330 and 43, both passed through Utility.convertToPx.
	 */
	private void setPagerHeight() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		int screenHeight = displayMetrics.heightPixels;
		int pagerHeight = 0;
		int actionBarHeight = 0;
		if (screenHeight >= Constant.XLARGER_SCREEN_HEIGHT) {
			pagerHeight = 330;
			actionBarHeight = 47; 
		} else if (screenHeight < Constant.XLARGER_SCREEN_HEIGHT && screenHeight >= Constant.LARGER_SCREEN_HEIGHT) {
			pagerHeight = 330;
			actionBarHeight = 43; 
		} else if (screenHeight < Constant.LARGER_SCREEN_HEIGHT && screenHeight >= Constant.NORMAL_SCREEN_HEIGHT) {
			pagerHeight = 300;
			actionBarHeight = 37; 
		} else {
			pagerHeight = 280;
			actionBarHeight = 37;
		}
		ViewGroup.LayoutParams params = pager.getLayoutParams();
		params.height = Utility.convertToPx(pagerHeight, this);
		pager.setLayoutParams(params);
		RelativeLayout actionBar = (RelativeLayout) findViewById(R.id.game_action_bar);
		params = actionBar.getLayoutParams();
		params.height = Utility.convertToPx(actionBarHeight, this);
		actionBar.setLayoutParams(params);
		
	}

	/**
	 * Clears the old button while currentPageNum still holds the old index, then highlights the
	 * new one and scrolls the pager smoothly. pageNum has to be below 20, the number of buttons.
	 */
	private void changePageNumber(int pageNum) {
		pageNumbers.get(currentPageNum).setBackgroundResource(
				R.drawable.game_pager_numbers_back);
		currentPageNum = pageNum;
		pageNumbers.get(currentPageNum).setBackgroundResource(
				R.drawable.game_pager_numbers_back_down);
		pager.setCurrentItem(currentPageNum, true);
	}

	private void setScore() {
		scoreTV.setText(String.valueOf(game.getScore()));
	}

	/**
	 * Looks up every view. setPagerHeight comes last because it changes layout params of the pager
	 * and the action bar, which the layout has already set.
	 */
	private void initComponent() {
		scoreTV = (TextView) findViewById(R.id.game_score);
		pager = (ViewPager) findViewById(R.id.pager);

		freeCoinsTV = (TextView) findViewById(R.id.game_free_coins);
		scoreTV.setTypeface(Utility.getNmberTextTypeface(this));
		freeCoinsTV.setTypeface(Utility.getNmberTextTypeface(this));

		aboutUs = (ImageButton) findViewById(R.id.game_about_us);
		share = (ImageButton) findViewById(R.id.game_share);
		idea = (ImageButton) findViewById(R.id.game_idea);
		help = (ImageButton) findViewById(R.id.game_help);
		playSound = (ImageButton) findViewById(R.id.game_play_sound);
		coinsIV = (ImageView) findViewById(R.id.game_coins_image_view);
		appIcon = (ImageView) findViewById(R.id.game_icon_image_view);
		appName = (ImageView) findViewById(R.id.game_app_name_image_view);

		page1 = (Button) findViewById(R.id.game_page_1);
		page2 = (Button) findViewById(R.id.game_page_2);
		page3 = (Button) findViewById(R.id.game_page_3);
		page4 = (Button) findViewById(R.id.game_page_4);
		page5 = (Button) findViewById(R.id.game_page_5);
		page6 = (Button) findViewById(R.id.game_page_6);
		page7 = (Button) findViewById(R.id.game_page_7);
		page8 = (Button) findViewById(R.id.game_page_8);
		page9 = (Button) findViewById(R.id.game_page_9);
		page10 = (Button) findViewById(R.id.game_page_10);
		page11 = (Button) findViewById(R.id.game_page_11);
		page12 = (Button) findViewById(R.id.game_page_12);
		page13 = (Button) findViewById(R.id.game_page_13);
		page14 = (Button) findViewById(R.id.game_page_14);
		page15 = (Button) findViewById(R.id.game_page_15);
		page16 = (Button) findViewById(R.id.game_page_16);
		page17 = (Button) findViewById(R.id.game_page_17);
		page18 = (Button) findViewById(R.id.game_page_18);
		page19 = (Button) findViewById(R.id.game_page_19);
		page20 = (Button) findViewById(R.id.game_page_20);

		setPagerHeight();
	}

	private void initApp() {
		// The database instance is made before the GameDAO read below and before any later DAO
		// call in this class.
		DBHelper.creatInstance(getApplicationContext());
		game = GameDAO.getGame(getApplicationContext());

		// Marks products 1 to 4 as consumed on every launch.
		for (int i = 1; i <= 4; i++) {
			SharedPrefrenHelper.putProductConsume(getApplicationContext(), i,
					true);
		}
		Constant.initSount(getApplicationContext());
		Utility.initAnimations(getApplicationContext());
		handler = new Handler();
		// After 10 seconds, if the network is up, this counts the device as online and, on every
		// tenth launch, checks for an update. initAdvertisement has stored this launch's count by
		// then, so the 10th launch reads 10 and checks, while the 11th reads 11 and does not.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (Utility.isInternetAvailable(getApplicationContext())) {
					Utility.setOnlineCounter(getApplicationContext());
					int openCount = SharedPrefrenHelper.getOpentAppCount(getApplicationContext());
					if (openCount % 10 == 0) {
						updateChecker = new UpdateChecker();
						updateChecker.execute(new String[] { "" });
					}
				}
			}
		}, 10000);
		
		//run notification service
		Main.runNotificationService(getApplicationContext());
	}

	/**
	 * Reads a version number as text off the main thread. If it parses above 13, a dialog offers
	 * the store page; the params passed to execute are ignored.
	 */
	private class UpdateChecker extends AsyncTask<String, Void, String> {

		/**
		 * Stays null when the connection fails before reading starts, and onPostExecute treats
		 * that as no update.
		 */
		private String result;

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			if (result != null && result.length() > 0) {
				// The body must be a plain integer, or no update is offered. Lines are joined
				// without separators, so "1" and "4" on two lines read as 14.
				int updateVersion;
				try {
					updateVersion = Integer.parseInt(result);
				} catch (NumberFormatException e) {
					return;
				}
				if (updateVersion > 13) {
					// GameActivity.this is used, not the application context, because an
					// AlertDialog needs an activity window.
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(GameActivity.this);
					alertDialog.setMessage(R.string.update_available);
					
					alertDialog.setNegativeButton(R.string.get_from_bazaar, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("bazaar://details?id=ir.syvovel.hendooneh"));
							try {
								startActivity(browserIntent);
							} catch (ActivityNotFoundException ex) {
							}
						}
					});
					
					// This button only closes the dialog, which AlertDialog does on any button
					// press.
					alertDialog.setPositiveButton(R.string.no, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					alertDialog.show();
					
				}
			}
		}

		@Override
		protected String doInBackground(String... params) {
			String str;
			BufferedReader in = null;
			try {
				// Math.random() in the query gives each request a different URL, so a cached copy
				// is not returned.
				URL url = new URL(
						"http://updates.example/m/hendooneh_ver_play.txt?rnd="
								+ Math.random());
				URLConnection connection = url.openConnection();
				in = new BufferedReader(new InputStreamReader(
						connection.getInputStream()));
				// Set just before reading, so a failure partway returns the lines read so far
				// instead of null.
				result = "";
				while ((str = in.readLine()) != null) {
					result += str;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The stream is closed in finally, so it is released on both success and failure.
				try {
					if (in != null)
						in.close();
				} catch (Exception e) {
				}
			}
			return result;
		}
	}

	@Override
	protected void onResume() {
		// Hides the ad, reloads the game so a score changed on another screen shows, and rebuilds
		// the pages with isInitApp false so the user's page stays selected.
		advertisment.setVisibility(View.GONE);
		game = GameDAO.getGame(this);
		initComponentData(false);
		if (SharedPrefrenHelper.getCommentInserted(
				getApplicationContext())) {
			freeCoinsTV.setVisibility(View.GONE);
			
		} 
		changePageNumber(currentPageNum);
		// Only resumes after the first one restart the ad animation, and only if this launch chose
		// to show the ad.
		if (create)
			create = false;
		else {
			if (showAdvertisement)
				AnimationUtility.setAdvertismentAnimation(this, advertisment);
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Neither the delayed check nor its dialog may outlive this screen.
		handler.removeCallbacksAndMessages(null);
		// cancel(true) interrupts a fetch in progress, and AsyncTask then calls onCancelled
		// instead of onPostExecute.
		if (updateChecker != null)
			updateChecker.cancel(true);
		super.onDestroy();
	}
}
