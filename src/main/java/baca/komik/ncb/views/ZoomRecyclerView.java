/*
 * Provides a RecyclerView that draws all its children through one pan-and-zoom transform and
 * handles pinch, double tap and one-finger panning itself. dispatchTouchEvent feeds the scale and
 * gesture detectors while scaling is enabled. Their listeners change scaleFactor, translateX/Y and
 * focusX/Y, and onTouchEvent pans with a tracked pointer when zoomed in. Animated changes run
 * through one lazily built ValueAnimator that moves scale and translation together and holds
 * isScaling true, which blocks panning meanwhile. Pan bounds come from the measured view size and
 * the current or target scale. A failed draw is caught, logged to analytics and announced by
 * broadcast.
 */
package baca.komik.ncb.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import baca.komik.ncb.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressLint("ClickableViewAccessibility") public class ZoomRecyclerView
    extends RecyclerView
{

    private static final String logTag = "ZoomRecyclerView_T";
    public static final int
        defaultMode = 1;
    private static final int defaultDuration = 300;
    private static final float unitScale = 1.0F,
        defaultMaxScale = 2.0F,
        defaultMinScale = 0.5F;
    private static final String scaleKey = "scale",
        transXKey = "tranX",
        transYKey = "tranY";
    /**
     * Sentinel for lastTouchX and lastTouchY meaning no finger position is known; it is set on UP
     * and CANCEL and checked in the fallback pan path.
     */
    private static final float invalidValue = -1.0F;

    public int animDuration;
    /**
     * scaleFactor and translateX/Y form the draw transform. minTranslateX/Y are the lower pan
     * bounds, with 0 as the upper bound. focusX/Y is the zoom centre, and lastTouchX/Y is the
     * previous pan position.
     */
    public float defaultScale,
        scaleFactor,
        maxScale,
        minScale,
        translateX,
        translateY,
        lastTouchX,
        lastTouchY,
        viewWidth,
        viewHeight,
        focusX,
        focusY,
        minTranslateX,
        minTranslateY;
    public ScaleGestureDetector scaleDetector;
    public androidx.core.view.GestureDetectorCompat gestureDetector;
    /**
     * Id of the pointer that drives panning; -1 means none.
     */
    public int pointerId = -1;
    /**
     * isScaling is true during a pinch or a running animation and blocks panning; detectorsHandled
     * carries the detectors' result from dispatchTouchEvent to onTouchEvent for the same event.
     */
    public boolean isScaling = false,
        enableScale = false,
        detectorsHandled = false;

    /**
     * Built on the first animated scale and reused for every later one.
     */
    public ValueAnimator animator;

    public ZoomRecyclerView(Context  context) {
        super(context);
        init(null);
    }

    public ZoomRecyclerView(Context   context,
                            @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ZoomRecyclerView(Context   context,
                            @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public static void setTranslationOf(ZoomRecyclerView view,
                                        float            trX,
                                        float            trY) {
        view.setTranslation(trX, trY);
    }

    public static void animateScaleOf(ZoomRecyclerView view,
                                      float            startVal,
                                      float            endVal) {
        view.animateScale(startVal, endVal);
    }

    /**
     * Applies clampedTranslation to the stored translation in place.
     */
    private void clampTranslation()
    {
        final float[] _arr =
            clampedTranslation(translateX, translateY);
        translateX = _arr[0];
        translateY = _arr[1];
    }

    /**
     * At scale 1 or below there are no bounds and the input comes back unchanged. Above 1, each
     * axis is kept in [minTranslate, 0] so the scaled content covers the view: with viewWidth 1000
     * and scale 2, minTranslateX is -1000, so x = -1200 becomes -1000 and x = 50 becomes 0.
     */
    private float[] clampedTranslation(float x, float y)
    {
        if (scaleFactor <= 1.0F) {
            return new float[] { x, y };
        }
        if (x > 0.0F) {
            x = 0.0F;
        } else if (x < minTranslateX) {
            x = minTranslateX;
        }
        if (y > 0.0F) {
            y = 0.0F;
        } else if (y < minTranslateY) {
            y = minTranslateY;
        }
        return new float[] { x, y };
    }

    /**
     * Reads minScale, maxScale, defaultScale and animDuration from the ZoomRecyclerView styleable,
     * falling back to 0.5, 2.0, 1.0 and 300 ms; the starting scale is defaultScale.
     */
    private void init(AttributeSet attrs)
    {
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
        gestureDetector =
            new androidx.core.view.GestureDetectorCompat(getContext(), new GestureListener());
        if (attrs != null) {
            final TypedArray _ta = getContext().obtainStyledAttributes(attrs,
                                                                       baca.komik.ncb.R.styleable.ZoomRecyclerView,
                                                                       0,
                                                                       0);
            minScale     = _ta.getFloat(R.styleable.ZoomRecyclerView_minScale, defaultMinScale);
            maxScale     = _ta.getFloat(R.styleable.ZoomRecyclerView_maxScale, defaultMaxScale);
            defaultScale = _ta.getFloat(R.styleable.ZoomRecyclerView_defaultScale, unitScale);
            scaleFactor  = defaultScale;
            animDuration = _ta.getInteger(R.styleable.ZoomRecyclerView_animDuration, defaultDuration);
            // A TypedArray must be recycled once it has been read.
            _ta.recycle();
        } else {
            maxScale     = defaultMaxScale;
            minScale     = defaultMinScale;
            defaultScale = unitScale;
            scaleFactor  = unitScale;
            animDuration = defaultDuration;
        }
    }

    private void initAnimator()
    {
        animator = new ValueAnimator();
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Each frame writes the animated scale and translation straight into the fields
            // without clamping, then redraws.
            @Override public void onAnimationUpdate(ValueAnimator animation)
            {
                scaleFactor = (float)animation.getAnimatedValue(scaleKey);
                setTranslationOf(ZoomRecyclerView.this,
                                 (float)animation.getAnimatedValue(transXKey),
                                 (float)animation.getAnimatedValue(transYKey));
                invalidate();
            }
        });

        // isScaling follows the animation, so a pan cannot fight an animated zoom.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationCancel(Animator animation)
            {
                isScaling = false;
            }

            @Override public void onAnimationEnd(Animator animation)
            {
                isScaling = false;
            }

            @Override
            public void onAnimationStart(Animator animation)
            {
                isScaling = true;
            }
        });
    }

    private void setTranslation(float x, float y)
    {
        translateX = x;
        translateY = y;
    }

    /**
     * Animates the scale from startVal to endVal around focusX/focusY, moving the translation
     * along with it; a request made while an animation runs is dropped. The target is the current
     * translation shifted by focus times the scale change, then clamped to bounds for endVal:
     * going from 1 to 2 with translateX 0, focusX 500 and viewWidth 1000, minTranslateX becomes
     * -1000 and the target x is 0 - 500 * 1 = -500.
     */
    private void animateScale(float startVal,
                              float endVal)
    {
        if (animator == null) {
            initAnimator();
        }
        if (animator.isRunning()) {
            return;
        }
        // Bounds are set for the target scale before clamping, so the end position is valid at
        // endVal.
        minTranslateX = (viewWidth - viewWidth * endVal);
        minTranslateY = (viewHeight - viewHeight * endVal);
        final float _ctx = translateX, _cty = translateY;
        final float _trX = _ctx - focusX * (endVal - startVal);
        final float _trY = _cty - (endVal - startVal) * focusY;
        final float[] _arr =
            clampedTranslation(_trX, _trY);

        final PropertyValuesHolder _pvhScale =
            PropertyValuesHolder.ofFloat(scaleKey, startVal, endVal),
            _pvhTrX = PropertyValuesHolder.ofFloat(transXKey, _ctx, _arr[0]),
            _pvhTrY = PropertyValuesHolder.ofFloat(transYKey, _cty, _arr[1]);
        animator.setValues(_pvhScale, _pvhTrX, _pvhTrY);
        animator.setDuration(animDuration);
        animator.start();
    }

    public boolean isEnableScale()
    {
        return enableScale;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void dispatchDraw(@NonNull Canvas canvas)
    {
        // Children are drawn translated and then scaled, so a child point p appears on screen at
        // translate + scaleFactor * p.
        final int _saveCount = canvas.getSaveCount();
        try {
            canvas.save();
            canvas.translate(translateX, translateY);
            canvas.scale(scaleFactor, scaleFactor);
            super.dispatchDraw(canvas);
            canvas.restore();
        } catch (Exception e) {
            // A failed draw skipped the restore above, so the canvas goes back to its state before
            // the transform here.
            canvas.restoreToCount(_saveCount);
            // The exception is not rethrown; an analytics event is logged and the
            // ACTION_BITMAP_TOO_LARGE broadcast is sent so other components can react.
            FirebaseAnalytics
                .getInstance(getContext())
                .logEvent(
                     "DRAW_BITMAP_TOO_LARGE_ZOOM_RECYCLERVIEW", null);
            getContext()
                .sendBroadcast(new Intent("ACTION_BITMAP_TOO_LARGE"));
        }
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // These sizes serve as the unscaled content size when pan bounds are computed; they are
        // read from the specs before super measures.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Both detectors see every touch here, also one that a page's own tap listener takes, so pinch
     * and double tap zoom over the pages too. Both are fed before their results are combined.
     */
    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev)
    {
        // With scaling disabled, && skips both detectors, so they never see those events.
        detectorsHandled = enableScale
            && (scaleDetector.onTouchEvent(ev) | gestureDetector.onTouchEvent(ev));
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev)
    {
        if (!enableScale) {
            return super.onTouchEvent(ev);
        }
        // The detectors were fed in dispatchTouchEvent.
        final boolean _handled = detectorsHandled;
        final int _action =
            ev.getActionMasked();
        switch (_action) {
            // At DOWN only one pointer is present, so index 0 is the pointer that went down.
            case MotionEvent.ACTION_DOWN: {
                int _ptrIndex = ev.getActionIndex();
                float x = ev.getX(_ptrIndex);
                float y = ev.getY(_ptrIndex);
                lastTouchX = x;
                lastTouchY = y;
                pointerId = ev.getPointerId(0);
                break;
            }
            // Pans by the finger's movement only when zoomed past 1 and no pinch or animation is
            // running, then clamps. lastTouch is updated either way, so the next delta starts from
            // here.
            case MotionEvent.ACTION_MOVE: {
                try {
                    float x;
                    float y;
                    // findPointerIndex gives -1 when the tracked pointer is not in the event, for
                    // example when pointerId is -1 after UP. getX then throws, and the catch pans
                    // with the primary pointer instead.
                    int _ptrIndex = ev.findPointerIndex(pointerId);
                    x = ev.getX(_ptrIndex);
                    y = ev.getY(_ptrIndex);
                    if (!isScaling && scaleFactor > 1.0F) {
                        final float dx = x - lastTouchX;
                        final float dy = y - lastTouchY;
                        setTranslation(translateX + dx, translateY + dy);
                        clampTranslation();
                    }
                    invalidate();
                    lastTouchX = x;
                    lastTouchY = y;
                } catch (Exception e) {
                    float x;
                    float y;
                    x = ev.getX();
                    y = ev.getY();
                    if (!isScaling && scaleFactor > 1.0F
                        && lastTouchX != invalidValue) {
                        final float dx = x - lastTouchX;
                        final float dy = y - lastTouchY;
                        setTranslation(translateX + dx, translateY + dy);
                        clampTranslation();
                    }
                    invalidate();
                    lastTouchX = x;
                    lastTouchY = y;
                }
                break;
            }
            // When the tracked pointer lifts, tracking moves to another pointer: lifting index 0
            // continues with index 1, and lifting any other index continues with index 0.
            case MotionEvent.ACTION_POINTER_UP: {
                int _ptrIndex = ev.getActionIndex();
                int _ptrId    = ev.getPointerId(_ptrIndex);
                if (_ptrId == pointerId) {
                    // the tracked pointer went up, continue with the other one
                    int newPtrIndex = _ptrIndex == 0 ? 1 : 0;
                    lastTouchX = ev.getX(newPtrIndex);
                    lastTouchY = ev.getY(newPtrIndex);
                    pointerId = ev.getPointerId(newPtrIndex);
                }
                break;
            }
            // Clearing the pointer and position marks that no pan is in progress.
            case MotionEvent.ACTION_UP: {
                pointerId = -1;
                lastTouchX = invalidValue;
                lastTouchY = invalidValue;
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                pointerId = -1;
                lastTouchX = invalidValue;
                lastTouchY = invalidValue;
                break;
            }
        }
        // The event counts as consumed if RecyclerView or either detector handled it, which keeps
        // the gesture's later events coming here.
        return super.onTouchEvent(ev) || _handled;
    }

    /**
     * Disabling scaling animates back to scale 1.0, not defaultScale. Setting the current value
     * again does nothing.
     */
    public void setEnableScale(boolean enableScale)
    {
        if (this.enableScale == enableScale) {
            return;
        }
        this.enableScale = enableScale;
        if (!enableScale && scaleFactor != 1.0F) {
            animateScale(scaleFactor, 1.0F);
        }
    }

    /**
     * Pinch listener; each onScale step multiplies the scale and moves the translation around the
     * pinch focus.
     */
    public class ScaleListener
        implements ScaleGestureDetector.OnScaleGestureListener
    {
        private ScaleListener() {}

        @Override
        public boolean onScale(ScaleGestureDetector detector)
        {
            final float _oldScaleFactor = scaleFactor;
            // The detector's factor is relative to the previous step, so it multiplies, and the
            // result is held in [minScale, maxScale]: 1.8 * 1.2 = 2.16 becomes 2.0 under the
            // default maximum.
            scaleFactor *= detector.getScaleFactor();
            scaleFactor =
                Math.max(minScale, Math.min(scaleFactor, maxScale));
            minTranslateX =
                (viewWidth - viewWidth * scaleFactor);
            minTranslateY =
                (viewHeight - scaleFactor * viewHeight);
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();
            // The translation moves by focus times the drop in scale and is not clamped here:
            // growing from 1.0 to 1.1 at focusX 400 gives dx = 400 * -0.1 = -40.
            final float _dsFactor = _oldScaleFactor - scaleFactor;
            final float dx = focusX * (_dsFactor),
                dy = focusY * (_dsFactor);
            setTranslationOf(ZoomRecyclerView.this,
                             translateX + dx,
                             translateY + dy);
            isScaling = true;
            invalidate();
            return true;
        }

        @Override public boolean onScaleBegin(ScaleGestureDetector detector)
        {
            return true;
        }

        /**
         * A pinch that ends at or below defaultScale animates back to defaultScale.
         */
        @Override public void onScaleEnd(ScaleGestureDetector detector)
        {
            if (scaleFactor <= defaultScale) {
                // The focus becomes the screen point that the current transform leaves in place, p
                // = -t / (s - 1): with translateX 100 and scale 0.5 that is 200. When s is 1 and t
                // is 0 this is 0/0, a NaN, which is replaced by 0.
                focusX = -translateX / (scaleFactor - 1.0F);
                focusY = -translateY / (scaleFactor - 1.0F);
                focusX = Float.isNaN(focusX) ? 0.0F : focusX;
                focusY = Float.isNaN(focusY) ? 0.0F : focusY;
                animateScaleOf(ZoomRecyclerView.this,
                               scaleFactor,
                               defaultScale);
            }
            isScaling = false;
        }
    }

    public class GestureListener
        extends GestureDetector.SimpleOnGestureListener
    {
        private GestureListener() {}

        /**
         * A double tap at defaultScale zooms to maxScale around the tap. Otherwise it returns to
         * defaultScale around the point the current transform leaves in place, or around the tap
         * when the scale is exactly 1.
         */
        @Override public boolean onDoubleTap(MotionEvent event)
        {
            final float _oldScale = scaleFactor, _newScale;
            if (scaleFactor == defaultScale) {
                focusX = event.getX();
                focusY = event.getY();
                _newScale = maxScale;
            } else {
                focusX = scaleFactor == 1.0F ? event.getX()
                                             : -translateX
                                                   / (scaleFactor - 1.0F);
                focusY = scaleFactor == 1.0F ? event.getY()
                                             : -translateY
                                                   / (scaleFactor - 1.0F);
                _newScale = defaultScale;
            }
            animateScaleOf(ZoomRecyclerView.this,
                           _oldScale,
                           _newScale);
            // SimpleOnGestureListener returns false here, so the double tap is not reported as
            // consumed.
            return super.onDoubleTap(event);
        }
    }
}
