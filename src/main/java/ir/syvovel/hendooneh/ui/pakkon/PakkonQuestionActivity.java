/*
 * Runs one question of a scratch-off game: the target image sits under a mask bitmap, and
 * drawStroke clears transparent circles from that mask, spending one ink unit when asked. Listener
 * and thread classes reach the activity's state through the static accessors and call scribbleAt,
 * drawStroke and setInkReady. loadQuestion builds the mask either from a saved PNG, when the
 * stored question id matches, or from the default paint drawable, then resets letters, cells,
 * hints and timer. remainingInk sets the cover bar's position and colour and the progress percent.
 * saveState writes the mask, ink and question id so that leaving and returning resumes the same
 * scratch state.
 */
package ir.syvovel.hendooneh.ui.pakkon;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.syvovel.hendooneh.R;
import ir.syvovel.hendooneh.ui.QuestionActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import unnamed.ContainerClickListener;
import unnamed.EraseLineThread;
import unnamed.FontUtils;
import unnamed.GameConstants;
import unnamed.GameRepository;
import unnamed.HelpButtonClickListener;
import unnamed.HelpType;
import unnamed.HintClickListener;
import unnamed.InkCounterClickListener;
import unnamed.MediaCache;
import unnamed.PakkonTask;
import unnamed.PlayButtonClickListener;
import unnamed.QuestionData;
import unnamed.QuestionProgress;
import unnamed.QuestionRisk;
import unnamed.QuestionSource;
import unnamed.QuestionState;
import unnamed.RestoreInkRunnable;
import unnamed.SparkThread;
import unnamed.TargetClickListener;
import unnamed.TargetTouchListener;

public class PakkonQuestionActivity extends QuestionActivity
{
    /**
     * Absolute path of the saved mask snapshot in the app's files directory; it is static, so
     * every instance reads and writes the same file and only one question's snapshot is kept at a
     * time.
     */
    private static String coverPath;
    /**
     * Mutable ARGB_8888 copy of the pakkon drawable, shown in drawingView; erase strokes clear its
     * pixels in place through maskCanvas.
     */
    private Bitmap maskBitmap;
    /**
     * Bitmap of the unscratched drawable, kept for its width and height, which map view
     * coordinates to mask pixels in drawStroke.
     */
    private Bitmap sourceBitmap;
    private Canvas maskCanvas;
    /**
     * Draws in CLEAR mode, so anything it paints on maskCanvas becomes fully transparent instead
     * of coloured.
     */
    private Paint erasePaint;
    private Paint strokePaint;
    private ImageView coverView;
    public ImageView targetView;
    private Handler handler;
    /**
     * Ink left on a 0 to 2000 scale, where 2000 means full; it sets the cover's offset and colour
     * and the progress percent.
     */
    private float remainingInk;
    private RelativeLayout.LayoutParams coverLayoutParams;
    private ImageView drawingView;
    /**
     * Starts true and changes only through setInkReady.
     */
    private boolean inkReady = true;
    /**
     * Set when the full help is granted; while true, back presses show a message instead of
     * leaving.
     */
    private boolean finished = false;
    
    // Accessors used by the listener and thread classes
    public static void callSubmitAnswer(final PakkonQuestionActivity activity)
    {
        activity.submitAnswer();
    }
    
    public static ImageButton getPlayButton(final PakkonQuestionActivity activity)
    {
        return activity.playButton;
    }
    
    public static ImageView getHintView(final PakkonQuestionActivity activity)
    {
        return activity.hintView;
    }
    
    public static QuestionData getQuestionData(final PakkonQuestionActivity activity)
    {
        return activity.questionData;
    }
    
    public static RelativeLayout getContainerLayout(final PakkonQuestionActivity activity)
    {
        return activity.containerLayout;
    }
    
    public static TextView getTimerText(final PakkonQuestionActivity activity)
    {
        return activity.timerText;
    }
    
    public static ImageView getAnimatedView(final PakkonQuestionActivity activity)
    {
        return activity.animatedView;
    }
    
    public static float getRemainingInk(final PakkonQuestionActivity activity)
    {
        return activity.remainingInk;
    }
    
    public static boolean isInkReady(final PakkonQuestionActivity activity)
    {
        return activity.inkReady;
    }
    
