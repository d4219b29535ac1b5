/*
 * Builds and shows short toasts with a custom layout. makeToast picks CompatToast on API 25 so
 * that version's handler wrapping applies. It inflates toast_tips_default, writes the message into
 * its message view, and centers the toast horizontally 75 dp above the bottom edge. The showToast
 * overloads skip a null context, and the remaining methods forward to them.
 */
package app.passport.helper;

import com.iqiyi.flag.R;
import android.content.Context;
import android.os.Build;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import passport.helper.PassportUtils;

public class ToastUtils {

    /**
     * Computed once when the class loads, converting 75 dp to pixels.
     */
    public static final int toastYOffset = PassportUtils.dpToPx(75.f);

    public static Toast makeToast(Context context, CharSequence message, int duration) {
        Toast toast;
        if (Build.VERSION.SDK_INT == 25) {
            toast = new CompatToast(context);
        } else {
            toast = new Toast(context);
        }
        // Inflated with no parent, so the view is attached only through setView.
        View toastLayout = LayoutInflater.from(context).inflate(R.layout.toast_tips_default, null);
        TextView textView = (TextView) toastLayout.findViewById(R.id.message);
        textView.setText(message);
        toast.setView(toastLayout);
        toast.setDuration(duration);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, toastYOffset);
        return toast;
    }

    public static void showToast(Context context, @StringRes int msgID) {
        if (context == null) {
            return;
        }
        // The string resource is resolved from the given context before the toast is built.
        Toast toast = makeToast(context, context.getText(msgID), Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast toast = makeToast(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    // Other names callers use for the two methods above.
    public static void show(Context context, @StringRes int msgID) {
        showToast(context, msgID);
    }

    public static void show(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showToastRes(Context context, @StringRes int msgID) {
        showToast(context, msgID);
    }

    public static void showToastText(Context context, String msg) {
        showToast(context, msg);
    }

    public static void toast(Context context, String msg) {
        showToast(context, msg);
    }
}
