/*
 * Runs the nickname and avatar page; most of its work goes to an EditNameIconViewHolder created in
 * onCreateView. The holder calls back through the EditPageView methods here to toggle the save
 * button and the loading dialog. Saving checks the nickname length, hides the keyboard and calls
 * saveInfo. On success the hidden nick flag is cleared, EditNameIconViewHolder.shouldFinishOnBack
 * is set and GenderFragment takes over. When the view goes away, the holder's temporary image and
 * the QQ temporary file are deleted.
 */
package profile.edit;

import com.iqiyi.flag.R;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.StringUtils;
import app.passport.helper.ToastUtils;
import app.device.util2.SessionHelper;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;
import passport.pingback.PassportPingback;
import app.sync.PassportUiHandler;
import app.placeholder.KeyboardUtils;
import psdk.widget.PDV;
import psdk.widget.PTB;

/**
 * MultiEditInfoNameIconUI
 * 编辑个人信息（昵称、头像选择界面）
 */

public class NameIconFragment extends BaseEditInfoFragment implements View.OnClickListener, EditPageView {
    public EditNameIconViewHolder nameHelper;
    public TextView saveButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.psdk_multieditinfo_nameicon, container, false);
        // The holder gets this fragment as both the EditPageView and the click listener, plus the
        // saved state, where onSaveInstanceState stores the avatar path under mAvatarPath.
        nameHelper = new EditNameIconViewHolder(activity, this, this, root, savedInstanceState);
        // set views
        nameHelper.avatarImage = (PDV) root.findViewById(R.id.iv_avatar);
        nameHelper.nameInput = (EditText) root.findViewById(R.id.tv_nickname);
        saveButton = (TextView) root.findViewById(R.id.tv_save);
        nameHelper.setNameEditable( false);
        nameHelper.avatarImage.setOnClickListener(this);
        // A tap on the nickname field only sends the psprt_nkname pingback, through
        // NicknameStatsClickListener.
        nameHelper.nameInput.setOnClickListener(new NicknameStatsClickListener(this));
        // header
        final PTB ptb = (PTB) root.findViewById(R.id.phoneTitleLayout);
        ptb.getLeftTextTv().setOnClickListener(new NameBackClickListener(this));
        // setup button
        final View oauthQQ = root.findViewById(R.id.rl_importqq);
        final View oauthWechat = root.findViewById(R.id.rl_importwx);
        saveButton.setOnClickListener(this);

        // QQ import is only offered when available
        if(((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.isQqAvailable(activity)) {
            oauthQQ.setOnClickListener(this);
        } else {
            oauthQQ.setVisibility(View.GONE);
        }

        ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.refresh();
        oauthWechat.setVisibility(View.GONE);

        return root;
    }


    @Override
    public void onNicknameChanged(String nick) {
        // Save is enabled only when EditNameIconViewHolder.isRootPage is true and the trimmed
        // nickname is not empty; onPageResumed applies the same rule.
        saveButton.setEnabled(EditNameIconViewHolder.isRootPage && !TextUtils.isEmpty(nameHelper.nameInput.getText().toString().trim()));
    }

    @Override
    public void onAvatarUrlReceived(String url) {
        LogUtil.log("MultiEditInfoNameIconUI--> ", "onUploadSuccess");
    }

    @Override
    public void hideLoading() {
        // Shows the loading dialog with the avatar upload text; onEditCompleted below is the call
        // that hides it.
        activity.showLoading(getString(R.string.psdk_tips_upload_avator_going));
    }

    @Override
    public void onEditCompleted() {
        activity.hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The keyboard is hidden and the temporary files removed every time the view is destroyed,
        // including the destruction that follows a saved state.
        PassportUtils.hideKeyboard(activity);
        nameHelper.deleteTempImage();
        EditInfoUtils.clearTempFile( activity, EditNameIconViewHolder.qqImageTempName);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("mAvatarPath", nameHelper.avatarPath);
        // The holder's needCleanTemp flag is cleared whenever the avatar path goes into the
        // bundle; onDestroyView, which comes later, calls deleteTempImage on the same holder.
        nameHelper.needCleanTemp = false;
    }

    public void showExitDialog() {
        PassportUtils.hideKeyboard(activity);
        // When handleBackPressed returns true the method stops here and no exit dialog appears.
        if(nameHelper.handleBackPressed()) {return; } else {
            // show exit confirm dialog
            String email = SessionHelper.getUserEmail() == null ? "" :
                SessionHelper.getUserEmail();

            final String msg = String.format(getString(R.string.psdk_multieditinfo_exit), email);

            // The confirm button runs ExitConfirmClickListener, which finishes the activity; the
            // other button has no listener.
            PassportHelper.createFailDialog(activity, msg,
                getString(R.string.psdk_multieditinfo_exit_y),
                new ExitConfirmClickListener(this),
                getString(R.string.psdk_multieditinfo_exit_n), null);
        }
    }

    @Override
    public void onPageResumed() {
        saveButton.setEnabled(EditNameIconViewHolder.isRootPage && !TextUtils.isEmpty(nameHelper.nameInput.getText().toString().trim()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        nameHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityCanceled() {
        LogUtil.log("MultiEditInfoNameIconUI--> ", "onResultNotOK");
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // pbBlock is the prefix of the pingback names, with _qq, _ok or _wx added per button;
        // save, for example, sends psprt_nkic_ok.
        final String pbBlock = "psprt_nkic";
        String nickname = "";
        boolean needContinue = true;

        if (id == R.id.iv_avatar) {
            PassportUtils.hideKeyboard(activity);
            PassportPingback.sendAltPingback("psprt_icon", getStatsKey());
            nameHelper.showAvatarPopup();

        } else if (id == R.id.rl_importqq) {
            PassportPingback.sendAltPingback( pbBlock + "_qq", getStatsKey());
            nameHelper.saveProfile();

        } else if (id == R.id.tv_save) {
            PassportPingback.sendAltPingback(pbBlock + "_ok", getStatsKey());

            // The raw text is measured and sent untrimmed; only the enable check in
            // onNicknameChanged trims it.
            nickname = nameHelper.nameInput.getText().toString();

            // The nickname length from StringUtils.getByteLength must be 4 to 30 inclusive. A length
            // of 3 or 31 shows a toast and nothing is saved.
            int length = StringUtils.getByteLength(nickname);
            if(length < 4 || length > 30) {
                ToastUtils.showToast(activity, R.string.psdk_half_info_nickname_must_be_legal);
                needContinue = false;
            }

            if (needContinue) {
                KeyboardUtils.hideKeyboard(nameHelper.nameInput);
                saveInfo(nickname, "", "");
            }
        } else if (id == R.id.rl_importwx){
            PassportPingback.sendAltPingback( pbBlock + "_wx", getStatsKey());
            nameHelper.loginWithWechat();

        }
    }

    @Override
    public void onSaveSuccess() {
        PassportUtilsKt.setNickHidden(false);
        // shouldFinishOnBack is a static field, so it stays set for any later holder instance.
        EditNameIconViewHolder.shouldFinishOnBack = true;
        activity.showFragment(new GenderFragment(), "MultiEditInfoGenderUI", true);
    }

    /**
     * Same block name that onClick uses as pbBlock; getNickKey exposes it to
     * NicknameStatsClickListener.
     */
    public final String getStatsKey() {
        return "psprt_nkic";
    }

    public static String getNickKey(NameIconFragment fragment) {
        return fragment.getStatsKey();
    }

}
