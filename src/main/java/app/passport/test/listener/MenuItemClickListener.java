/*
 * Dispatches taps on a list of test menu rows by their position: one row opens the phone account
 * flow, one starts another activity by class name, one copies text to the clipboard and one logs
 * out.
 */
package app.passport.test.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.velreren.android.video.ui.account.PassportTestActivity;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import app.device.util2.SessionHelper;

public class MenuItemClickListener implements AdapterView.OnItemClickListener {

    private final PassportTestActivity activity;

    public MenuItemClickListener(PassportTestActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 and any position above 4 do nothing, so adding a row means adding a case here
        // that matches the row's position in the list.
        switch (position) {
            case 0:
                break;
            case 1:
                activity.getActivity();
                PassportUtilsKt.startPhoneAccount(activity, -2, null, false, -1);
                break;
            case 2:
                Intent intent = new Intent();
                // The target activity is named by a string, so renaming it is not caught at
                // compile time; if no such activity exists, startActivity throws
                // ActivityNotFoundException.
                intent.setClassName(activity.getPackageName(), "org.velreren.android.video.activitys.SearchLogActivity");
                // The "text" extra carries this activity's fully qualified class name.
                intent.putExtra("text", PassportTestActivity.class.getName());
                activity.startActivity(intent);
                break;
            case 3:
                String str = "Demo demo";
                ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setPrimaryClip(ClipData.newPlainText(null, str));
                activity.getActivity();
                // The toast shows a fixed prefix followed by the copied text, here "Demo demo".
                ToastUtils.showToast(activity, "已复制:" + str);
                break;
            case 4:// logout
                SessionHelper.logout();
                break;
        }
    }

}
