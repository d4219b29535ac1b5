/*
 * Defines a recovery view whose default accepts every recovery and, when shown, replaces the
 * activity's content with a centered under_recovery string label. Its start and end hooks do
 * nothing.
 */
package plugin.dex;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.iqiyi.flag.R;

public interface RecoveryView {

    public static class DefaultRecoveryView implements RecoveryView {

        public boolean canRecover(Context context, String packageName, String className) {
            return true;
        }

        public void onRecoveryStart(Context context, String packageName, String className) {
        }

        public void showRecovery(Activity activity, String packageName, String className) {
            TextView textView = new TextView(activity);
            textView.setText(R.string.under_recovery);
            FrameLayout frameLayout = new FrameLayout(activity);
            // -2 is wrap_content for both width and height, so the label sizes to its text and
            // CENTER places it mid-frame.
            frameLayout.addView(textView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
            activity.setContentView(frameLayout);
        }

        public void onRecoveryEnd(Context context, String packageName, String className) {
        }
    }
}
