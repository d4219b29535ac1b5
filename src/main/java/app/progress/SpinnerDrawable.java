/*
 * Draws an animated circular progress indicator: a spinning arc that grows and shrinks, which can
 * settle into a filled circle with a check mark or with an exclamation mark. Requests from start,
 * transitionTo and the visibility and bounds callbacks go through startState, which replaces the
 * single ValueAnimator. Each frame, updatePath rewrites arcPath and the angle fields, and draw
 * paints whatever state and spinning select. onBoundsChange must run before anything animates,
 * because it builds arcBounds and both mark paths; earlier start requests wait in pendingStart.
 * stop cancels the animator and puts the state fields back to their idle defaults.
 */
package app.progress;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * The state field picks the drawing mode, and spinning says whether the arc is still rotating or
 * the mark is being drawn.
 */
public class SpinnerDrawable extends Drawable implements Animatable {
    /**
     * Shared by every instance; updatePath uses it to shape the arc's start angle, so the tail
     * starts slowly and then catches up.
     */
    public static final Interpolator accelerateInterpolator = new AccelerateInterpolator();

    /**
     * Shapes the arc's end angle, so the head moves fast at first; the gap between the two curves
     * is the visible sweep.
     */
    public static final Interpolator decelerateInterpolator = new DecelerateInterpolator();

    public Paint paint;

    public RectF arcBounds;

    /**
     * Adding 0.5 before truncating rounds 4 dp to the nearest pixel: density 2.625 gives 10.5 +
     * 0.5 = 11 px, and density 1.5 gives 6 px.
     */
    public int strokeWidth = (int) (0.5 + 4 * Resources.getSystem().getDisplayMetrics().density);

    public float halfStrokeWidth = 0.5f * strokeWidth;

    public Path arcPath;

    public int primaryColor = 0xFF16E09D;

    public int secondaryColor = 0xFF16E09D;

    public int warningColor = 0xFFFF7533;

    /**
     * Length in milliseconds of one spin cycle; the check and warning animators use their own
     * fixed 200 ms.
     */
    public long duration = 800;

    /**
     * Angles in degrees, measured clockwise from the positive x axis as Path.addArc expects;
     * updatePath writes them and reads them back on the next frame.
     */
    public float startAngle, endAngle;

    /**
     * Added to both angles, so -90 starts the arc at the top of the circle.
     */
    public float rotationOffset = -90;

    public boolean spinning = false;

    public boolean dotVisible = false;

    /**
     * The start angle that the arc locks onto before it closes into a full ring; transitionTo sets
     * 200 for the check and -90 for the warning.
     */
    public int targetAngle = 200;

    /**
     * 0 for spin
     * 1 for check
     * 2 for warn
     * 3 for stop
     */
    public int state = 3;

    /**
     * Set only by transitionTo when leaving the stopped state, and reset to 3 by stop.
     */
    public int nextState = 3;

    public Path checkPath;

    public Path exclamationPath;

    /**
     * Holds checkPath or exclamationPath, whichever startState loaded, so updatePath can cut
     * partial segments of the mark.
     */
    public PathMeasure pathMeasure;

    public ProgressListener progressListener;

    /**
     * If we don't have bounds yet we can store an intent to spin
     * and then begin the animator once we have bounds.
     */
    public boolean boundsSet = false;

    /**
     * Set by start, and by onBoundsChange and setVisible when a running spin is interrupted;
     * startState clears it once bounds exist.
     */
    public boolean pendingStart = false;

    /**
     * Bound to the main looper, so runnables posted from updatePath run after the current frame's
     * update returns.
     */
    public Handler handler;

    /**
     * Clears no paint flags and forces anti-aliasing and bitmap filtering on every canvas this
     * drawable draws into.
     */
    public PaintFlagsDrawFilter drawFilter;

    public Animator.AnimatorListener animatorListener;

