package profile.edit;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import org.velreren.android.video.ui.account.editinfo.MultiEditInfoActivity;

import a.b.i.a.j_2;
import app.passport.helper.PassportHelper;
import app.passport.test.listener.PassportStrings;
import app.plugin.util.PluginUtils;

public abstract class BaseEditInfoFragment extends j_2 {
    /**
     * Set in a(Context). The cast requires the host to be a MultiEditInfoActivity.
     */
    public MultiEditInfoActivity activity;

    public abstract void onSaveSuccess();

    @Override
    public void a(Context context) {
        super.a(context);
        activity = (MultiEditInfoActivity) context;
    }

    @Override
    public void a(View view, @Nullable Bundle savedInstanceState) {
        PassportHelper.applyThemeToWindow(activity);
    }

    /**
     * The order here is nickname, birthday, gender, but updateProfileInfo takes nickname, gender,
     * birthday. Pages pass "" for fields they do not edit.
     */
    public void saveInfo(String nickname, String birthday, String gender) {
        activity.showLoading(c(PassportStrings.psdk_tips_saving), false);
        PluginUtils.updateProfileInfo(nickname, gender, birthday, "", "", "",
            new SaveInfoCallback(this, nickname, birthday, gender));
    }
}
