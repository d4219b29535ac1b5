package app.placeholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Watches an activity's content for the soft keyboard (the visible frame shrinking by more than a
 * quarter of the window) and tells a listener of each change of the visible frame, of the keyboard showing or
 * hiding, and of its height. The last height seen is kept in keyboardHeight.
 */
public final class KeyboardUtils {
    public static int keyboardHeight;

    private KeyboardUtils() {
    }

    public interface KeyboardListener {
        void onKeyboardStateChanged(boolean visible);

        void onKeyboardHeightChanged(int height);

        void onLayoutChanged(boolean visible, Rect visibleFrame, View content);
    }

    /** Returns the layout listener it adds, which removeKeyboardListener takes back. */
    public static ViewTreeObserver.OnGlobalLayoutListener addKeyboardListener(Activity activity, final KeyboardListener listener) {
        final View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            boolean visible;
            final Rect lastFrame = new Rect();

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                content.getWindowVisibleDisplayFrame(frame);
                int rootHeight = content.getRootView().getHeight();
                int height = rootHeight - frame.bottom;
                boolean nowVisible = height > rootHeight / 4;
                if (!frame.equals(lastFrame)) {
                    lastFrame.set(frame);
                    listener.onLayoutChanged(nowVisible, frame, content);
                }
                if (nowVisible != visible) {
                    visible = nowVisible;
                    listener.onKeyboardStateChanged(nowVisible);
                }
                if (nowVisible && height != keyboardHeight) {
                    keyboardHeight = height;
                    listener.onKeyboardHeightChanged(height);
                }
            }
        };
        if (content != null) {
            content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
        return layoutListener;
    }

    public static void removeKeyboardListener(Activity activity, ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (content != null && layoutListener != null) {
            content.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