    public SpinnerDrawable() {
        paint = new Paint();

        paint.setColor(primaryColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);

        pathMeasure = new PathMeasure();

        arcPath = new Path();

        handler = new Handler(Looper.getMainLooper());

        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        animatorListener = new ProgressAnimatorListener(this);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        /**
         *  Calculate the largest arc bounds so we can scale
         *  the arc or path to match the measured view size.
         */
        int width = bounds.width();
        int height = bounds.height();

        // Integer division happens before widening, so an odd width of 101 gives a center 50.0 from
        // the left edge.
        float centerX = bounds.left + width / 2;
        float centerY = bounds.top + height / 2;

        // The stroke straddles the arc, so the radius is inset by half a stroke to keep it inside
        // the bounds; 100x80 bounds with an 8 px stroke give r = (80 - 8) / 2 = 36.
        int r = (int) ((Math.min(width, height) - (2 * halfStrokeWidth)) / 2);

        boolean running = animator != null && animator.isRunning();

        if (running) {
            // Stop the running animator while the paths are recalculated;
            // it is started again once the new bounds are set
            stop();
            // Set after stop, because stop clears pendingStart; the startState(0) below then
            // restarts the spin from state 0.
            pendingStart = true;
        }

        arcBounds = new RectF(centerX - r, centerY - r, centerX + r, centerY + r);

        /**
         * Calculate check mark path
         */
        checkPath = new Path();

        // 0.3490658503988659 radians = 20.0 degrees
        checkPath.moveTo(
                (float) (arcBounds.centerX() - r * Math.cos(0.3490658503988659)),
                (float) (arcBounds.centerY() - r * Math.sin(0.3490658503988659)));

        // The check's corner sits slightly left of and below the center, and the short first
        // stroke runs down to it from a point on the circle.
        checkPath.lineTo(
                arcBounds.centerX() - 0.103f * r,
                arcBounds.centerY() + 0.347f * r
        );

        // The long stroke rises up and to the right at 45 degrees for 0.72 r, since both offsets
        // use the sine of pi / 4.
        checkPath.lineTo(
                (float) (arcBounds.centerX() - 0.103f * r + 0.72f * r * Math.sin(0.7853981633974483)),
                (float) (arcBounds.centerY() + 0.347f * r - 0.72f * r * Math.sin(0.7853981633974483))
        );

        /**
         * Add exclamation mark path
         */
        exclamationPath = new Path();

        exclamationPath.moveTo(
                arcBounds.centerX(),
                arcBounds.centerY() - r
        );

        // The exclamation line runs from the top of the circle to a quarter radius below the
        // center, a length of 1.25 r; draw places the dot further down.
        exclamationPath.lineTo(
                arcBounds.centerX(),
                arcBounds.centerY() + r / 4f
        );

        boundsSet = true;

        if (pendingStart) {
            startState(0);
        }
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // The spin is restarted only when visibility actually changes, so repeated calls with the
        // same value do nothing.
        boolean changed = super.setVisible(visible, restart);

        if (changed) {
            // Remember whether the animator was running
            // when the drawable gets hidden
            if (!visible) {
                boolean running = animator != null && animator.isRunning();

                stop();

                // Read after stop, which clears pendingStart, so a drawable hidden while spinning
                // resumes spinning in state 0 when shown again, whatever state it was in.
                pendingStart = running;
            } else if (pendingStart) {
                // Start a pending animator if drawable is visible
                startState(0);
            }
        }

        return changed;
    }

    @Override
    public void start() {
        // Set first so a call made before onBoundsChange is kept and replayed once bounds arrive.
        pendingStart = true;
        startState(0);
    }

    public ValueAnimator animator;

    /**
     * Requires bounds; without them it returns, and only start and the bounds and visibility paths
     * keep the request in pendingStart. Values other than 0, 1 and 2 cancel the old animator and
     * store the state without starting a new one.
     */
    public final void startState(int nextState) {
        // Defer the start request until bounds are set.
        if (boundsSet) {
            pendingStart = false;
        } else {
            return;
        }

        // Filter out animator restart requests
        // when already running.
        if (spinning && nextState == 0)
            return;

        // Get rid of any old animators
        if (animator != null) {
            animator.cancel();
            // Listeners are removed so frames from the cancelled animator can no longer change the
            // shared path and angle fields.
            animator.removeAllUpdateListeners();
        }

        state = nextState;

        if (nextState == 0) {
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);

            animator.setDuration(duration);
            // An infinite restart makes the fraction run from 0 to 1 again every 800 ms; the angle
            // formulas give a full sweep cycle for each run.
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setInterpolator(new LinearInterpolator());
            animator.addListener(animatorListener);
            animator.addUpdateListener(new ProgressFractionListener(this));

            this.animator = animator;

            this.animator.start();
            spinning = true;
        } else if (nextState == 1) {
            spinning = false;

            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);

