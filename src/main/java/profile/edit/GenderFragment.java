/*
 * Offers two rows; tapping one shows its check mark, hides the other and saves the gender through
 * saveInfo, 1 for the boy row and 0 for the girl row. After a successful save, onSaveSuccess
 * clears the hidden gender flag and replaces the page with BirthdayFragment. The title bar's left
 * button ends the activity through GenderSkipClickListener without saving a gender.
 */
package profile.edit;

import com.iqiyi.flag.R;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.passport.helper.PassportUtilsKt;
import psdk.widget.PTB;

/**
 * MultiEditInfoGenderUI
 * 编辑个人信息（性别选择界面）
 */
public class GenderFragment extends BaseEditInfoFragment {
    public View boyChoice;
    public View girlChoice;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.psdk_multieditinfo_gender, container, false);
        final PTB ptb = (PTB) root.findViewById(R.id.phoneTitleLayout);
        View boy = root.findViewById(R.id.rl_boy);
        View girl = root.findViewById(R.id.rl_girl);
        boyChoice = root.findViewById(R.id.boy_choice);
        girlChoice = root.findViewById(R.id.girl_choice);

        boy.setOnClickListener(new BoyChoiceClickListener(this));
        girl.setOnClickListener(new GirlChoiceClickListener(this));

        ptb.getLeftTextTv().setOnClickListener(new GenderSkipClickListener(this));

        return root;
    }

    @Override
    public void onSaveSuccess() {
        PassportUtilsKt.setGenderHidden(false);
        activity.showFragment(new BirthdayFragment(), "MultiEditInfoBirthdayUI", true);
    }

    /**
     * Visibility is switched before the request goes out, so the check mark shows even if the save
     * later fails.
     */
    public static void selectBoy(GenderFragment fragment) {
        fragment.boyChoice.setVisibility(View.VISIBLE);
        fragment.girlChoice.setVisibility(View.GONE);
        fragment.saveInfo("", "", "1");
    }

    public static void selectGirl(GenderFragment fragment) {
        fragment.girlChoice.setVisibility(View.VISIBLE);
        fragment.boyChoice.setVisibility(View.GONE);
        fragment.saveInfo("", "", "0");
    }
}
