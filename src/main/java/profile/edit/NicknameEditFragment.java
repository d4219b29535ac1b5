/*
 * Runs a single-field editor for either the nickname or the self introduction, chosen by editType
 * from the page payload. onViewCreated binds the views for that mode and sets the limit to 30 or
 * 280. It wires the host PhoneAccountActivity's back and save buttons, shows a tip from a cached
 * JSON preference or a background task, and prefills the text. Saving goes through submitNickname,
 * which checks the counted length before updateInfo sends the request; leaving goes through
 * confirmExit, which asks about unsaved changes. The saved flag links these paths: once it is
 * true, back presses are no longer intercepted.
 */
package profile.edit;

import com.iqiyi.flag.R;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.extraapi.IPassportExtraApi;

import app.account.page.PassportPage;
import app.device.util2.SessionHelper;
import passport.pingback.PassportPingback;
import passport.helper.LogUtil;
import passport.request.parser.RawStringParser;
import app.http.request.HttpRequest;
import app.device.model.UserInfo2;
import app.passport.helper.PassportHelper;
import passport.helper.PassportUtils;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.StringUtils;
import app.passport.helper.ToastUtils;
import app.sync.PassportCoreImpl;
import account.ui.base.FragmentStackActivity;
import psdk.widget.PLL;

