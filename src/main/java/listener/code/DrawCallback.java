package listener.code;

import psdk.widget.PVCE;

/**
 * The cursor blink of the code input (PVCE): each run flips the drawn cursor, redraws and runs
 * again half a second later on the view's handler.
 */
public final class DrawCallback implements Runnable {
    public final PVCE target;

    public DrawCallback(PVCE target) {
        this.target = target;
    }

    @Override
    public void run() {
        PVCE.setCursorShown(target, !PVCE.isCursorShown(target));
        target.invalidate();
        PVCE.getHandler(target).postDelayed(this, 500);
    }
}
