/*
 * Base for the profile editing pages: it binds to the hosting activity on attach and applies the
 * theme once the view exists. saveInfo shows a loading state and sends the three fields to
 * PluginUtils.updateProfileInfo with a SaveInfoCallback, which later calls the subclass's
 * onSaveSuccess.
 */
package profile.edit;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import org.velreren.android.video.ui.account.editinfo.MultiEditInfoActivity;

import android.support.v4.app.Fragment;
import app.passport.helper.PassportHelper;
import com.iqiyi.flag.R;
import app.plugin.util.PluginUtils;

public abstract class BaseEditInfoFragment extends Fragment {
    /**
     * Set in onAttach(Context). The cast requires the host to be a MultiEditInfoActivity.
     */
    public MultiEditInfoActivity activity;

    public abstract void onSaveSuccess();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MultiEditInfoActivity) context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        PassportHelper.applyThemeToWindow(activity);
    }

    /**
     * Callers pass empty strings for fields they do not edit; SaveInfoCallback copies only
     * non-empty values into the locally stored user info.
     */
    public void saveInfo(String nickname, String birthday, String gender) {
        activity.showLoading(getString(R.string.psdk_tips_saving), false);
        PluginUtils.updateProfileInfo(nickname, gender, birthday, "", "", "",
            new SaveInfoCallback(this, nickname, birthday, gender));
    }
}
