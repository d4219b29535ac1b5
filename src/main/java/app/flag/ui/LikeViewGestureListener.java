/*
 * Turns GestureDetector callbacks into LikeView state changes and LikeListener calls. A long press
 * triggers a like, and vertical movement beyond touchSlop cancels it. A tap within
 * doubleTapTimeout of lastTapTime is consumed and its point is stored as pivotX and pivotY.
 * onSingleTapConfirmed then compares against that point to decide whether to ask canTriggerLike.
 * All state lives in LikeView fields that this listener reads and writes directly, so it shares
 * that state with the view.
 */
package app.flag.ui;

import android.content.Context;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.iqiyi.flag.app.view.LikeView;

import org.jetbrains.annotations.Nullable;

public final class LikeViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    public LikeViewGestureListener(LikeView likeView, Context context) {
        this.likeView = likeView;
    }

    public final LikeView likeView;

    @Override
    public boolean onDown(@Nullable MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(@Nullable MotionEvent e) {
        long tapTime = SystemClock.elapsedRealtime();
        // Example: with lastTapTime 1000 ms and a timeout of 300, a tap at 1200 falls inside the
        // window, so its point and time are stored and it is consumed. A tap at 1400 gets default
        // handling.
        if (tapTime - likeView.lastTapTime > likeView.doubleTapTimeout) {
            return super.onSingleTapUp(e);
        }
        if (e != null) {
            likeView.pivotX = e.getX();
            likeView.pivotY = e.getY();
            likeView.lastTapTime = tapTime;
        }
        return true;
    }

    @Override
    public boolean onScroll(@Nullable MotionEvent e1, @Nullable MotionEvent e2, float distanceX, float distanceY) {
        if (e1 == null || e2 == null) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
        // A distanceY of exactly zero resets the reference Y to the current finger position, so
        // deltaY measures movement from there.
        if (distanceY == 0f) {
            likeView.touchY = e2.getY();
        }
        float deltaY = likeView.touchY - e2.getY();
        // Movement in either direction counts. For example, touchY 500 with the finger at 470
        // gives deltaY 30, which cancels the like if touchSlop is below 30.
        if (deltaY < -likeView.touchSlop || deltaY > likeView.touchSlop) {
            LikeView.LikeListener listener = likeView.listener;
            if (listener != null) {
                listener.onLikeCancelled();
            }
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapConfirmed(@Nullable MotionEvent e) {
        if (e != null) {
            // A confirmed tap at exactly the stored pivot point gets default handling instead of
            // being offered to the listener.
            if (e.getX() == likeView.pivotX && e.getY() == likeView.pivotY) {
                return super.onSingleTapConfirmed(e);
            }
        }
        LikeView.LikeListener listener = likeView.listener;
        return (listener == null) ?super.onSingleTapConfirmed(e):listener.canTriggerLike();
    }

    @Override
    public void onLongPress(@Nullable MotionEvent e) {
        LikeView.LikeListener listener = likeView.listener;
        if (listener != null) {
            listener.onLikeTriggered();
        }
    }

    @Override
    public boolean onDoubleTap(@Nullable MotionEvent e) {
        if (e != null) {
            // Stamping lastTapTime here opens the window that onSingleTapUp checks for the taps
            // that follow.
            likeView.lastTapTime = SystemClock.elapsedRealtime();
        }
        LikeView.LikeListener listener = likeView.listener;
        if (listener != null) {
            return listener.isLiking();
        }
        return super.onDoubleTap(e);
    }
}
