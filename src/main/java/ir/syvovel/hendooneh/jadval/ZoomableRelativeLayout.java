/*
 * RelativeLayout whose children are drawn scaled by one factor about a pivot set through setZoom.
 * Scaling affects drawing only, so code that hit-tests children must apply the same transform by
 * hand. Measuring ignores the parent's limits, so the layout takes its content's natural size,
 * which can exceed the screen. The pivot starts at 0,0, so zoom anchors at the top-left until set.
 */
package ir.syvovel.hendooneh.jadval;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ZoomableRelativeLayout extends RelativeLayout {

    private float scaleFactor = 1.0F;
    private float pivotX;
    private float pivotY;

    public ZoomableRelativeLayout(Context context) {
        super(context);
    }

    public ZoomableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Saving and restoring the matrix keeps the scale from affecting whatever is drawn after
        // this layout.
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        canvas.scale(scaleFactor, scaleFactor, pivotX, pivotY);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    public final void setZoom(float scaleFactor, float pX, float pY) {
        setmScaleFactor(scaleFactor);
        setmPivotX(pX);
        setmPivotY(pY);
        // Only setZoom invalidates; the single setters change the values without a redraw.
        invalidate();
    }

    public final float getmPivotX() {
        return pivotX;
    }

    public void setmPivotX(float pivotX) {
        this.pivotX = pivotX;
    }

    public final float getmPivotY() {
        return pivotY;
    }

    public void setmPivotY(float pivotY) {
        this.pivotY = pivotY;
    }

    public final float getmScaleFactor() {
        return scaleFactor;
    }

    public void setmScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // UNSPECIFIED lets the children measure at full size, for example a grid wider than the
        // screen, instead of being clipped to the parent.
        super.onMeasure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
    }
}
