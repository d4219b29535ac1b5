/*
 * Toast subclass that, on API level 25 only, uses reflection to replace the toast's internal
 * handler with SafeHandler. SafeHandler forwards every message to the original handler but
 * swallows WindowManager.BadTokenException. The reflected Field objects are cached in static
 * fields shared by all instances.
 */
package app.passport.helper;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

import app.plugin.util.PluginUtils;

public class CompatToast extends Toast {

    public static Field tnField;
    public static Field handlerField;

    public CompatToast(Context context) {
        super(context);
        // On API 25 the toast's internal handler is wrapped so a BadTokenException does not crash the app
        if (Build.VERSION.SDK_INT == 25) {
            try {
                if (tnField == null) {
                    tnField = Toast.class.getDeclaredField("mTN");
                    tnField.setAccessible(true);
                }
                Object obj = tnField.get(this);
                // The handler field is looked up once; later instances reuse the cached Field.
                if (obj != null && handlerField == null) {
                    handlerField = obj.getClass().getDeclaredField("mHandler");
                    handlerField.setAccessible(true);
                }
                if (handlerField != null) {
                    Handler originHandler = (Handler) handlerField.get(obj);
                    handlerField.set(obj, new SafeHandler(originHandler));
                }
            } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
                // If a field is missing or cannot be accessed, the error is logged and the toast
                // keeps its original handler.
                PluginUtils.logException(e);
            }
        }
    }

    private static class SafeHandler extends Handler {
        public final Handler target;

        public SafeHandler(Handler target) {
            this.target = target;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // Calls the wrapped handler's handleMessage directly, so its own message logic
                // still runs.
                this.target.handleMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
    }

}
