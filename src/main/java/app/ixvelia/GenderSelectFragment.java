/*
 * Half-screen page for picking a gender. createView connects the radio group to
 * GenderCheckListener, save to SaveClickListener and close to GenderCloseClickListener. Those
 * listeners and SaveResultCallback reach the fragment through the static accessors. After a
 * successful save, finishEditing runs goNextOrBack, which opens the birthday page if it is still
 * hidden or else finishes the activity.
 */
package app.ixvelia;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.login.qr.LoginPageBase;
import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import passport.pingback.PassportPingback;

public class GenderSelectFragment extends LoginPageBase {

    public View rootView;
    public TextView titleView;
    public ImageView closeButton;
    public RadioGroup genderGroup;
    public TextView saveButton;

    /**
     * Holds "-1" until GenderCheckListener sets "1" or "0"; SaveClickListener sends whatever value
     * is here.
     */
    public String gender = "-1";

    @Override
    @NonNull
    public View createView(Bundle savedInstanceState) {
        rootView = View.inflate(activity, R.layout.psdk_half_info_gender_select, null);
        titleView = rootView.findViewById(R.id.psdk_half_info_title);
        closeButton = rootView.findViewById(R.id.psdk_half_info_close);
        genderGroup = rootView.findViewById(R.id.psdk_half_info_gender_group);
        saveButton = rootView.findViewById(R.id.psdk_half_info_save);

        titleView.setText(R.string.psdk_half_info_select_gender_title);
        genderGroup.setOnCheckedChangeListener(new GenderCheckListener(this));
        saveButton.setOnClickListener(new SaveClickListener(this));
        closeButton.setOnClickListener(new GenderCloseClickListener(this));
        PassportPingback.sendEmbedSimpleAltPingback("psprt_embed_gend");
        return rootView;
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    public final void goNextOrBack() {
        // Clears the gender-hidden flag first, so later checks no longer treat gender as missing.
        PassportUtilsKt.setGenderHidden(false);
        if (PassportUtilsKt.isBirthdayHidden()) {
            removeFragment();
            BirthFragment.show(activity);
        } else {
            finishActivity();
        }
    }

    public static void launch(LiteAccountActivity activity) {
        GenderSelectFragment fragment = new GenderSelectFragment();
        fragment.showFragment(activity, "LiteGenderUI");

    }

    /**
     * SaveResultCallback calls this on both error and success to undo the disabled button and
     * loading message set by SaveClickListener.
     */
    public void restoreSaveButton() {
        saveButton.setEnabled(true);
        activity.hideLoading();
    }

    public static String getGender(GenderSelectFragment self) {
        return self.gender;
    }

    /**
     * Returns the value it stores, so the call can also be used as an expression.
     */
    public static String setGender(GenderSelectFragment self, String gender1) {
        self.gender = gender1;
        return gender1;
    }

    public static TextView getSaveButton(GenderSelectFragment self) {
        return self.saveButton;
    }

    public static LiteAccountActivity getActivityForCallback(GenderSelectFragment self) {
        return self.activity;
    }

    public static LiteAccountActivity getActivityForSave(GenderSelectFragment self) {
        return self.activity;
    }

    public static LiteAccountActivity getActivityForFailure(GenderSelectFragment self) {
        return self.activity;
    }

    public static LiteAccountActivity getActivityForSuccess(GenderSelectFragment self) {
        return self.activity;
    }

    public static void finishEditing(GenderSelectFragment self) {
        self.goNextOrBack();
    }
}
