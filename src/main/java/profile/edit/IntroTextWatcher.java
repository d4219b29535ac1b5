/*
 * Watches the text field of NicknameEditFragment. On each change it shows or hides the clear
 * button and checks the length against the fragment's maximum. Overlong input is trimmed with a
 * toast; otherwise a used/max counter is shown. It then refreshes the save button. All fragment
 * state is reached through the static accessors of NicknameEditFragment.
 */
package profile.edit;

import com.iqiyi.flag.R;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import app.passport.helper.StringUtils;
import app.passport.helper.ToastUtils;
import passport.helper.PassportUtils;

public class IntroTextWatcher
        implements TextWatcher
{
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        String nicknameText = String.valueOf(s);
        // 设置清除按钮可见性
        if (PassportUtils.isEmptyOrNull(nicknameText) && NicknameEditFragment.getClearButton(owner) != null)
        {
            NicknameEditFragment.getClearButton(owner).setVisibility(View.INVISIBLE);
        } else if (NicknameEditFragment.getClearButton(owner) != null)
        {
            NicknameEditFragment.getClearButton(owner).setVisibility(View.VISIBLE);
        }
        //处理可输入个数
        int len = StringUtils.getByteLength(nicknameText);
        if (len > NicknameEditFragment.getMaxLength(owner))
        {
            // 删除多余输入的字
            if (NicknameEditFragment.getEditType(owner) == 1)
            {
                ToastUtils.showToast(NicknameEditFragment.getFragmentActivity(owner), R.string.psdk_half_info_nickname_within_number);
                NicknameEditFragment.limitText(owner, nicknameText, 30);
            } else
            {
                ToastUtils.showToast(NicknameEditFragment.getBaseActivity(owner), R.string.psdk_intro_max);
                NicknameEditFragment.limitText(owner, nicknameText, 280);
            }
        } else
        {
            // 当前已经输入字数
            NicknameEditFragment.getCountTips(owner).setText(String.valueOf(len) + "/" + NicknameEditFragment.getMaxLength(owner));
        }
        // Runs after both the overflow and the normal path.
        NicknameEditFragment.updateSaveButton(owner);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }

    public IntroTextWatcher(NicknameEditFragment nfa)
    {
        this.owner = nfa;
    }

    public final NicknameEditFragment owner;
}