    public static void resetFinished(final PakkonQuestionActivity activity, final boolean value)
    {
        activity.finished = false;
    }
    
    public static boolean isFinished(final PakkonQuestionActivity activity)
    {
        return activity.finished;
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pakkon__question);
        coverPath = getApplicationContext().getFilesDir().getAbsolutePath() + "/cover.png";
        coverView = (ImageView) findViewById(R.id.pakkon__question_choosedLetter_cover);
        playButton = (ImageButton) findViewById(R.id.question__playButton);
        inkCounter = (TextView) findViewById(R.id.question__inkCounter);
        pendingView = (ImageView) findViewById(R.id.question__pendingView);
        playBadge = (ImageView) findViewById(R.id.question__playButton_badge);
        inkCounter.setTypeface(FontUtils.getTypeface(this));
        playButton.setOnClickListener(new PlayButtonClickListener(this));
        helpButton = (ImageView) findViewById(R.id.title_helpButton);
        helpButton.setOnClickListener(new HelpButtonClickListener(this));
        inkCounter.setOnClickListener(new InkCounterClickListener(this));
        animatedView = (ImageView) findViewById(R.id.pakkon__fly);
        animatedView.setImageResource(R.drawable.fly_animation);
        ((AnimationDrawable) animatedView.getDrawable()).start();
        targetView = (ImageView) findViewById(R.id.pakkon__question_target_image);
        hintView = (ImageView) findViewById(R.id.pakkon__question_statement_hint_image);
        containerLayout = (RelativeLayout) findViewById(R.id.pakkon__question_statement_name_layout);
        timerText = (TextView) findViewById(R.id.timer_text);
        // Twenty-one answer cells in layout order; their ids skip 8 and 16, so list positions do
        // not match the numbers in the ids.
        imageCells = new ArrayList();
        imageCells.add((ImageView) findViewById(R.id.pakkon__question_choosedLetter_image_1));
        imageCells.add((ImageView) findViewById(R.id.pakkon__question_choosedLetter_image_2));
        imageCells.add((ImageView) findViewById(R.id.pakkon__question_choosedLetter_image_3));
        imageCells.add((ImageView) findViewById(R.id.pakkon__question_choosedLetter_image_4));
        imageCells.add((ImageView) findViewById(R.id.pakkon__question_choosedLetter_image_5));
        imageCells.add((ImageView) findViewById(R.id.pakkon__question_choosedLetter_image_6));
        imageCells.add((ImageView) findViewById(R.id.pakkon__question_choosedLetter_image_7));
        imageCells.add((ImageView) findViewById(R.id.pakkon__question_choosedLetter_image_9));
        imageCells.add((ImageView) findViewById(R.id.pakkon__question_choosedLetter_image_10));
        imageCells.add((ImageView) findViewById(R.id.pakkon__question_choosedLetter_image_11));
        imageCells.add((ImageView) findViewById(R.id.pakkon__question_choosedLetter_image_12));
        imageCells.add((ImageView) findViewById(R.id.pakkon__question_choosedLetter_image_13));
        imageCells.add((ImageView) findViewById(R.id.pakkon__question_choosedLetter_image_14));
        imageCells.add((ImageView) findViewById(R.id.pakkon__question_choosedLetter_image_15));
        imageCells.add((ImageView) findViewById(R.id.pakkon__question_choosedLetter_image_17));
        imageCells.add((ImageView) findViewById(R.id.pakkon__question_choosedLetter_image_18));
        imageCells.add((ImageView) findViewById(R.id.pakkon__question_choosedLetter_image_19));
        imageCells.add((ImageView) findViewById(R.id.pakkon__question_choosedLetter_image_20));
        imageCells.add((ImageView) findViewById(R.id.pakkon__question_choosedLetter_image_21));
        imageCells.add((ImageView) findViewById(R.id.pakkon__question_choosedLetter_image_22));
        imageCells.add((ImageView) findViewById(R.id.pakkon__question_choosedLetter_image_23));
        // Twenty letter views at indices 0 to 19; indices from disabledLetters address this list
        // directly.
        letterViews = new ArrayList();
        letterViews.add((TextView) findViewById(R.id.pakkon__question_letter_0));
        letterViews.add((TextView) findViewById(R.id.pakkon__question_letter_1));
        letterViews.add((TextView) findViewById(R.id.pakkon__question_letter_2));
        letterViews.add((TextView) findViewById(R.id.pakkon__question_letter_3));
        letterViews.add((TextView) findViewById(R.id.pakkon__question_letter_4));
        letterViews.add((TextView) findViewById(R.id.pakkon__question_letter_5));
        letterViews.add((TextView) findViewById(R.id.pakkon__question_letter_6));
        letterViews.add((TextView) findViewById(R.id.pakkon__question_letter_7));
        letterViews.add((TextView) findViewById(R.id.pakkon__question_letter_8));
        letterViews.add((TextView) findViewById(R.id.pakkon__question_letter_9));
        letterViews.add((TextView) findViewById(R.id.pakkon__question_letter_10));
        letterViews.add((TextView) findViewById(R.id.pakkon__question_letter_11));
        letterViews.add((TextView) findViewById(R.id.pakkon__question_letter_12));
        letterViews.add((TextView) findViewById(R.id.pakkon__question_letter_13));
        letterViews.add((TextView) findViewById(R.id.pakkon__question_letter_14));
        letterViews.add((TextView) findViewById(R.id.pakkon__question_letter_15));
        letterViews.add((TextView) findViewById(R.id.pakkon__question_letter_16));
        letterViews.add((TextView) findViewById(R.id.pakkon__question_letter_17));
        letterViews.add((TextView) findViewById(R.id.pakkon__question_letter_18));
        letterViews.add((TextView) findViewById(R.id.pakkon__question_letter_19));
        // Letter 0 is also kept on its own in firstLetterView.
        firstLetterView = (TextView) findViewById(R.id.pakkon__question_letter_0);
        drawingView = (ImageView) findViewById(R.id.pakkon__question_target_drawingView);
        targetView.setOnTouchListener(new TargetTouchListener(this));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        final Intent intent = getIntent();
        // The game state must be loaded before loadQuestion, which reads gameState.id to find the
        // question and gameState.coins for the counter.
        this.gameState = GameRepository.loadGame(getApplicationContext(), GameConstants.PAKKON_GAME_ID);
        final Bundle extras = intent.getExtras();
        // With no extras no question is loaded, and the mask fields stay null until one is.
        if (extras != null)
        {
            loadQuestion(extras.getLong(GameConstants.EXTRA_QUESTION_ID));
        }
    }
    
    @Override
    protected final void loadQuestion(final long questionId)
    {
        // Releases the previous target image before the new question's image replaces it.
        MediaCache.releaseImage(targetView);
        this.questionData = QuestionSource.findQuestion(getApplicationContext(), questionId, this.gameState.id);
        drawingView.setVisibility(View.VISIBLE);
        drawingView.setImageResource(R.drawable.pakkon);
        final ArrayList<Integer> exceptionalChars = new ArrayList<>();
        final String exceptions = this.questionData.disabledLetters;
        // disabledLetters is a semicolon-separated list of letter indices: "2;5" disables letter
        // views 2 and 5. A non-numeric entry throws NumberFormatException, and an index past 19
        // throws IndexOutOfBoundsException.
        if (exceptions != null && exceptions.length() > 0)
        {
            for (final String intergerIndex : exceptions.split(";"))
            {
                exceptionalChars.add(Integer.valueOf(intergerIndex));
            }
        }
        // Every letter view is reset to hidden, enabled and untagged. The disabling
        // runs after this, so the reset cannot undo it.
        for (final TextView tv : (ArrayList<TextView>) this.letterViews)
        {
            tv.setTag("");
            tv.setVisibility(View.GONE);
            tv.setEnabled(true);
        }
        for (final int charIndex : exceptionalChars)
        {
            ((TextView) this.letterViews.get(charIndex)).setEnabled(false);
        }
        // Answer cells are cleared of tag and image and re-enabled for the new question.
        for (final ImageView imageView : (ArrayList<ImageView>) this.imageCells)
        {
            imageView.setTag("");
            imageView.setEnabled(true);
            imageView.setImageDrawable(null);
        }
        coverLayoutParams = (RelativeLayout.LayoutParams) coverView.getLayoutParams();
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.GREEN);
        erasePaint = new Paint();
        erasePaint.setColor(getResources().getColor(android.R.color.transparent));
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The pakkon drawable was just set on drawingView, so its bitmap is the unscratched base;
        // it is copied because a Canvas can only draw into a mutable bitmap.
        sourceBitmap = ((BitmapDrawable) drawingView.getDrawable()).getBitmap();
        maskBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        maskCanvas = new Canvas(maskBitmap);
        Bitmap coverSnapshot = null;
        // A saved snapshot is used only when the id that saveState stored under "saved_statde"
        // equals this question's id; -1 is read when nothing was stored.
        final boolean isSavedState = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getLong("saved_statde", -1L) == this.questionData.id;
        if (isSavedState)
        {
            coverSnapshot = BitmapFactory.decodeFile(coverPath);
            handler = new Handler();
            // The Handler binds to the calling thread's looper, so RestoreInkRunnable runs there
            // about one second later.
            handler.postDelayed(new RestoreInkRunnable(this), 1000L);
        }
        // With no saved state, or when decodeFile returns null because the PNG is missing or
        // unreadable, the default paint bitmap is used and the ink is reset to full.
        if (coverSnapshot == null)
        {
            coverSnapshot = ((BitmapDrawable) getResources().getDrawable(R.drawable.paint_medium)).getBitmap();
            setCoverOffset(2000.0f);
        }
        // The snapshot is drawn over the copied base at its own pixel scale, since the matrix is
        // the identity.
        maskCanvas.drawBitmap(coverSnapshot, new Matrix(), strokePaint);
        drawingView.setAdjustViewBounds(true);
        drawingView.setImageBitmap(maskBitmap);
        this.pendingView.setVisibility(View.GONE);
        hintView.setImageDrawable(null);
        targetView.setImageDrawable(null);
        this.animatedView.setEnabled(true);
        this.timerText.setVisibility(View.INVISIBLE);
        this.playBadge.setVisibility(View.INVISIBLE);
        System.gc();
        System.gc();
        this.progress = null;
        this.selectedIndex = -1;
        this.inkCounter.setText(String.valueOf(this.gameState.coins));
        // Risk questions show a fixed background instead of the question's own image.
        if (this.questionData.risk.equals(QuestionRisk.RISK))
        {
            targetView.setImageResource(R.drawable.risk_background);
        }
        else
        {
            targetView.setImageBitmap(MediaCache.decodeImage(this.questionData.image));
        }
        // Each call overwrites remainingInk, so the getSavedInk value on the next line wins over
        // both the default here and the 2000 set above.
        setCoverOffset(MediaCache.getDefaultInk(this.questionData));
        setCoverOffset(MediaCache.getSavedInk(this.questionData));
        this.penRadius = defaultPenRadius(0);
        prepareAnswer();
        targetView.setOnClickListener(new TargetClickListener(this));
        hintView.setOnClickListener(new HintClickListener(this));
        this.containerLayout.setOnClickListener(new ContainerClickListener(this));
        FontUtils.setupPlayButton(getApplicationContext(), this.playButton);
        // The play badge is shown only for a running question with CHANCE risk.
        if (this.questionData.state.equals(QuestionState.RUNNING) && this.questionData.risk.equals(QuestionRisk.CHANCE))
        {
            this.playBadge.setVisibility(View.VISIBLE);
        }
        this.progress = new QuestionProgress();
        this.progress = this.questionData.progress;
        showLetters();
        updateHintViews();
        startTimer();
        updateBadges();
    }
    
    @Override
    public void setContentView(final int layoutResID)
    {
        super.setContentView(layoutResID);
    }
    
    public static void applyRemainingInk(final PakkonQuestionActivity activity, final float ink)
    {
        // Lets outside classes set the ink, which also moves and recolours the cover.
        activity.setCoverOffset(ink);
    }
    
    // Moves the cover down as the ink runs out and colours it by the amount left
    private void setCoverOffset(final float ink)
    {
        remainingInk = ink;
        // The top margin grows as ink falls: on an 800 px target, 2000 ink gives 0, 1000 gives
        // 1000/2000 × 800 = 400, and 0 gives 800. Before layout, getHeight() is 0 and so is the
        // margin.
        coverLayoutParams.setMargins(0, (int) ((2000.0f - ink) / 2000.0f * targetView.getHeight()), 0, 0);
        coverView.setLayoutParams(coverLayoutParams);
        // The thresholds are strict: 1201 is hard, exactly 1200 is medium, and exactly 600 falls
        // to easy.
        if (ink > 1200.0)
        {
            coverView.setBackgroundColor(getResources().getColor(R.color.paint_hard));
        }
        else if (ink > 600.0)
        {
            coverView.setBackgroundColor(getResources().getColor(R.color.paint_medium));
        }
        else
        {
            coverView.setBackgroundColor(getResources().getColor(R.color.paint_easy));
        }
    }
    
    /**
     * Five strokes of the given radius around (x, y): four shifted by a random offset in [-40, 40)
     * on one axis, then the centre. Only the first may consume ink, so each call costs at most one
     * unit.
     */
    public final void scribbleAt(final float x, final float y, final int threadCount, final boolean consumeInk, final int radius)
    {
        final float p1 = (float) (Math.random() * 80.0) - 40.0f;
        final float p2 = (float) (Math.random() * 80.0) - 40.0f;
        final float p3 = (float) (Math.random() * 80.0) - 40.0f;
        final float p4 = (float) (Math.random() * 80.0) - 40.0f;
        // Every stroke redraws drawingView, so one scribble triggers five image updates.
        drawStroke(x + p1, y, consumeInk, radius);
        drawStroke(x, y + p2, false, radius);
        drawStroke(x - p3, y, false, radius);
        drawStroke(x, y - p4, false, radius);
        drawStroke(x, y, false, radius);
    }
    
    public final void drawStroke(final float x, final float y, final boolean consumeInk, final int radius)
    {
        // The circle's radius is half the size that FontUtils.dpToPx returns for radius, but never
        // under 1 pixel: 20 gives a circle of radius 10, and 1 gives radius 1.
        final int pixelsPerStroke = FontUtils.dpToPx(radius, this);
        // View coordinates are scaled to mask pixels: on a 540 px wide view over a 1080 px bitmap,
        // x = 270 maps to px = 540.
        final float px = x / this.targetView.getWidth() * this.sourceBitmap.getWidth();
        final float py = y / this.targetView.getHeight() * this.sourceBitmap.getHeight();
        maskCanvas.drawCircle(px, py, Math.max(1.0f, pixelsPerStroke / 2.0f), erasePaint);
        // The width set here applies to the paint's later uses, not to the circle just drawn.
        erasePaint.setStrokeWidth(pixelsPerStroke);
        if (consumeInk)
        {
            setCoverOffset(remainingInk - 1.0f);
        }
        // Setting the same bitmap again makes the view show the newly cleared pixels.
        drawingView.setImageBitmap(maskBitmap);
    }
    
    @Override
    public void onBackPressed()
    {
        // An open container is closed first. A finished question stays on screen with a message.
        // Otherwise the mask is saved before leaving, so the scratch state can resume later.
        if (containerLayout.getVisibility() == View.VISIBLE)
        {
            containerLayout.setVisibility(View.GONE);
        }
        else if (finished)
        {
            FontUtils.makeMessage(this, R.string.pakkon__question_helpBox_title, false).show();
        }
        else
        {
            saveState();
            super.onBackPressed();
        }
    }
    
    @Override
    protected final int getTitleResId()
    {
        return R.string.pakkon__questions_title;
    }
    
    @Override
    protected final void startNextTask()
    {
        // PakkonTask is attached as a fragment with no container view and no tag.
        final PakkonTask task = new PakkonTask(this);
        FragmentTransaction helper = getSupportFragmentManager().beginTransaction();
        helper.add(task, null);
        helper.commit();
    }
    
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        // Only request code 2 is handled here: results 140 and 130 are the two help options, and
        // any other result goes to the base class.
        if (requestCode == 2)
        {
            switch (resultCode)
            {
                case 140:
                {
                    // Coins are checked and charged only while the question is RUNNING; otherwise
                    // the help is free. The check uses the cost's magnitude, so it holds whichever
                    // sign the constant has. With too few coins, a message shows and the method
                    // returns before the counter update.
                    if (questionData.state.equals(QuestionState.RUNNING))
                    {
                        if (gameState.coins < Math.abs(GameConstants.FULL_HELP_COST))
                        {
                            FontUtils.makeMessage(this, R.string.question_helpBox_noEnamel, false).show();
                            return;
                        }
                        gameState = FontUtils.spendCoins(getApplicationContext(), gameState, GameConstants.FULL_HELP_COST);
                    }
                    finished = true;
                    FontUtils.makeMessage(this, R.string.pakkon__question_message_finished, false).show();
                    FontUtils.recordHelpUsage(getApplicationContext(), HelpType.GUID_LETTER);
                    break;
                }
                case 130:
                {
                    if (questionData.state.equals(QuestionState.RUNNING))
                    {
                        if (gameState.coins < Math.abs(GameConstants.LINE_HELP_COST))
                        {
                            FontUtils.makeMessage(this, R.string.question_helpBox_noEnamel, false).show();
                            return;
                        }
                        gameState = FontUtils.spendCoins(getApplicationContext(), gameState, GameConstants.LINE_HELP_COST);
                    }
                    // The line is placed at a random height in [0, target height) and erased on
                    // its own thread.
                    final float randomY = (float) (Math.random() * this.targetView.getHeight());
                    new EraseLineThread(this, randomY).start();
                    FontUtils.recordHelpUsage(getApplicationContext(), HelpType.GUID_LETTER);
                    break;
                }
                default:
                {
                    super.onActivityResult(requestCode, resultCode, data);
                    // Returning here skips the coin counter refresh below.
                    return;
                }
            }
            // Reached after either help, this shows the coin total after any charge.
            inkCounter.setText(String.valueOf(gameState.coins));
        }
        else
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    @Override
    protected final void onPromptShown(final String episodeText)
    {
        // Hides the overlay before the base class shows the prompt.
        drawingView.setVisibility(View.INVISIBLE);
        super.onPromptShown(episodeText);
    }
    
    public static void startSparkAnimation(final PakkonQuestionActivity activity, final float x, final float y, final int radius)
    {
        // Each call starts a new SparkThread at (x, y).
        new SparkThread(activity, 80, x, y).start();
    }
    
    public final void setInkReady(final boolean inkReady)
    {
        this.inkReady = inkReady;
    }
    
    public final void saveState()
    {
        // Only a running question is saved; otherwise the previous snapshot and stored id are left
        // as they were.
        if (questionData.state.equals(QuestionState.RUNNING))
        {
            try
            {
                final Bitmap snapshot = this.maskBitmap;
                final File parentDirectory = new File(coverPath).getParentFile();
                if (!parentDirectory.exists() || !parentDirectory.isDirectory())
                {
                    parentDirectory.mkdirs();
                }
                // The PNG is written first and the question id last, so the id that loadQuestion
                // checks is recorded only after the image and ink were written without an
                // exception.
                final FileOutputStream writer = new FileOutputStream(coverPath);
                // PNG is lossless, so the quality value 80 does not lower the mask's fidelity.
                snapshot.compress(Bitmap.CompressFormat.PNG, 80, writer);
                writer.close();
                // The ink is truncated to a whole number: 1234.7 is stored as 1234.
                final int remainingInk = (int) this.remainingInk;
                final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                editor.putInt("remaining_ink", remainingInk);
                editor.commit();
                final SharedPreferences.Editor idEditor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                idEditor.putLong("saved_statde", questionData.id);
                idEditor.commit();
            }
            catch (Exception x)
            {
                x.printStackTrace();
            }
        }
    }
    
    @Override
    protected final int getProgressPercent()
    {
        // Percent of full ink left, rounded: 1500 ink gives 75, and 999 gives round(49.95) = 50.
        return Math.round(this.remainingInk / 2000.0f * 100.0f);
    }
    
    public static int computePenRadius(final int progressPercent, final boolean freeCell)
    {
        // Above 60% the base radius is kept, from just over 30% up to 60% it is scaled by 0.6, and
        // at 30% or less by 0.3. With a base of 20, 45% gives 12 and 10% gives 6.
        int radius = GameConstants.BASE_PEN_RADIUS;
        final float fraction = progressPercent / 100.0f;
        // The not-greater test sends exactly 60% to the reduced branches.
        if (!(fraction > 0.6))
        {
            if (fraction > 0.3)
            {
                radius = (int) Math.round(radius * 0.6);
            }
            else
            {
                radius = (int) Math.round(radius * 0.3);
            }
        }
        return radius;
    }
}