public class NicknameEditFragment extends PassportPage implements View.OnClickListener {
    /**
     * Bound only in nickname mode and null for the self introduction, which is why the empty-text
     * branch of onViewCreated checks it before use.
     */
    public ImageView clearButton;
    // 1 edits the nickname, any other value the self introduction
    public int editType;
    /**
     * Text the page opens with, taken from the payload or the stored profile; updateSaveButton
     * compares the input against it.
     */
    public String initialText;
    public TextView countTips;
    /**
     * Set once the page leaves through finishWithSave or markSaved; while false, the back key
     * opens confirmExit.
     */
    public boolean saved;
    public PLL recommendLayout;
    public RecyclerView recommendList;
    /**
     * 30 for the nickname and 280 for the introduction; shown as the denominator of the count tip.
     */
    public int maxLength;
    public String pageName;
    public EditText nameInput;
    /**
     * "1" when the field's hidden flag is off and "0" otherwise; sent with this page's pingbacks.
     */
    public String pingbackFlag;
    public TextView tipsText;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View nameLayout = view.findViewById(R.id.rl_nickname);
        View signLayout = view.findViewById(R.id.rl_self_intro);
        Object payload = activity.getPayload();
        // A Bundle missing KEY_EDIT_REAL_INFO_TYPE falls back to 1. A payload that is not a Bundle
        // leaves editType at its default 0, which selects the self-introduction mode.
        if (payload instanceof Bundle) {
            Bundle bundle = (Bundle) payload;
            editType = bundle.getInt("KEY_EDIT_REAL_INFO_TYPE", 1);
            initialText = bundle.getString("KEY_EDIT_INFO_IMPORT_NAME");
        }
        tipsText = (TextView) view.findViewById(R.id.psdk_tv_tips);
        recommendLayout = (PLL) view.findViewById(R.id.psdk_ll_nick_rec);
        String str;
        UserInfo2 passportInfo = SessionHelper.getCurrentUserInfo();
        if (editType == 1) {
            pingbackFlag = !PassportUtilsKt.isNickHidden() ? "1" : "0";
            countTips = (TextView) view.findViewById(R.id.psdk_tv_nickname_num_tips);
            clearButton = (ImageView) view.findViewById(R.id.psdk_iv_nickname_clear);
            nameInput = (EditText) view.findViewById(R.id.psdk_et_nickname);
            recommendList = (RecyclerView) view.findViewById(R.id.psdk_nick_rec);
            nameInput.setHint(R.string.psdk_editinfo_good_name_hint);
            maxLength = 30;
            clearButton.setOnClickListener(this);
            nameLayout.setVisibility(View.VISIBLE);
            signLayout.setVisibility(View.GONE);
            // The nickname is prefilled from the stored name only when the nickname is not hidden,
            // while the introduction below is prefilled from the signature whenever no text was
            // imported.
            if (!PassportUtilsKt.isNickHidden() && PassportUtils.isEmptyOrNull(initialText)) initialText = passportInfo.loginResponse.uname;
            str = "nkname_edit";
        } else {
            pingbackFlag = !PassportUtilsKt.isSelfIntroHidden() ? "1" : "0";
            countTips = (TextView) view.findViewById(R.id.psdk_tv_self_intro_num_tips);
            nameInput = (EditText) view.findViewById(R.id.psdk_et_self_intro);
            nameInput.setHint(R.string.psdk_editinfo_intro_hint);
            maxLength = 280;
            nameLayout.setVisibility(View.GONE);
            signLayout.setVisibility(View.VISIBLE);
            if (PassportUtils.isEmptyOrNull(initialText)) initialText = passportInfo.loginResponse.signature;
            str = "sign_edit";
        }
        pageName = str;
        PassportPingback.sendBasePingback("http://pingback.example/v5/alt/act?", pageName, null, null, pingbackFlag, false);
        // The cast requires the host to be a PhoneAccountActivity, whose logo view and right text
        // act as the back and save buttons.
        PhoneAccountActivity phoneAccountActivity = (PhoneAccountActivity) activity;
        ImageView backView = phoneAccountActivity.getLogoView();
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new EditBackClickListener(this));
        TextView saveView = phoneAccountActivity.getRightText();
        saveView.setVisibility(View.VISIBLE);
        saveView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // Save starts disabled; updateSaveButton enables it once the text differs from
        // initialText.
        saveView.setEnabled(false);
        saveView.setText(R.string.psdk_phone_my_account_save);
        saveView.setOnClickListener(new NicknameEditSaveClickListener(this));
        // An empty cached description is fetched in the background by EditInfoDescTask, and a
        // cached one is parsed at once into the tip.
        String cache = SessionHelper.getStringPref("KEY_EDITINFO_DES", "", "com.iqiyi.passportsdk.SharedPreferences");
        if (PassportUtils.isEmptyOrNull(cache)) ((PassportCoreImpl) SessionHelper.getUserStore()).runInBackground(new EditInfoDescTask(this));
        else parseNickRecommend(cache);
        // The watcher is attached before the prefill so that the setText below passes through it.
        // With no prefill nothing fires, so the else branch sets the counter to "0/30" or "0/280"
        // itself and hides the clear button when there is one.
        nameInput.addTextChangedListener(new IntroTextWatcher(this));
        if (!TextUtils.isEmpty(initialText)) {
            nameInput.setText(initialText);
            // Places the cursor after the prefilled text.
            nameInput.setSelection(nameInput.getText().toString().length());
        } else {
            countTips.setText(app.util.StringUtils.newBuilder("0/").append(maxLength).toString());
            if (clearButton != null) clearButton.setVisibility(View.INVISIBLE);
        }
        nameInput.requestFocus();
        PassportUtils.showKeyboard(nameInput, activity);
    }

    /**
     * Compares the input with the stored name or signature, not with initialText, so imported text
     * that was never saved still counts as a change. The keep-or-discard dialog appears only for
     * input that is non-empty, unsaved and changed; otherwise the page leaves through
     * finishWithSave. When the page is no longer alive, only the keyboard is hidden.
     */
    public final void confirmExit() {
        PassportUtils.hideKeyboard(activity);
        if (isPageAlive()) {
            UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
            String original = editType == 1 ? userInfo.loginResponse.uname : userInfo.loginResponse.signature;
            String input = nameInput.getText().toString();
            if (!TextUtils.isEmpty(input) && !saved && !input.equals(original)) {
                PassportHelper.showDualButtonDialog(activity,
                        null,
                        getString(R.string.psdk_phone_my_account_is_save),
                        getString(R.string.psdk_phone_my_account_not_save), new ConfirmClickListener(this),
                        getString(R.string.psdk_phone_my_account_save), new SaveOnExitClickListener(this));
            } else {
                finishWithSave();
            }
        }
    }

    /**
     * Writes the input into the user info from getUserInfoCopy, then either clears the
     * nickname-hidden flag or sets the SELF_INTRO preference. It sends the matching success
     * pingback and stores the result through saveUserInfo.
     */
    public final void saveInfo() {
        UserInfo2 newInfo = SessionHelper.getUserInfoCopy();
        String newNickName = nameInput.getText().toString();
        if (editType == 1) {
            newInfo.loginResponse.uname = newNickName;
            PassportUtilsKt.setNickHidden(false);
            PassportPingback.sendAltPingbackFull("save_nkname_suc", "", pageName, pingbackFlag);
        } else {
            newInfo.loginResponse.signature = newNickName;
            SessionHelper.saveBooleanPref("SELF_INTRO", true, PassportUtilsKt.getCurrentSpName());
            PassportPingback.sendAltPingbackFull("save_sign_suc", "", pageName, pingbackFlag);
        }
        SessionHelper.saveUserInfo(newInfo, false);
    }

    /**
     * Asks the server for nickname suggestions based on the given text; NickRecommendCallback
     * handles the reply.
     */
    public final void requestNickRecommend(String nickname) {
        NickRecommendCallback cb = new NickRecommendCallback(this);
        HttpRequest request = SessionHelper.getProxy(IPassportExtraApi.class)
                .nickRec(SessionHelper.getAuthcookie(), nickname);
        request.callback = cb;
        SessionHelper.getNetworkExecutor().execute(request);
    }

    /**
     * The cache is a JSON array whose element 0 holds the nickname tip and element 1 the
     * introduction tip. A non-empty msg replaces the tip text, and malformed JSON is only logged,
     * leaving the tip as it was.
     */
    public final void parseNickRecommend(String cache) {
        try {
            String msg = PassportUtilsKt.optStringOrEmpty(PassportUtilsKt.at(new JSONArray(cache), editType == 1 ? 0 : 1), "msg");
            if (!PassportUtils.isEmptyOrNull(msg)) tipsText.setText(msg);
        } catch (JSONException e) {
            LogUtil.log("PhoneEditRealInfoPage-->", e.getMessage());
        }
    }

    /**
     * Does nothing, not even show the loading view, when there is no login response. Only the
     * nickname and introduction are sent, with the other profile fields blank; submitNickname
     * passes an empty string for the field not being edited. The raw response string goes to
     * PhoneSaveCallback along with the nickname.
     */
    public final void updateInfo(String nickName, String selfIntro) {
        if (SessionHelper.getCurrentUserInfo().loginResponse == null) return;
        activity.showLoading(getString(R.string.psdk_tips_saving), false);
        PhoneSaveCallback cb = new PhoneSaveCallback(this, nickName);
        HttpRequest request = SessionHelper.getProxy(IPassportExtraApi.class)
                .updateInfo(SessionHelper.getAuthcookie(), nickName, "", "", "", "", selfIntro);
        request.parser = new RawStringParser();
        request.callback = cb;
        SessionHelper.getNetworkExecutor().execute(request);
        String urlStr = request.url;
    }

    /**
     * Sets saved before handleBackPress so onKeyDown no longer intercepts the back key for this
     * page.
     */
    public final void finishWithSave() {
        saved = true;
        activity.handleBackPress();
    }

    /**
     * Consumes the back key only while the page is unsaved, routing it to confirmExit; any other
     * key, or a saved page, returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!saved && keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return false;
    }

    public final void limitLength(String text, int limit) {
        // Trims one char from the end at a time until the counted length fits.
        // StringUtils.getByteLength is what gets compared, not String.length().
        while (StringUtils.getByteLength(text) > limit) {
            text = text.substring(0, text.length() - 1);
        }
        // The cursor position is read before setText and capped at the new length. For example, a
        // cursor at 12 with the text cut to 10 chars lands at 10.
        final int mode = nameInput.getSelectionEnd();
        countTips.setText(StringUtils.getByteLength(text) + "/" + maxLength);
        nameInput.setText(text);
        nameInput.setSelection(Math.min(mode, text.length()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.psdk_iv_nickname_clear) nameInput.setText(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.psdk_fragment_edit_nickname_selfinfo;
    }

    /**
     * The static helpers below expose the fragment's fields and methods to its listener and
     * callback classes; every activity getter among them returns the same activity field.
     */
    public static void parseRecommend(NicknameEditFragment result, String cache) {
        result.parseNickRecommend(cache);
    }

    public static String getPingbackFlag(NicknameEditFragment result) {
        return result.pingbackFlag;
    }

    public static FragmentStackActivity getRootActivity(NicknameEditFragment result) {
        return result.activity;
    }

    public static String getPageName(NicknameEditFragment result) {
        return result.pageName;
    }

    public static void requestRecommend(NicknameEditFragment result, String nickname) {
        result.requestNickRecommend(nickname);
    }

    public static TextView getCountTips(NicknameEditFragment result) {
        return result.countTips;
    }

    public static void confirmExitOf(NicknameEditFragment result) {
        result.confirmExit();
    }

    /**
     * Returns the value it stored.
     */
    public static boolean setSaved(NicknameEditFragment result, boolean saved) {
        result.saved = saved;
        return saved;
    }

    public static EditText getNameInput(NicknameEditFragment result) {
        return result.nameInput;
    }

    public static FragmentStackActivity getParentActivity(NicknameEditFragment result) {
        return result.activity;
    }

    public static ImageView getClearButton(NicknameEditFragment result) {
        return result.clearButton;
    }

    public static FragmentStackActivity getOwnerActivity(NicknameEditFragment result) {
        return result.activity;
    }

    public static void limitText(NicknameEditFragment result, String text, int limit) {
        result.limitLength(text, limit);
    }

    public static int getEditType(NicknameEditFragment result) {
        return result.editType;
    }

    public static FragmentStackActivity getContextActivity(NicknameEditFragment result) {
        return result.activity;
    }

    public static FragmentStackActivity getHostActivity(NicknameEditFragment result) {
        return result.activity;
    }

    public static void saveInfoOf(NicknameEditFragment result) {
        result.saveInfo();
    }

    /**
     * Same effect as finishWithSave.
     */
    public static void markSaved(NicknameEditFragment result) {
        result.saved = true;
        result.activity.handleBackPress();
    }

    // The save button is only enabled while the input differs from the initial text
    public static void updateSaveButton(NicknameEditFragment result) {
        ((PhoneAccountActivity) result.activity).getRightText()
                .setEnabled(!result.nameInput.getText().toString().equals(result.initialText));
    }

    public static void hideKeyboard(NicknameEditFragment result) {
        PassportUtils.hideKeyboard(result.activity);
    }

    public static int getMaxLength(NicknameEditFragment result) {
        return result.maxLength;
    }

    public static FragmentStackActivity getBaseActivity(NicknameEditFragment result) {
        return result.activity;
    }

    /**
     * Validates the count from StringUtils.getByteLength. A nickname must count 4 to 30, so a
     * count of 3 or 31 shows the legality toast; an introduction may count up to 280. A valid
     * value goes to updateInfo with an empty string in the other field.
     */
    public static void submitNickname(NicknameEditFragment result) {
        String name = result.nameInput.getText().toString();
        int length = StringUtils.getByteLength(name);
        if (result.editType == 1) {
            if (length > 30 || length < 4) {
                ToastUtils.showToast(result.activity.getApplicationContext(), R.string.psdk_half_info_nickname_must_be_legal);
            } else {
                result.updateInfo(name, "");
            }
        } else {
            if (length > 280) {
                ToastUtils.showToast(result.activity.getApplicationContext(), R.string.psdk_intro_max);
            } else {
                result.updateInfo("", name);
            }
        }
    }

    public static FragmentStackActivity getFragmentActivity(NicknameEditFragment result) {
        return result.activity;
    }

    /**
     * Shows the suggestion area and lays the suggestions out in wrapped rows aligned to the start,
     * with taps reported to PhoneEditListener. A pingback records that suggestions were shown.
     */
    public static void showRecommend(NicknameEditFragment result, List recommends) {
        result.recommendLayout.setVisibility(View.VISIBLE);
        RecommendAdapter adapter = new RecommendAdapter(recommends, result.activity);
        adapter.listener = new PhoneEditListener(result);
        FlexboxLayoutManager layout = new FlexboxLayoutManager(result.activity);
        layout.setFlexWrap(FlexWrap.WRAP);
        layout.setFlexDirection(FlexDirection.ROW);
        layout.setAlignItems(AlignItems.STRETCH);
        layout.setJustifyContent(JustifyContent.FLEX_START);
        result.recommendList.setLayoutManager(layout);
        result.recommendList.setAdapter(adapter);
        PassportPingback.sendAltPingbackFull(null, "nick_recommend", result.pageName, "");
    }
}
