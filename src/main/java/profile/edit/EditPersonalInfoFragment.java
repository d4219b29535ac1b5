/*
 * Shows and edits the signed-in user's profile (avatar, nickname, signature, gender, birthday and
 * city) inside the host PhoneAccountActivity. It first fills the views from the cached login
 * response in SessionHelper, then asks the passport module for fresh data through loadProfileData.
 * Row clicks either open a popup (gender, birth, city, avatar menu) or switch to a separate edit
 * page. Gender saves go through saveProfile to PluginUtils.updateProfileInfo. Static methods that
 * take the fragment as a parameter apply loaded data, refresh the city row and refresh after a
 * save, and updateProgress recomputes a completion percentage after each change. onViewCreated
 * builds the objects that onDestroy later uses: inputMethodManager, rootView, avatarHelper and
 * presenter, together with the LoginSession inEditInfoPage flag.
 */
package profile.edit;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.extraapi.IPassportExtraApi;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.router.router.ActivityRouter;

import psdk.widget.PDV;
import psdk.widget.PTV;

import module.client.BaseModuleClient;
import app.plugin.util.PluginUtils;
import app.passport.test.listener.AccountPageId;
import app.account.login.response.ApiDataCallback;
import passport.sdk.base.R;
import passport.pingback.PassportPingback;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;
import app.sync.PassportUiHandler;
import app.sync.ThemeConfig;
import passport.module.PassportModuleFacade;
import app.http.request.HttpCallback;
import app.http.request.PassportSignHelper;
import passport.login.core.LoginManager;
import passport.login.core.LoginSession;
import app.device.model.PooledParcelable;
import app.device.model.UserInfo2;
import config.City;
import config.Province;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.account.page.PassportPage;
import app.account.dialog.RegisterSuccessDialog;
import app.device.util2.SessionHelper;

public class EditPersonalInfoFragment extends PassportPage implements View.OnClickListener, EditPageView, BirthPopup.BirthSelectionCallback, CityPopup.SelectionCallback {
    /**
     * Only onAvatarUrlReceived writes to this, putting the new avatar URL into its city field when
     * it is non-null; nothing in this class assigns the object itself.
     */
    public UserInfo2.LoginResponse pendingUserInfo;
    public PDV avatarView;
    /**
     * Created in onViewCreated with the saved state; it owns avatarPath, needCleanTemp, the cached
     * avatar popup and the temp image that onDestroy deletes.
     */
    public EditNameIconViewHolder avatarHelper;
    public TextView nicknameView, signView, sexView, birthView, cityView;
    public View rootView = null;
    /**
     * Set by applyUserInfo to the loaded uname; onNicknameChanged compares new nicknames against
     * it.
     */
    public String lastNickname;
    /**
     * Each flag is "1" or "0" as set by updateFlags and is attached to click pingbacks; they stay
     * null until updateFlags runs. sexFlag follows the icon-hidden state and is sent with the
     * psprt_icon event.
     */
    public String sexFlag, nicknameFlag, signFlag, genderFlag, birthFlag, positionFlag;
    public InputMethodManager inputMethodManager;
    /**
     * The gender and city popups are created lazily on first click and then reused; birthDialog is
     * rebuilt on every birth click.
     */
    public SexModifyPopup sexDialog;
    public BirthPopup birthDialog;

