/*
 * Puzzle board screen. It reads the puzzle number from the launching intent, shows the coin
 * balance, loads the board with a fallback loader, and sizes the grid to the board's rows and
 * columns. The grid sits inside a ZoomableRelativeLayout. Touches on a separate layer go to
 * BoardTouchListener, which holds a scale detector that drives ZoomScaleListener. The static
 * accessors let those listener classes reach this activity's private fields. Centering waits until
 * the window first gains focus. Results from a launched activity either check the adapter state or
 * reset it.
 */
package ir.syvovel.hendooneh.jadval;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.syvovel.hendooneh.R;

import unnamed.BackClickListener;
import unnamed.Board;
import unnamed.BoardLoader;
import unnamed.BoardTouchListener;
import unnamed.GameConstants;
import unnamed.GameRecord;
import unnamed.GameRepository;
import unnamed.GridAdapter;
import unnamed.HintClickListener;
import unnamed.PuzzleGridAdapter;
import unnamed.ZoomScaleListener;
import unnamed.FontUtils;

public class JadvalActivity extends Activity {

    private GridView gridView;
    private ZoomableRelativeLayout zoomLayout;
    private RelativeLayout touchLayout;
    private ImageButton backButton;
    private TextView numberLabel;
    private ImageView hintImage;

    private GridAdapter gridAdapter;
    /**
     * Subtracted from screen y in isPointInView. It is 0 until setTopOffset is called.
     */
    private int topOffset;
    /**
     * Makes onWindowFocusChanged center the board only once, on the first focus change, when the
     * layout has real sizes.
     */
    private boolean layoutPending = true;
    private Board board;

    public static ZoomableRelativeLayout getZoomLayout(JadvalActivity activity) {
        return activity.zoomLayout;
    }

    public static void setTopOffset(JadvalActivity activity, int top) {
        activity.topOffset = top;
    }

    public static Board getBoard(JadvalActivity activity) {
        return activity.board;
    }

    public static RelativeLayout getTouchLayout(JadvalActivity activity) {
        return activity.touchLayout;
    }

    public static GridAdapter getGridAdapter(JadvalActivity activity) {
        return activity.gridAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.jadval_view);

        gridView = (GridView) findViewById(R.id.gridView1);
        zoomLayout = (ZoomableRelativeLayout) findViewById(R.id.zoomLayout);
        touchLayout = (RelativeLayout) findViewById(R.id.touchLayout);
        backButton = (ImageButton) findViewById(R.id.backButton);
        numberLabel = (TextView) findViewById(R.id.numberLabel);
        hintImage = (ImageView) findViewById(R.id.hintImage);

        numberLabel.setTypeface(FontUtils.typeface(getApplicationContext()));

        ScaleGestureDetector detector = new ScaleGestureDetector(this, new ZoomScaleListener(zoomLayout));

        touchLayout.setOnTouchListener(new BoardTouchListener(this, detector));
        backButton.setOnClickListener(new BackClickListener(this));
        HintClickListener hint = new HintClickListener(this);
        numberLabel.setOnClickListener(hint);
        hintImage.setOnClickListener(hint);

        Bundle extras = getIntent().getExtras();
        // The intent must carry extras; if the "number" key is absent, getInt yields 0.
        Integer num = extras.getInt("number");