            animator.setRepeatCount(0);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(200);
            animator.addListener(animatorListener);
            animator.addUpdateListener(new ProgressSpinListener(this));

            this.animator = animator;

            // Loaded before the animator starts, so the measure already holds the mark when
            // updatePath's non-spinning branch first asks for its length.
            pathMeasure.setPath(checkPath, false);
            this.animator.start();
        } else if (nextState == 2) {
            spinning = false;
            // The warning dot stays hidden while the exclamation line is drawn in.
            dotVisible = false;

            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);

            animator.setRepeatCount(0);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(200);
            animator.addListener(animatorListener);
            animator.addUpdateListener(new ProgressSweepListener(this));

            this.animator = animator;

            pathMeasure.setPath(exclamationPath, false);
            this.animator.start();
        }
    }

    /**
     * With the default interpolators the start is offset + 540 f squared and the end is offset +
     * 540 (1 - (1 - f) squared), so the sweep is 1080 f (1 - f). At f = 0.5 with offset -90, the
     * arc runs from 45 to 315, a peak sweep of 270 degrees.
     */
    public final void updatePath(float fraction) {
        float interpolateFraction = accelerateInterpolator.getInterpolation(fraction);
        float interpolateScaleFraction = decelerateInterpolator.getInterpolation(fraction);

        arcPath.reset();

        if (state == 1) {
            if (!spinning) {
                float pathLength = pathMeasure.getLength();

                // At f = 1 the segment runs from 35 percent of the mark's length to its end, so
                // the first part of the short stroke is left out.
                float start = pathLength * fraction * 0.35f;
                float stop = pathLength * interpolateScaleFraction;

                pathMeasure.getSegment(start, stop, arcPath, true);

                return;
            } else {
                // Reached only while spinning in state 1. Once the sweep is within 10 degrees of a
                // full circle, a near-complete ring is drawn and follow-up work is posted to the
                // main thread.
                if (Math.abs(endAngle - startAngle - 360f) <= 10f || endAngle - startAngle >= 360f) {
                    arcPath.addArc(arcBounds, startAngle, 359.9f);

                    handler.post(new ProgressPhaseOneRunnable(this));

                    return;
                } else {
                    // Keep rotating until the arc reaches the target angle

                    // Target path event
                    if (Math.abs(startAngle % 360f - targetAngle) <= 2) {
                        startAngle = targetAngle;
                        endAngle = rotationOffset +
                                interpolateScaleFraction * 540;

                        // Start color transition
                        Integer evaluate = (Integer) new ArgbEvaluator()
                                .evaluate(
                                        interpolateScaleFraction,
                                        primaryColor,
                                        secondaryColor);

                        paint.setColor(evaluate);

                        arcPath.addArc(arcBounds, startAngle, endAngle - startAngle);

                        return;
                    }

                    // Phase one event
                    if (Math.abs(rotationOffset - 90f) <= 10f && (rotationOffset + interpolateFraction * 540f) % 360f - targetAngle <= 10f && (rotationOffset + interpolateFraction * 540f) % 360f - targetAngle >= 0f) {
                        startAngle = interpolateFraction * 540 + rotationOffset;
                        endAngle = rotationOffset + interpolateScaleFraction * 540;

                        arcPath.addArc(arcBounds, startAngle, endAngle - startAngle);

                        // Shift the angles so the arc continues from the target angle
                        rotationOffset = rotationOffset + targetAngle - startAngle;
                        endAngle = endAngle + targetAngle - startAngle;
                        startAngle = targetAngle;

                        return;
                    }

                    startAngle = interpolateFraction * 540 + rotationOffset;
                    endAngle = rotationOffset + interpolateScaleFraction * 540;
                }
            }
        } else if (state == 2) {
            if (!spinning) {
                float pathLength = pathMeasure.getLength();

                // At f = 1 the segment starts 30 percent down the 1.25 r line, so the visible
                // stroke runs from 0.625 r above the center to 0.25 r below it.
                float start = pathLength * fraction * 0.3f;
                float stop = pathLength * interpolateScaleFraction;

                pathMeasure.getSegment(start, stop, arcPath, true);

                return;
            } else {
                if (Math.abs(endAngle - startAngle - 360f) <= 10f || endAngle - startAngle >= 360f) {
                    arcPath.addArc(arcBounds, startAngle, 359.9f);

                    handler.post(new ProgressPhaseTwoRunnable(this));

                    return;
                } else {
                    // Keep rotating until the arc reaches the target angle

                    // Target path event
                    if (Math.abs(startAngle % 360f - targetAngle) <= 2) {
                        startAngle = targetAngle;
                        endAngle = rotationOffset +
                                interpolateScaleFraction * 540;

                        // Start color transition
                        Integer evaluate = (Integer) new ArgbEvaluator()
                                .evaluate(
                                        interpolateScaleFraction,
                                        primaryColor,
                                        warningColor);

                        paint.setColor(evaluate);

                        arcPath.addArc(arcBounds, startAngle, endAngle - startAngle);

                        return;
                    }

                    // Phase one event
                    if (Math.abs(rotationOffset + 90f) <= 10f && (rotationOffset + interpolateFraction * 540f) % 360f - targetAngle <= 10f && (rotationOffset + interpolateFraction * 540f) % 360f - targetAngle >= 0f) {
                        startAngle = interpolateFraction * 540 + rotationOffset;
                        endAngle = rotationOffset + interpolateScaleFraction * 540;

                        arcPath.addArc(arcBounds, startAngle, endAngle - startAngle);

                        // Shift the angles so the arc continues from the target angle
                        rotationOffset = rotationOffset + targetAngle - startAngle;
                        endAngle = endAngle + targetAngle - startAngle;
                        startAngle = targetAngle;

                        return;
                    }

                    startAngle = interpolateFraction * 540 + rotationOffset;
                    endAngle = rotationOffset + interpolateScaleFraction * 540;
                }
            }
        } else if (state == 0) {
            startAngle = interpolateFraction * 540 + rotationOffset;
            endAngle = rotationOffset + interpolateScaleFraction * 540;
        } else {
            // In the stopped state arcPath is left empty by the reset above.
            return;
        }

        arcPath.addArc(arcBounds, startAngle, endAngle - startAngle);
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * From state 0 the running spin animator is kept, and only the branch updatePath takes
     * changes. From state 3 a spin is started with the matching rotation offset. In any other
     * state, a different target stops the drawable and a matching one is ignored.
     */
    public void transitionTo(int nextState) {
        if (state == 0) {
            if (nextState == 1) {
                targetAngle = 200;
                state = 1;
            } else if (nextState == 2) {
                targetAngle = -90;
                state = 2;
            }
        } else if (state == 3) {
            if (nextState == 0) {
                startState(nextState);
            } else if (nextState == 1) {
                rotationOffset = 90;

                startState(0);

                // Written after startState, which does not touch this field; if bounds are
                // missing, startState returns early and state stays 3.
                this.nextState = 1;
            } else if (nextState == 2) {
                rotationOffset = -90;

                startState(0);

                this.nextState = 2;
            }
        } else {
            if (state != nextState) {
                stop();
            }
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.setDrawFilter(drawFilter);

        // Reset every frame because the finished branches widen the stroke.
        paint.setStrokeWidth(strokeWidth);

        if (state == 1) {
            if (spinning) {
                canvas.drawPath(arcPath, paint);
            } else {
                paint.setColor(secondaryColor);

                canvas.drawCircle(arcBounds.centerX(), arcBounds.centerY(), arcBounds.width() / 2f, paint);

                if (secondaryColor == 0xFF16E09D)
                    paint.setColor(0xFF16E05A);

                // The corner effect rounds the check's joint; it is cleared again after drawing so
                // it does not carry over to other paths.
                paint.setPathEffect(new CornerPathEffect(2));
                paint.setStrokeWidth(1.25f * strokeWidth);

                canvas.drawPath(arcPath, paint);

                paint.setPathEffect(null);
            }
        } else if (state == 2) {
            if (spinning) {
                canvas.drawPath(arcPath, paint);
            } else {
                paint.setColor(warningColor);

                canvas.drawCircle(arcBounds.centerX(), arcBounds.centerY(), arcBounds.width() / 2f, paint);

                if (warningColor == 0xFFFF7533)
                    paint.setColor(0xFFFF5533);

                canvas.drawPath(arcPath, paint);

                if (dotVisible) {
                    paint.setStrokeWidth(1.2f * strokeWidth);

                    // With width 2 r this puts the dot 0.55 r below the center, below the line's
                    // end at 0.25 r.
                    canvas.drawPoint(arcBounds.centerX(), arcBounds.centerY() + 1.10f * arcBounds.width() / 4f, paint);
                }
            }
        } else if (state == 0) {
            paint.setColor(primaryColor);

            canvas.drawPath(arcPath, paint);
        }
    }

    @Override
    public int getOpacity() {
        // Translucent, because the ring and marks leave most of the bounds uncovered.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void stop() {
        // When no animator exists, only this flag is cleared and the other state fields stay as
        // they were.
        pendingStart = false;

        if (animator != null) {
            animator.cancel();
            animator.removeAllUpdateListeners();

            state = 3;
            nextState = 3;
            pendingStart = false;
            animator = null;
            spinning = false;
            dotVisible = false;
            targetAngle = 200;
            // Restores the default offset so the next plain spin starts from the top of the circle
            // again.
            rotationOffset = -90;

            paint.setColor(primaryColor);
            paint.setStrokeWidth(strokeWidth);
        }
    }

    // Static accessors used by the animation listeners and runnables

    public static ProgressListener getProgressListener(SpinnerDrawable drawable) {
        return drawable.progressListener;
    }

    /**
     * Passes the fraction straight to updatePath, which only changes arcPath and the angle fields;
     * nothing redraws until draw is called.
     */
    public static void applyFraction(SpinnerDrawable drawable, float fraction) {
        drawable.updatePath(fraction);
    }

    public static void enterState(SpinnerDrawable drawable, int state) {
        drawable.startState(state);
    }

    /**
     * Returns the value it stored, as the other setters below do.
     */
    public static boolean setDotVisible(SpinnerDrawable drawable, boolean dotVisible) {
        drawable.dotVisible = dotVisible;
        return dotVisible;
    }

    public static float setRotationOffset(SpinnerDrawable drawable, float rotationOffset) {
        drawable.rotationOffset = rotationOffset;
        return rotationOffset;
    }

    public static int getState(SpinnerDrawable drawable) {
        return drawable.state;
    }

    public static int setState(SpinnerDrawable drawable, int state) {
        drawable.state = state;
        return state;
    }

    public static int getNextState(SpinnerDrawable drawable) {
        return drawable.nextState;
    }

    public static int setTargetAngle(SpinnerDrawable drawable, int targetAngle) {
        drawable.targetAngle = targetAngle;
        return targetAngle;
    }

    public static int getTargetAngle(SpinnerDrawable drawable) {
        return drawable.targetAngle;
    }

    public static boolean isSpinning(SpinnerDrawable drawable) {
        return drawable.spinning;
    }

    public static float getRotationOffset(SpinnerDrawable drawable) {
        return drawable.rotationOffset;
    }

    public static float getStartAngle(SpinnerDrawable drawable) {
        return drawable.startAngle;
    }

    public static float getEndAngle(SpinnerDrawable drawable) {
        return drawable.endAngle;
    }

    /**
     * Callback interface taking the current state, the pending next state and a finished flag;
     * setProgressListener stores one instance, and getProgressListener returns it.
     */
    public interface ProgressListener {
        void onProgress(int state, int nextState, boolean finished);
    }
}