    public CityPopup cityDialog;
    public View.OnClickListener itemClickListener = new CityPickerClickListener(this);
    /**
     * Holds the date from when the view was created; initBirthDialog uses it as the default date
     * when the birth text cannot be parsed.
     */
    public Calendar calendar;
    public DatePickerDialog.OnDateSetListener dateSetListener = new BirthdaySetListener(this);
    public PDV defaultAvatarView;
    public View topEmptyView;
    public View signLayout;
    /**
     * Read from the activity payload Bundle and false when the payload is not a Bundle. When true,
     * the signature row is hidden, a RegisterSuccessDialog is shown, gender and birth are not
     * filled in, and pingbacks use the page "set_pwd".
     */
    public boolean isBaseLine;
    public BaseModuleClient presenter;
    public ProgressBar progressBar;
    public PTV progressText;
    public PDV vipGuideView;
    /**
     * Only read in onKeyDown; while it is false and the VIP guide is enabled, every back press is
     * intercepted.
     */
    public boolean vipDialogShown;
    /**
     * Set to true in onViewCreated and cleared at the end of every updateProgress call, so the top
     * guide is hidden only if the first progress computation reaches 100.
     */
    public boolean topGuideVisible;
    /**
     * Loaded from the key_new_vip_guide_enable pref in default_sharePreference, defaulting to
     * false.
     */
    public boolean vipGuideEnabled;

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        //保存已选择得头像的地址
        bundle.putString("mAvatarPath", avatarHelper.avatarPath);
        avatarHelper.needCleanTemp = false;
    }

    /**
     * 按系统返回键
     *
     */
    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        // Back is consumed while any of the four popups is showing (avatar, gender, birth, city),
        // so the key never leaves the page with a popup open.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && ((avatarHelper != null && avatarHelper.avatarPopup != null && avatarHelper.avatarPopup.isShowing())
                || ((sexDialog != null && sexDialog.isShowing())
                || (birthDialog != null && birthDialog.isShowing())
                || (cityDialog != null && cityDialog.isShowing())))) {
            return true;
        }
        // Back is intercepted only when the VIP dialog is not marked shown and the guide pref is
        // on; otherwise false is returned and the host handles the key.
        if (!vipDialogShown) {
            if (vipGuideEnabled) {
                UserInfo2.LoginResponse response = SessionHelper.getCurrentUserInfo().loginResponse;
                // The skin field holds the gender code, the same value compared on gender save, and
                // school holds the birthday timestamp (as UserInfoParser and SaveInfoCallback keep them).
                boolean isCityEmpty = PassportUtils.isEmptyOrNull(response.skin);
                boolean isBirthEmpty = PassportUtils.isEmptyOrNull(response.school);
                // With both the gender code and the birthday filled in, the reward dialog is
                // offered instead of a warning.
                if (!isCityEmpty && !isBirthEmpty) {
                    showVipDialog(activity);
                } else if (!isCityEmpty && !isBirthEmpty) {

                    showVipDialog(activity);
                } else {
                    // The message names whatever is missing. If both are empty, it uses the
                    // birth_and_gender text; if only skin is empty, the sex text; if only school
                    // is empty, the birthday text.
                    String noDataMessage;
                    if (isCityEmpty && isBirthEmpty) {
                        noDataMessage = getString(R.string.psdk_complete_user_info_and_get_vip, getString(R.string.psdk_edit_info_birth_and_gender));
                    } else if (isCityEmpty) {
                        noDataMessage = getString(R.string.psdk_complete_user_info_and_get_vip, getString(R.string.psdk_edit_info_sex));
                    } else {
                        noDataMessage = getString(R.string.psdk_complete_user_info_and_get_vip, getString(R.string.psdk_edit_info_birthday));
                    }
                    // The leave button runs EditToggleClickListener; the edit-again button has a
                    // null listener.
                    PassportHelper.createFailDialog(activity, noDataMessage,
                            getString(R.string.psdk_edit_info_leave), new EditToggleClickListener(this), getString(R.string.psdk_edit_info_edit_again), null);
                }
                // Back is consumed in both branches, so the user must choose from the dialog to go
                // on.
                return true;
            }
        }
        return false;
    }

    /**
     * 显示领取会员提示弹窗
     */
    public final void showVipDialog(final Activity activity) {
        // This pingback goes out before the isAdded check, so it is sent even when the dialog is
        // not shown. getString needs an attached fragment, which is why the check comes before the
        // dialog.
        PassportSignHelper.sendAlternateAct("vip_mission_complete", "profile_edit", "");
        if (!isAdded()) {
            return;
        }
        // The ignore button goes to SkipVipClickListener with the activity, and the get-now button
        // goes to VipGuideClickListener.
        PassportHelper.createFailDialog(activity, getString(R.string.psdk_edit_info_success_obtain_vip),
                getString(R.string.psdk_edit_info_ignore), new SkipVipClickListener(this, activity),
                getString(R.string.psdk_edit_info_get_now), new VipGuideClickListener(this));
    }

    /**
     * 确定跳转vip的页面
     */
    public void startVipMission() {
        PassportPingback.sendAltPingbackFull("clk_vip_mission_complete", "vip_mission_complete", "profile_edit", "");
        // Builds the router request: an outer object with biz_id 100 and an empty biz_plugin,
        // whose biz_params holds a nested object with biz_sub_id 106 and its parameter strings.
        JSONObject rootObject = new JSONObject();
        try {
            rootObject.put("biz_id", 100);
            rootObject.put("biz_plugin", "");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("biz_sub_id", 106);
            jsonObject.put("biz_params", "jt=1&bizId=lequmembertask&componentName=RNTemplate");
            jsonObject.put("biz_dynamic_params", "");
            jsonObject.put("biz_statistics", "jt=1");
            jsonObject.put("biz_extend_params", "biz_extend_params=jt");

            if (!PassportUtils.isEmptyOrNull("biz_params")) {
                try {
                    rootObject.put("biz_params", jsonObject);
                } catch (JSONException e1) {
                    LogUtil.log("JsonUtil", e1.getMessage());
                }
            }
            // The router starts only if every put succeeded; any JSONException from the outer
            // block is logged and no page is opened.
            ActivityRouter.getInstance().start(activity, rootObject.toString());
        } catch (JSONException e1) {
            LogUtil.log("PhoneEditPersonalInfoUI", e1.getMessage());
        }

    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        // Paired with the reset in onDestroy; both must stay in step.
        LoginSession.LoginSessionHolder.instance.inEditInfoPage = true;
        // Reset to true on each view creation so that the first progress computation may hide the
        // top guide.
        topGuideVisible = true;
        rootView = contentView;
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The payload is whatever the host activity holds for this page; anything other than a
        // Bundle leaves isBaseLine false.
        Object payload = activity.getPayload();
        if (payload instanceof Bundle) {
            isBaseLine = ((Bundle) payload).getBoolean("isBaseLine", false);
        }

        // Receives the same savedInstanceState that onSaveInstanceState wrote mAvatarPath into.
        avatarHelper = new EditNameIconViewHolder(this.activity, this, this, rootView, savedInstanceState);
        defaultAvatarView = rootView.findViewById(R.id.psdk_avatar_default);
        // The default avatar placeholder is visible only while the icon-hidden flag is set.
        if (PassportUtilsKt.isIconHidden()) {
            defaultAvatarView.setVisibility(View.VISIBLE);
        } else {
            defaultAvatarView.setVisibility(View.GONE);
        }
        avatarView = rootView.findViewById(R.id.iv_avatar);
        // The helper shares this avatarView, and name editing through the helper is turned off.
        avatarHelper.avatarImage = avatarView;
        avatarHelper.setNameEditable(false);
        topEmptyView = rootView.findViewById(R.id.psdk_top_empty_view);
        nicknameView = rootView.findViewById(R.id.tv_nickname);
        signView = rootView.findViewById(R.id.et_sign);
        sexView = rootView.findViewById(R.id.tv_sex);
        birthView = rootView.findViewById(R.id.tv_birth);
        cityView = rootView.findViewById(R.id.tv_city);
        vipGuideView = rootView.findViewById(R.id.psdk_iv_vip_guide);
        progressBar = rootView.findViewById(R.id.tv_progress_bar);
        progressText = rootView.findViewById(R.id.tv_progress);
        TextView uidView = rootView.findViewById(R.id.tv_uid);
        signLayout = rootView.findViewById(R.id.sign_layout);
        uidView.setText(String.format(getString(R.string.psdk_edit_info_uid), SessionHelper.getUserAccount()));
        // 从微信导入
        LinearLayout importFromWxLayout = rootView.findViewById(R.id.psdk_info_from_wx_ll);
        // Both import rows get a rounded outline and this fragment as their click listener; a row
        // is then hidden when PassportHelper reports that import is disabled.
        applyRoundedBackground(importFromWxLayout);
        importFromWxLayout.setOnClickListener(this);
        if (!PassportHelper.isWxImportEnabled(activity)) {
            importFromWxLayout.setVisibility(View.GONE);
        }

        // 从QQ导入
        LinearLayout importFromQqLayout = rootView.findViewById(R.id.psdk_half_from_qq_ll);
        applyRoundedBackground(importFromQqLayout);
        importFromQqLayout.setOnClickListener(this);
        if (!PassportHelper.isQqImportEnabled(activity)) {
            importFromQqLayout.setVisibility(View.GONE);
        }

        // The cast requires a PhoneAccountActivity host, as onAttach does; its logo view is reused
        // as a visible top control that runs TopBackClickListener.
        ImageView rightArrow = ((PhoneAccountActivity) activity).getLogoView();
        rightArrow.setVisibility(View.VISIBLE);
        rightArrow.setOnClickListener(new TopBackClickListener(this));

        // bindClickListener skips ids missing from the layout. city_layout is not bound here,
        // because refreshCityRow binds it only once province and city data exist.
        bindClickListener(R.id.psdk_ll_avatar_real);
        bindClickListener(R.id.sex_layout);
        bindClickListener(R.id.birth_layout);
        bindClickListener(R.id.phoneEmptyLayout);
        bindClickListener(R.id.nickname_layout);
        bindClickListener(R.id.sign_layout);

        vipGuideEnabled = SessionHelper.getBooleanPref("key_new_vip_guide_enable", false, "default_sharePreference");
        calendar = Calendar.getInstance();
        // Baseline pages hide the signature row and show the register-success dialog; other pages
        // send the base pingback instead.
        if (isBaseLine) {
            signLayout.setVisibility(View.GONE);

            new RegisterSuccessDialog(this.activity).dialog.show();
            PassportPingback.sendSimpleAltPingback(getPingbackPage());
        } else {
            PassportPingback.sendBasePingback("http://msg.pingback.example/pop?", getPingbackPage(), null, null, "", false);
        }
        // Sent for every entry, baseline or not.
        PassportPingback.sendSimpleAltPingback("profile_edit");
        if (vipGuideEnabled) {
            ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.notifyCallback(0, new VipIconCallback(this));
        }
        // Nickname and signature come from the cached response first so the page is not blank;
        // loadProfileData then requests fresh data and shows a loading state.
        UserInfo2.LoginResponse loginResponse = SessionHelper.getCurrentUserInfo().loginResponse;
        String mNickName = loginResponse.uname;
        String mSignature = loginResponse.signature;
        if (!PassportUtilsKt.isNickHidden()) {
            nicknameView.setText(mNickName);
        }
        signView.setText(mSignature);
        loadProfileData();

        // ADJUST_PAN makes the window pan to keep the focused field visible instead of resizing
        // when the keyboard opens.
        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ((ThemeConfig) SessionHelper.getAccountCache()).isTitleBarTransparent();
        ((ThemeConfig) SessionHelper.getAccountCache()).isTopClearStyle();
        ((ThemeConfig) SessionHelper.getAccountCache()).isTopRedStyle();
        ((ThemeConfig) SessionHelper.getAccountCache()).isHalfTitleTransparent();
        ((ThemeConfig) SessionHelper.getAccountCache()).isInfantStyle();
        PassportHelper.applyThemeToWindow(activity);

        // Created last and unregistered in onDestroy.
        presenter = new IconChangeCallback(this);
    }

    /**
     * 用当前日期初始化生日弹窗
     */
    public final void initBirthDialog() {
        // Calendar.MONTH is zero-based, which is the same convention resetBirthDialogFromText
        // follows by passing month - 1.
        birthDialog = new BirthPopup(this.activity, this, dateSetListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
    }

    @Override
    public void onNicknameChanged(String nickname) {
        if (lastNickname != null && !lastNickname.equals(nickname) && EditInfoUtils.isNotBlank(nickname)) {
            updateProgress();
        } else {
            updateProgress();
        }
    }

    @Override
    public void onEditCompleted() {
        activity.hideLoading();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The avatar row hides the keyboard, shows loading and asks for pendant parameters with
        // the auth cookie; PendantParamsCallback carries the flow on from there.
        if (id == R.id.psdk_ll_avatar_real) {
            PassportPingback.sendAltPingbackFull("psprt_icon", "psprt_icon", "profile_edit", sexFlag);
            postLayoutUpdate();
            activity.showLoading(null);
            PendantParamsCallback pendantParamsCallback = new PendantParamsCallback(this);
            IPassportExtraApi api = SessionHelper.getProxy(IPassportExtraApi.class);
            api.queryPendantParams(SessionHelper.getAuthcookie())
                    .sendWithCallback(new ApiDataCallback(pendantParamsCallback));
        } else if (id == R.id.sign_layout) {
            PassportPingback.sendAltPingbackFull("psprt_sign", "psprt_sign", "profile_edit", signFlag);
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_EDIT_REAL_INFO_TYPE", 2);
            activity.switchPage(AccountPageId.EDIT_SELFINTRO_PAGE.ordinal(), bundle);
        } else if (id == R.id.nickname_layout) {
            PassportPingback.sendAltPingbackFull("psprt_nkname", "psprt_nkname", "profile_edit", nicknameFlag);
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_EDIT_REAL_INFO_TYPE", 1);
            activity.switchPage(AccountPageId.EDIT_NICKNAME_INFO_PAGE.ordinal(), bundle);
        } else if (id == R.id.sex_layout) {
            if (isBaseLine) {
                PassportPingback.sendAltPingback("register_profile_xzxb", "register_profile");
            }
            PassportPingback.sendAltPingbackFull("psprt_gend", "psprt_gend", "profile_edit", genderFlag);
            postLayoutUpdate();
            // The gender popup is built once, and its radios and buttons send their clicks back
            // into this same onClick.
            if (sexDialog == null) {
                sexDialog = new SexModifyPopup(activity);
                sexDialog.getBoyRadio().setOnClickListener(this);
                sexDialog.girlRadio.setOnClickListener(this);
                sexDialog.cancelButton.setOnClickListener(this);
                sexDialog.okButton.setOnClickListener(this);
            }
            // The radio is preselected from the shown text. Text equal to the male string checks
            // the boy radio, and any other text, including empty, checks the girl radio.
            String sex = sexView.getText().toString();
            (getString(R.string.psdk_edit_info_male).equals(sex) ? sexDialog.getBoyRadio() : sexDialog.girlRadio).setChecked(true);

            sexDialog.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        } else if (id == R.id.birth_layout) {
            if (isBaseLine) {
                PassportPingback.sendAltPingback("register_profile_xzsr", "register_profile");
            }
            PassportPingback.sendAltPingbackFull("psprt_birth", "psprt_birth", "profile_edit", birthFlag);
            postLayoutUpdate();
            // The birth popup is rebuilt each time so that it opens on the date now shown in
            // birthView.
            resetBirthDialogFromText();

            birthDialog.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        } else if (id == R.id.city_layout) {
            PassportPingback.sendAltPingbackFull("psprt_pos", "psprt_pos", "profile_edit", positionFlag);
            postLayoutUpdate();
            if (cityDialog == null) {
                cityDialog = new CityPopup(this.activity, this, itemClickListener);
            }

            cityDialog.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        } else if (id == R.id.tv_cancel) {
            PassportPingback.sendAltPingbackFull("back", "embed_gend", "profile_edit", genderFlag);
            if (sexDialog != null) {
                sexDialog.dismiss();
            }
        } else if (id == R.id.tv_sexy_ok) {
            PassportPingback.sendAltPingbackFull("save_gend", "embed_gend", "profile_edit", genderFlag);
            // The girl radio maps to 0 and anything else to 1. For example, boy checked gives "1",
            // which is compared as a string with the stored skin code.
            int newSex = sexDialog.girlRadio.isChecked() ? 0 : 1;
            if (sexDialog != null) {
                sexDialog.dismiss();
            }
            String oldSex = SessionHelper.getCurrentUserInfo().loginResponse.skin;
            // The stored gender code is in skin; no request is sent when it is unchanged.
            if (!String.valueOf(newSex).equals(oldSex)) {
                // Only the gender argument is filled; the other fields are passed as empty
                // strings, and GenderUpdateCallback receives the new code.
                saveProfile(String.valueOf(newSex), "", "", "", new GenderUpdateCallback(this, newSex));
            }
        } else if (id == R.id.phoneEmptyLayout) {
            // Tapping the empty layout retries the profile load.
            loadProfileData();
        } else if (id == R.id.psdk_info_from_wx_ll) {// 从微信导入
            PassportPingback.sendAltPingbackFull("ins_from_wechat", "ins_from_ext", "profile_edit", "");
            // The two import rows both show loading and ask PassportModuleFacade for external
            // info, through different methods and different callbacks.
            activity.showLoading("", false);
            PassportModuleFacade module = new PassportModuleFacade();
            module.fetchExtraInfo(new FirstRefreshCallback(EditPersonalInfoFragment.this));
        } else if (id == R.id.psdk_half_from_qq_ll) {// 从QQ导入
            PassportPingback.sendAltPingbackFull("ins_from_qq", "ins_from_ext", "profile_edit", "");
            activity.showLoading("", false);
            PassportModuleFacade module = new PassportModuleFacade();
            module.requestExtraInfo(new SecondRefreshCallback(EditPersonalInfoFragment.this));
        }
    }

    /**
     * 刷新个人资料显示
     */
    @Override
    public void onHiddenChanged(boolean autoChanged) {
        // Runs only when the page becomes visible again while added. It repeats the top-control
        // setup from onViewCreated and refreshes the views from the cached response.
        if (!autoChanged && isAdded()) {
            ImageView rightArrow = ((PhoneAccountActivity) activity).getLogoView();
            rightArrow.setVisibility(View.VISIBLE);
            rightArrow.setOnClickListener(new TopBackClickListener(this));
            UserInfo2.LoginResponse loginResponse = SessionHelper.getCurrentUserInfo().loginResponse;
            // The avatar URL is kept in the response's city field, the same slot applyUserInfo and
            // refreshAfterSave read.
            String icon = loginResponse.city;
            String nickname = loginResponse.uname;
            String signature = loginResponse.signature;
            if (avatarHelper != null) {
                avatarHelper.setAvatarUrl(icon);
            }
            if (!PassportUtilsKt.isNickHidden()) {
                nicknameView.setText(nickname);
            }
            signView.setText(signature);

            // An empty signature writes SELF_INTRO as false in the current prefs file before
            // progress is recomputed.
            if (TextUtils.isEmpty(loginResponse.signature)) {
                SessionHelper.saveBooleanPref("SELF_INTRO", false, PassportUtilsKt.getCurrentSpName());
            }
            updateProgress();
        }
    }

    /**
     * 保存个人资料
     */
    public final void saveProfile(String gender, String d, String c, String birthday, HttpCallback<String> callback) {
        // The loading text is shown first. The call then sends six positional values, empty in the
        // first and last places, with the caller's callback wrapped in a SaveNickCallback.
        activity.showLoading(getString(R.string.psdk_tips_saving), false);
        PluginUtils.updateProfileInfo("", gender, d, c, birthday, "", new SaveNickCallback(this, callback));
    }

    /**
     * 更新显示城市片段
     */
    public static void refreshCityRow(EditPersonalInfoFragment fragment) {
        View cityLayout = fragment.rootView.findViewById(R.id.city_layout);
        View cityLine = fragment.rootView.findViewById(R.id.line_city);
        // The city row appears and becomes clickable only when both the province list and the city
        // map are non-empty; otherwise the row and its divider are hidden.
        if (!Province.provinces.isEmpty() && !City.citiesByProvince.isEmpty()) {
            cityLayout.setVisibility(View.VISIBLE);
            cityLayout.setOnClickListener(fragment);
            cityLine.setVisibility(View.VISIBLE);
            if (Province.current != null && City.current != null) {
                String province = Province.current.name;
                String city = City.current.name;
                // The text joins province and city with a space unless the names are equal.
                // Province "A" and city "B" show "A B", while "X" and "X" show just "X".
                if (!TextUtils.equals(province, city)) {
                    String str = province + " " + city;
                    fragment.cityView.setText(str);
                } else {
                    fragment.cityView.setText(city);
                }
            } else {
                // With no current province or city, the text is cleared.
                fragment.cityView.setText(null);
            }
        } else {
            cityLayout.setVisibility(View.GONE);
            cityLine.setVisibility(View.GONE);
        }

        fragment.updateProgress();
    }

    @Override
    public int getLayoutId() {
        return R.layout.psdk_edit_personal_info;
    }

    @Override
    public void onPageResumed() {
        updateProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the flag set in onViewCreated. The lines after it assume onViewCreated has run,
        // since they dereference inputMethodManager, rootView, avatarHelper and presenter.
        LoginSession.LoginSessionHolder.instance.inEditInfoPage = false;
        inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 2);
        avatarHelper.deleteTempImage();
        presenter.unregister();
    }


    @Override
    public void onAvatarUrlReceived(String avatarUrl) {
        if (isBaseLine) {
            PassportPingback.sendAltPingback("psprt_icon_ok", getPingbackPage());
        }
        // The new avatar URL goes into the avatar slot (city) of the pending response, if there is
        // one.
        if (pendingUserInfo != null) {
            pendingUserInfo.city = avatarUrl;
        }
        // Clearing the icon-hidden flag lets updateProgress count the avatar as filled.
        PassportUtilsKt.setIconHidden(false);
    }

    @Override
    public void onActivityCanceled() {
        if (isBaseLine) {
            PassportPingback.sendAltPingback("psprt_icon_cncl", getPingbackPage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        avatarHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a PhoneAccountActivity throws ClassCastException here.
        this.activity = (PhoneAccountActivity) context;
    }

    public final void applyTextColor(TextView textView, boolean isHint) {
        if (textView != null) {
            // Hint text is drawn in #999999 and normal text in #333333.
            int color = PassportUtils.parseColorOrZero(isHint ? "#999999" : "#333333");
            textView.setTextColor(color);
        }
    }

    public final void handleSaveResult(Object result) {
        String text = "";
        // A String result is used as the message, and an empty one becomes the save-failed text. A
        // result that is not a String leaves the text empty.
        if (result instanceof String) {
            text = (String) result;
            if (PassportUtils.isEmptyOrNull(text)) {
                text = this.activity.getString(R.string.psdk_half_info_save_failed);
            }
        }

        this.activity.setLoadingState(false, text, new PendingValueListener(this));
    }

    @Override
    public void hideLoading() {
        // Shows loading with the avatar-upload message.
        activity.showLoading(getString(R.string.psdk_tips_upload_avator_going));
    }

    public final void applyRoundedBackground(View view) {
        GradientDrawable drawable = new GradientDrawable();
        // The outline is a 1px #E5E5E5 stroke with a 22dp corner radius converted to pixels.
        drawable.setStroke(1, PassportUtils.parseColorOrZero("#E5E5E5"));
        drawable.setCornerRadius(PassportUtils.dpToPx(22.0F));
        view.setBackground(drawable);

    }

    /**
     * 将View绑定监听事件
     *
     * @param id
     */
    public final void bindClickListener(int id) {
        // Does nothing before onViewCreated sets rootView or when the id is not in the layout.
        if (rootView != null && rootView.findViewById(id) != null) {
            rootView.findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * 跳转到昵称编辑页面
     *
     * @param nickname
     */
    public final void openNicknameEditor(String nickname) {
        // Opens the same page and edit type as the nickname row, and adds the imported name for
        // the editor.
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_EDIT_REAL_INFO_TYPE", 1);
        bundle.putString("KEY_EDIT_INFO_IMPORT_NAME", nickname);
        activity.switchPage(AccountPageId.EDIT_NICKNAME_INFO_PAGE.ordinal(), bundle);
    }

    public final void resetBirthDialogFromText() {
        // Expects three parts separated by "-". For example "1990-05-12" gives BirthPopup(1990, 4,
        // 12), because months are zero-based. Empty text or any other shape falls back to today's
        // date.
        String birthText = birthView.getText().toString();
        if (!PassportUtils.isEmptyOrNull(birthText)) {
            String[] birth = birthText.split("-");
            if (birth.length == 3) {
                int year = PassportUtils.toInt(birth[0]);
                int month = PassportUtils.toInt(birth[1]);
                int day = PassportUtils.toInt(birth[2]);
                birthDialog = new BirthPopup(this.activity, this, dateSetListener, year, month - 1, day);
                return;
            }
        }
        initBirthDialog();
    }

    /**
     * 显示头像选择菜单
     */
    public final void showAvatarMenu() {
        EditNameIconViewHolder helper = avatarHelper;
        // The menu is inflated once and cached on the helper. It is full-screen and focusable,
        // ignores outside touches and routes its clicks to the helper.
        if (helper.avatarPopup == null) {
            View view = LayoutInflater.from(helper.activity)
                    .inflate(R.layout.psdk_avatar_modify_popup_menu_bottom_layout, null);
            helper.avatarPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            helper.avatarPopup.setFocusable(true);
            helper.avatarPopup.setOutsideTouchable(false);
            ((TextView) view.findViewById(R.id.avatar_popup_menu_choice_one)).setOnClickListener(helper);
            ((TextView) view.findViewById(R.id.avatar_popup_menu_choice_two)).setOnClickListener(helper);
            // The import rows in the menu are made visible and clickable only when that import is
            // enabled.
            if (PassportHelper.isWxImportEnabled(helper.activity)) {
                view.findViewById(R.id.rl_wx_import).setVisibility(View.VISIBLE);
                view.findViewById(R.id.avatar_popup_menu_choice_wechat).setOnClickListener(helper);
            }
            if (PassportHelper.isQqImportEnabled(helper.activity)) {
                view.findViewById(R.id.rl_qq_import).setVisibility(View.VISIBLE);
                view.findViewById(R.id.avatar_popup_menu_choice_qq).setOnClickListener(helper);
            }
            view.findViewById(R.id.avatar_popup_cancel).setOnClickListener(helper);
        }
        helper.avatarPopup.showAtLocation(helper.rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 显示空白布局
     *
     * @param isShow
     */
    public final void togglePhoneEmptyLayout(boolean isShow) {
        // Swaps between the empty layout and the edit scroll view so that exactly one of them is
        // visible.
        if (isShow) {
            rootView.findViewById(R.id.phoneEmptyLayout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.sv_edit_info).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.phoneEmptyLayout).setVisibility(View.GONE);
            rootView.findViewById(R.id.sv_edit_info).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化个人信息
     */
    public static void applyUserInfo(EditPersonalInfoFragment fragment, UserInfo2.LoginResponse loginResponse) {
        // The empty layout and loading are cleared even when loginResponse is null.
        fragment.togglePhoneEmptyLayout(false);
        fragment.activity.hideLoading();
        if (loginResponse != null) {
            fragment.avatarHelper.setAvatarUrl(loginResponse.city);
            if (!PassportUtilsKt.isNickHidden()) {
                fragment.nicknameView.setText(loginResponse.uname);
            }
            if (!PassportUtilsKt.isSelfIntroHidden()) {
                fragment.signView.setText(loginResponse.signature);
            }
            // Baseline pages skip gender and birth; each field is filled and switched to normal
            // colour only when its formatted text is non-empty.
            if (!fragment.isBaseLine) {
                String sex = EditInfoUtils.getGenderText(fragment.activity, loginResponse.skin);
                if (!PassportUtils.isEmptyOrNull(sex)) {
                    fragment.sexView.setText(sex);
                    fragment.applyTextColor(fragment.sexView, false);
                }
                // school holds the birthday timestamp; it is shown formatted as a date.
                String birth = EditInfoUtils.formatTimestampToDate(loginResponse.school);
                if (!PassportUtils.isEmptyOrNull(birth)) {
                    fragment.birthView.setText(birth);
                    fragment.applyTextColor(fragment.birthView, false);
                }
            }
            // Records the loaded nickname for later comparison in onNicknameChanged.
            fragment.lastNickname = loginResponse.uname;
            // Fetches a UserInfo2 from the passport module, copies the avatar (city) and uname
            // into it, and saves it through SessionHelper. The birth popup is rebuilt only in this
            // branch, from the birth text set above.
            UserInfo2 userInfo = (UserInfo2) ModuleManager.getInstance().getPassportModule().getDataFromModule(PooledParcelable.obtain(302));
            UserInfo2.LoginResponse loginResonse;
            if (userInfo != null && (loginResonse = userInfo.loginResponse) != null) {
                loginResonse.city = loginResponse.city;
                loginResonse.uname = loginResponse.uname;
                loginResonse.uname = loginResponse.uname;
                loginResonse.city = loginResponse.city;
                userInfo.loginResponse = loginResonse;
                SessionHelper.saveUserInfo(userInfo, false);
                fragment.resetBirthDialogFromText();
            }
        }
    }

    /**
     * 在根布局中投递 HideKeyboardRunnable
     */
    public final void postLayoutUpdate() {
        // Posted to the root view, so the runnable runs after the current click handling ends.
        rootView.post(new HideKeyboardRunnable(this));
    }

    /**
     * 加载个人资料信息
     */
    public final void loadProfileData() {
        activity.showLoading(activity.getString(R.string.psdk_phone_loading_data_waiting));
        ModuleManager.getInstance().getPassportModule().sendDataToModule(PooledParcelable.obtain(204), new ProfileLoadCallback(this));
    }

    /**
     * 更新各资料项的标记
     */
    public final void updateFlags() {
        // Each flag is "0" when its item is hidden and "1" otherwise. positionFlag instead reads
        // the CITY pref, which defaults to true and so gives "1".
        sexFlag = PassportUtilsKt.isIconHidden() ? "0" : "1";
        nicknameFlag = PassportUtilsKt.isNickHidden() ? "0" : "1";
        signFlag = PassportUtilsKt.isSelfIntroHidden() ? "0" : "1";
        genderFlag = PassportUtilsKt.isGenderHidden() ? "0" : "1";
        birthFlag = PassportUtilsKt.isBirthdayHidden() ? "0" : "1";

        positionFlag = SessionHelper.getBooleanPref("CITY", true, PassportUtilsKt.getCurrentSpName()) ? "1" : "0";
    }

    /**
     * 发送各资料项的 pingback
     */
    public static void reportEditedFields(EditPersonalInfoFragment fragment) {
        // Sends the flags as last set by updateFlags; before updateFlags first runs they are all
        // null.
        PassportSignHelper.sendAlternateAct("psprt_icon", "profile_edit", fragment.sexFlag);
        PassportSignHelper.sendAlternateAct("psprt_nkname", "profile_edit", fragment.nicknameFlag);
        PassportSignHelper.sendAlternateAct("psprt_sign", "profile_edit", fragment.signFlag);
        PassportSignHelper.sendAlternateAct("psprt_gend", "profile_edit", fragment.genderFlag);
        PassportSignHelper.sendAlternateAct("psprt_birth", "profile_edit", fragment.birthFlag);
        PassportSignHelper.sendAlternateAct("psprt_pos", "profile_edit", fragment.positionFlag);
    }

    /**
     * 页面仍附着时执行返回
     */
    public static void hideLoadingIfAttached(EditPersonalInfoFragment fragment) {
        // Despite the name, this calls the host's handleBackPress, and only while the fragment is
        // added.
        if (fragment.isAdded()) {
            fragment.activity.handleBackPress();
        }
    }

    /**
     * 更新资料完成度进度
     */
    public final void updateProgress() {
        // Returns early when not added, since getString and the activity views are used below.
        if (isAdded() == false) {
            return;
        }
        // Counts up to six filled items. City counts only when both the CITY and PROVINCE prefs
        // are true, and both default to true.
        int index = 0;
        if (!PassportUtilsKt.isIconHidden()) index++;
        if (!PassportUtilsKt.isNickHidden()) index++;
        if (!PassportUtilsKt.isBirthdayHidden()) index++;
        if (SessionHelper.getBooleanPref("CITY", true, PassportUtilsKt.getCurrentSpName())
                && SessionHelper.getBooleanPref("PROVINCE", true, PassportUtilsKt.getCurrentSpName())) index++;
        if (!PassportUtilsKt.isGenderHidden()) index++;
        if (!PassportUtilsKt.isSelfIntroHidden()) index++;
        // Integer division rounds down. Three of six gives 50, five gives 83, one gives 16, and
        // only six gives 100.
        index = index * 100 / 6;
        // At 0 the bar is hidden and the zero text is shown.
        if (index == 0) {
            progressBar.setVisibility(View.GONE);
            progressText.setText(activity.getString(R.string.psdk_edit_info_zero));
        } else if (index == 100) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.psdk_editinfo_progress_bg_green));
            progressBar.setProgress(index);
            progressText.setTextColor(0xFF00CC36);
            progressText.setText(getString(R.string.psdk_editinfo_cur_process, index) + "%");
            if (topGuideVisible) {
                rootView.findViewById(R.id.psdk_ll_top_guide).setVisibility(View.GONE);
            }
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.psdk_editinfo_progress_bg));
            progressBar.setProgress(index);
            progressText.setTextColor(0xFFFF8534);
            progressText.setText(getString(R.string.psdk_editinfo_cur_process, index) + "%");
        }
        // Cleared after every call, so a later completion never hides the top guide.
        topGuideVisible = false;
    }

    /**
     * 头像编辑
     *
     * @param fragment
     */
    public static void pickAvatar(EditPersonalInfoFragment fragment) {
        // Baseline pages send an extra icon pingback first.
        if (fragment.isBaseLine) {
            PassportPingback.sendAltPingback("psprt_icon", fragment.getPingbackPage());
        }

        if (fragment.isAdded()) {
            // In login mode 1 the avatar menu opens directly. Otherwise loading is shown, and the
            // verification state query continues in VerifyPhoneCallback.
            if (LoginManager.getInstance().getLoginMode() == 1) {
                fragment.showAvatarMenu();
            } else {
                fragment.activity.showLoading(fragment.getString(R.string.psdk_loading_wait));
                LoginManager.getInstance().queryVerificationState(new VerifyPhoneCallback(fragment));
            }
        }
    }

    /**
     * 返回页面pingback
     */
    public final String getPingbackPage() {
        return isBaseLine ? "set_pwd" : "personaldata_modify";
    }

    /**
     * 保存成功后刷新头像和昵称
     */
    public static void refreshAfterSave(EditPersonalInfoFragment fragment) {
        // Shows the save-success state, then reloads the avatar from the cached response's city
        // field and the nickname unless it is hidden.
        fragment.activity.setLoadingState(true, fragment.activity.getString(R.string.psdk_half_info_save_success), null);
        UserInfo2.LoginResponse response = SessionHelper.getCurrentUserInfo().loginResponse;
        String icon = response.city;
        String nickname = response.uname;
        fragment.avatarView.setImageURI(Uri.parse(icon));
        if (!PassportUtilsKt.isNickHidden()) {
            fragment.nicknameView.setText(nickname);
        }

        fragment.updateProgress();
    }

}