        GameRecord profile = GameRepository.load(this, GameConstants.DEFAULT_GAME);
        setNumberText(profile.coins);
        loadPuzzle(num);
        resizeGrid();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (layoutPending) {
            layoutPending = false;
            // Before the first layout pass getWidth and getHeight return 0, so centering is
            // deferred to the first focus change.
            centerZoomLayout();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void centerZoomLayout() {
        try {
            int w = zoomLayout.getWidth();
            int h = zoomLayout.getHeight();
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int sw = metrics.widthPixels;
            int sh = metrics.heightPixels;
            // The horizontal shift is always applied. With a screen 1080 px wide and a layout 1500
            // px wide, sx is -210, so the overflow is split evenly on both sides. The vertical
            // shift applies only when the layout is shorter than the screen, so a tall board stays
            // at the top. Any exception is printed and ignored.
            int sx = (sw - w) / 2;
            zoomLayout.setTranslationX(sx);
            if (h < sh) {
                int sy = (sh - h) / 2;
                zoomLayout.setTranslationY(sy);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resizeGrid() {
        // Without a loaded board there is nothing to size.
        if (board == null) return;
        ViewGroup.LayoutParams lp = gridView.getLayoutParams();
        // The width is columns × tile_width plus the horizontal padding. For example, 9 × 40 px +
        // 8 + 8 gives 376. The cast truncates the product before the padding is added.
        lp.width = (int) (board.columns.intValue() * getResources().getDimension(R.dimen.tile_width)) + gridView.getPaddingLeft() + gridView.getPaddingRight();
        lp.height = (int) (board.rows.intValue() * getResources().getDimension(R.dimen.tile_width)) + gridView.getPaddingBottom() + gridView.getPaddingTop();
        gridView.setLayoutParams(lp);
    }

    // Hit test of a screen point against a view, taking the current zoom of the board into account.
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public final boolean isPointInView(float x, float y, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int lx = location[0];
        int ly = location[1] - topOffset;
        // This equals (lx − T − pivot) × scale + pivot + T. It strips the layout's translation T,
        // scales about the same pivot that dispatchDraw uses, then adds T back. Example: lx 300, T
        // 50, pivot 100, scale 2 gives 450.
        float fx = (lx - zoomLayout.getmPivotX()) * zoomLayout.getmScaleFactor() + zoomLayout.getmPivotX() + (zoomLayout.getTranslationX() - zoomLayout.getTranslationX() * zoomLayout.getmScaleFactor());
        float fy = (ly - zoomLayout.getmPivotY()) * zoomLayout.getmScaleFactor() + zoomLayout.getmPivotY() + (zoomLayout.getTranslationY() - zoomLayout.getTranslationY() * zoomLayout.getmScaleFactor());

        // The comparisons are strict, so a point exactly on an edge counts as outside. The width
        // and height are scaled by the same factor as the origin.
        return x > fx && x < fx + view.getWidth() * zoomLayout.getmScaleFactor() && y > fy && y < fy + view.getHeight() * zoomLayout.getmScaleFactor();
    }

    /**
     * The primary loader is tried first, then the fallback. An existing adapter is reused and
     * given the new board and numbers; otherwise one is created. After that the grid is sized, its
     * column count set, the adapter attached and the board re-centered.
     */
    public final void loadPuzzle(Integer number) {
        this.board = BoardLoader.load(getApplicationContext(), number.intValue());
        if (board == null) {
            board = BoardLoader.loadFallback(getApplicationContext(), number);
        }
        // If both loaders return null, the field stays null, the grid keeps its previous adapter
        // and resizeGrid leaves its size alone.
        if (board == null) return;

        if (gridAdapter != null) {
            gridAdapter.setBoard(board);
            gridAdapter.setNumbers(board.numbers);
        } else {
            gridAdapter = new PuzzleGridAdapter(this, this, board);
        }
        resizeGrid();
        // The column count must match board.columns, or the adapter's cells would wrap into the
        // wrong rows.
        gridView.setNumColumns(board.columns);
        gridView.setAdapter(gridAdapter);
        gridView.invalidate();
        // A call made from onCreate runs before layout, so the widths are still 0 here. Later
        // calls re-center the board after it changes.
        centerZoomLayout();
    }

    public final void setNumberText(Integer number) {
        numberLabel.setText(String.valueOf(number));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 10 shows an error toast when the adapter state is -1, code 11 resets the
        // adapter, and all other codes are ignored. Both branches need a board to have loaded,
        // because gridAdapter is null otherwise.
        if (resultCode == 10) {
            if (gridAdapter.getState() == -1) {
                FontUtils.makeToast(this, R.string.play_error, false).show();
            }
        } else if (resultCode == 11) {
            gridAdapter.reset();
        }
    }
}
