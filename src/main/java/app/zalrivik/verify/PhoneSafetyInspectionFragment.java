/*
 * Runs an account-environment inspection before a sensitive account action, then shows a risk
 * level and routes the user to the next verification or action page. The action comes from
 * `actionCode`, read from the host's payload or from saved state: 2 binds a phone, 6 covers the
 * main device, 7 and 12 change the phone, and 8 and 11 lead to password pages. `startInspect`
 * shows a spinner and starts the check, either through `protectionHelper.checkCarrierAndRun` or
 * through `scheduleReset`. `scheduleReset` wipes shared `PassportManager` and `LoginSession`
 * state, calls `checkEnvironment2`, and posts a delayed runnable. `showInspectResult` renders the
 * stored `checkEnvResult` by level and `authType`, while `dispatchStatus` resumes from the saved
 * account info when the page is shown again. Static helpers take the fragment as an argument and
 * forward to its fields and instance methods.
 */
package app.zalrivik.verify;

import com.iqiyi.flag.R;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import passport.pingback.PassportPingback;
import passport.helper.LogUtil;
import config.CheckEnvResult;
import app.zalvofen.callback.LoginCallback;
import app.http.request.PassportSignHelper;
import passport.login.core.LoginSession;
import app.account.callback.ActionListener;
import app.account.callback.PassportManager;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import core.app.vision.ar.util.PassportUtils;
import app.account.page.BaseAccountPage;
import app.login.verify.VerifyHelper;
import app.passport.test.listener.AccountPageId;
import account.ui.base.FragmentStackActivity;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The flow branches almost entirely on `actionCode`. A value of 0 closes the page, -300 shows the
 * block screen with no inspection, and 2, 6, 7, 8, 11 and 12 each pick their own texts and target
 * pages.
 */
public class PhoneSafetyInspectionFragment extends BaseAccountPage {
    /**
     * The spinner layout, shown by `startRotation` and hidden once a result or the no-network
     * layout is displayed.
     */
    public RelativeLayout inspectingLayout;
    /**
     * Shown by `startInspect` when there is no active network; tapping it goes to
     * `SubmitClickListener`.
     */
    public RelativeLayout noNetworkLayout;
    /**
     * Holds the result icon, the level text and the action button; the result methods and
     * `bindViews` make it visible.
     */
    public RelativeLayout inspectLayout;
    /**
     * Bound in `onViewCreated` and exposed through `getOuterIcon`.
     */
    public ImageView outerIcon;
    /**
     * This field and the four after it are bound only by `bindViews`. They stay null until then,
     * which is why `showLevel3` and the level-2 branches bind views when `inspectIcon` is null.
     */
    public ImageView inspectIcon;
    public TextView actionButton;
    public TextView levelText;
    public TextView securePhoneText;
    public TextView protocolText;
    /**
     * Holds the running spinner animation, or null when none runs; `cancelRotation` resets it to
     * null.
     */
    public ValueAnimator rotateAnimator;
    /**
     * `email`, `phoneNumber` and `areaCode` come from the payload or the saved state and are
     * forwarded to the verification and next-page calls.
     */
    public String email;
    public String phoneNumber;
    public String areaCode;
    /**
     * Set through `setHiddenPhoneNumber` and cleared to "" by `resetHiddenPhone`. It is passed to
     * `checkEnvironment2`, to the SMS, bind-phone and password pages, and shown after "+86 " for
     * `authType` 10.
     */
    public String hiddenPhoneNumber;
    /**
     * Set through `setBindEqualsMobile`; forwarded only to the change-phone page.
     */
    public boolean isBindEqualsMobile = false;
    /**
     * Created in `onViewCreated` only when `actionCode` is neither 0 nor -300; in those two cases
     * it stays null.
     */
    public VerifyHelper protectionHelper;
    /**
     * The inspection result, stored through `setInspectStatus`. It is read by `showInspectResult`
     * and by the back-key pingback in `onKeyDown`.
     */
    public CheckEnvResult checkEnvResult;
    public int actionCode;
    /**
     * Values 200 to 204 make `onHiddenChanged` resume the flow through `dispatchStatus`; any other
     * value, including the default 0, does nothing there.
     */
    public int uiAction;
    /**
     * Reset to 0 at each `startInspect` and incremented by `isRetryExceeded`.
     */
    public AtomicInteger retryCounter = new AtomicInteger();
    /**
     * Set to true by `dispatchStatus` and forwarded to the email and SMS pages. `onActivityResult`
     * negates it, so the first pass shows loading and counts as first, while a resumed pass does
     * not.
     */
    public boolean fromSecondInspect = false;

    public PhoneSafetyInspectionFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.psdk_safety_inspection;
    }

    /**
     * Reads the page arguments from the host activity's payload. If the payload is not a Bundle,
     * every field keeps its previous value. A missing `page_action_vcode` key reads as 0, which
     * makes `onViewCreated` close the page.
     */
    public final void readArguments() {
        Object payload;
        payload = activity.getPayload();
        if (payload instanceof Bundle) {
            Bundle params = (Bundle) payload;
            actionCode = params.getInt("page_action_vcode");
            uiAction = params.getInt("UI_ACTION", 0);
            phoneNumber = params.getString("phoneNumber");
            areaCode = params.getString("areaCode");
            email = params.getString("email");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept in `contentView` because `bindViews` and the other view lookups search this root
        // later.
        this.contentView = view;
        // A fresh start reads the payload; a recreation restores the same five keys that
        // `onSaveInstanceState` wrote.
        if (savedInstanceState == null) {
            readArguments();
        } else {
            actionCode = savedInstanceState.getInt("page_action_vcode");
            uiAction = savedInstanceState.getInt("UI_ACTION");
            email = savedInstanceState.getString("email");
            phoneNumber = savedInstanceState.getString("phoneNumber");
            areaCode = savedInstanceState.getString("areaCode");
        }
        inspectingLayout = (RelativeLayout) this.contentView.findViewById(R.id.rl_inspecting);
        noNetworkLayout = (RelativeLayout) this.contentView.findViewById(R.id.rl_no_network);
        inspectLayout = (RelativeLayout) this.contentView.findViewById(R.id.rl_inspect);
        // Views are looked up before the `actionCode` checks so that `showLevel3` and
        // `startInspect` can toggle them.
        outerIcon = (ImageView) contentView.findViewById(R.id.iv_inspecting_outer);
        // Code 0 means no usable action, so the page backs out. Code -300, set by `openSafePage`,
        // jumps straight to the block screen and skips creating `protectionHelper` and starting
        // the inspection.
        if (actionCode == 0) {
            activity.handleBackPress();
            return;
        } else if (actionCode == -300) {
            showLevel3();
            return;
        }
        protectionHelper = new VerifyHelper();
        // The helper's session is cleared before `startInspect`, so the carrier check for codes 6,
        // 11 and 12 starts fresh.
        protectionHelper.clearSession();
        startInspect();
    }

    @Override
    public String getPageTag() {
        // The same tag string is used in this class's `LogUtil` calls.
        return "PhoneSafetyInspectionUI";
    }

    @Override
    public String getPageName() {
        return "";
    }

    /**
     * Binds the result views and switches from the spinner to the result layout. It hides the
     * secure-phone and protocol texts, which only `authType` 10 in `showInspectResult` turns back
     * on. It must run before anything sets text on `levelText`, `actionButton` or `inspectIcon`.
     */
    public final void bindViews() {
        contentView.findViewById(R.id.tv_problems).setOnClickListener(new ConfirmClickListener(this));

        inspectingLayout.setVisibility(View.GONE);
        contentView.findViewById(R.id.rl_inspect).setVisibility(View.VISIBLE);
        inspectIcon = (ImageView) contentView.findViewById(R.id.iv_inspect);
        actionButton = (TextView) contentView.findViewById(R.id.tv_inspect_btn1);
        levelText = (TextView) contentView.findViewById(R.id.tv_inspect);
        securePhoneText = (TextView) contentView.findViewById(R.id.psdk_tv_secure_phonenum);
        protocolText = (TextView) contentView.findViewById(R.id.psdk_tv_protocol);
        securePhoneText.setVisibility(View.GONE);
        protocolText.setVisibility(View.GONE);
    }

    /**
     * Forwards to `startSlideVerify`, reordering the arguments so that `requestCode` and `token`
     * come before `pageId`.
     */
    public final void openPage(FragmentStackActivity host, int pageId, int requestCode,
                               Fragment fragment,
                               String token) {
        PassportUtilsKt.startSlideVerify(host, fragment,
                requestCode, token, pageId);
    }

    /**
     * When the page becomes visible again, it re-reads the payload so that `uiAction` reflects the
     * latest navigation. For 200 to 204 it restarts the spinner and resumes from the saved account
     * info; for example, `uiAction` 203 with a saved level of 1 ends in `jumpToBindPhone`.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            readArguments();
            switch (uiAction) {
                case 200:
                case 201:
                case 202:
                case 203:
                case 204:
                    startRotation();
                    dispatchStatus();
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The keys written here match the ones `onViewCreated` reads back on recreation.
        super.onSaveInstanceState(outState);
        outState.putInt("page_action_vcode", actionCode);
        outState.putInt("UI_ACTION", uiAction);
        outState.putString("phoneNumber", phoneNumber);
        outState.putString("areaCode", areaCode);
        outState.putString("email", email);
    }

    /**
     * Opens the email-code page, marking it as coming from inspection and passing the contact
     * data, the action code and whether this is a resumed inspection.
     */
    public final void jumpToVerifyEmail() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putString("areaCode", areaCode);
        bundle.putString("email", email);
        bundle.putInt("page_action_vcode", actionCode);
        //设置标记
        bundle.putBoolean("from_second_inspect", fromSecondInspect);
        activity.navigateTo(AccountPageId.VERIFY_EMAIL_CODE.ordinal(), bundle);
    }

    /**
     * Opens the SMS-code page with the same flags plus the masked phone number for display.
     */
    public final void jumpToVerifySmsPage() {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putString("areaCode", areaCode);
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putBoolean("from_second_inspect", fromSecondInspect);
        bundle.putInt("page_action_vcode", actionCode);
        bundle.putString("psdk_hidden_phoneNum", hiddenPhoneNumber);
        activity.navigateTo(AccountPageId.VERIFY_SMS_CODE.ordinal(), bundle);
    }

    /**
     * The retry count restarts at each inspection. A null active network info shows only the
     * no-network layout and waits for a tap. Otherwise the spinner starts, and actions 6, 11 and
     * 12 check through `protectionHelper` with a `StatusListener`, while every other code goes
     * through `scheduleReset`.
     */
    public final void startInspect() {
        retryCounter.set(0);
        if (passport.helper.PassportUtils.getActiveNetworkInfo(activity) == null) {
            //如果没有网络
            inspectingLayout.setVisibility(View.GONE);
            inspectLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);

            noNetworkLayout.setOnClickListener(new SubmitClickListener(this));
        } else {
            startRotation();
            if (actionCode == 6
                    || actionCode == 11
                    || actionCode == 12) {
                protectionHelper.checkCarrierAndRun(activity, new StatusListener(this));
            } else {
                scheduleReset();
            }
        }
    }

    /**
     * `clearSession` starts the environment check at once, and `CheckRunnable` runs 3000 ms later.
     * The `Handler` is bound to the looper of the calling thread.
     */
    public final void scheduleReset() {
        clearSession();
        Handler handler = new Handler();
        handler.postDelayed(new CheckRunnable(this), 3000);
    }

    /**
     * Listeners are removed before cancelling so that no further update reaches
     * `RotationUpdateListener`. Nulling the field makes a second call do nothing.
     */
    public final void cancelRotation() {
        if (rotateAnimator != null) {
            rotateAnimator.removeAllUpdateListeners();
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the infinite animation once the views it drives are gone.
        cancelRotation();
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // The back key sends a level-specific pingback only when a result is stored.
        // `super.onKeyDown` still runs for every key, and this method always returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.checkEnvResult != null) {

            switch (this.checkEnvResult.level) {
                case 1:
                    PassportPingback.sendAltPingback("modpsd_noverify_back", "modpsd_noverify");
                    break;
                case 2:
                    PassportPingback.sendAltPingback("modpsd_smsverify_back", "modpsd_noverify");
                    break;
                case 3:
                    PassportPingback.sendAltPingback("modpsd_hiskblock_back", "modpsd_noverify");
                    break;
                default:
                    break;
            }
        }
        super.onKeyDown(keyCode, event);
        return false;
    }

    /**
     * Does nothing when the fragment is not added, since the layouts may not be usable then. Any
     * earlier animator is cancelled first, so at most one runs at a time. The animator goes from 0
     * to 360 over 600 ms, linear and endless, which is one full turn every 0.6 s.
     */
    public final void startRotation() {
        if (!isAdded()) {
            return;
        }
        inspectingLayout.setVisibility(View.VISIBLE);
        noNetworkLayout.setVisibility(View.GONE);
        inspectLayout.setVisibility(View.GONE);
        cancelRotation();
        rotateAnimator = ValueAnimator.ofFloat(0, 360);
        rotateAnimator.setDuration(600);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.addUpdateListener(new RotationUpdateListener(this));
        rotateAnimator.start();
    }

    /**
     * Stops the spinner, then acts only for action codes 2, 6, 7, 8, 11 and 12. A null result or a
     * code other than "A00000" skips the result screen and goes directly to the action's page
     * through `jumpByAction`. Level 1 needs no extra verification, level 2 picks a verification by
     * `authType`, and level 3 shows the block screen.
     */
    private void showInspectResult() {
        cancelRotation();
        if (actionCode == 2
                || actionCode == 6
                || actionCode == 7
                || actionCode == 8
                || actionCode == 11
                || actionCode == 12) {
            CheckEnvResult checkEnvResult = this.checkEnvResult;
            if (checkEnvResult == null || !"A00000".equals(checkEnvResult.code)) {
                jumpByAction();
                return;
            }
            bindViews();
            switch (checkEnvResult.level) {
                case 1:
                    inspectLayout.setVisibility(View.VISIBLE);
                    inspectingLayout.setVisibility(View.GONE);
                    noNetworkLayout.setVisibility(View.GONE);
                    inspectIcon.setImageResource(R.drawable.psdk_icon_inspect_level1);
                    if (actionCode == 2) {
                        this.levelText.setText(R.string.psdk_inspect_bind_phone_level1);
                        this.actionButton.setText(R.string.psdk_inspect_bind_phone);
                    } else if (actionCode == 6) {
                        // A phone value of "1" in `PassportManager` chooses the change-main-device
                        // texts; any other value, including null, chooses the set-main-device
                        // texts.
                        if ("1".equals(PassportManager.getInstance().phone)) {
                            this.levelText.setText(R.string.psdk_inspect_change_main_device_level1);
                            this.actionButton.setText(R.string.psdk_inspect_change_main_device);
                        } else {
                            this.levelText.setText(R.string.psdk_inspect_set_main_device_level1);
                            this.actionButton.setText(R.string.psdk_inspect_set_main_device);
                        }
                    } else if (actionCode == 8
                            || actionCode == 11) {
                        this.levelText.setText(R.string.psdk_inspect_pwd_level0);
                        this.actionButton.setText(R.string.psdk_modify_pwd_title);
                        // The no-verify pingback fires only for the password actions 8 and 11.
                        PassportPingback.sendSimpleAltPingback("modpsd_noverify");
                    } else if (actionCode == 7 || actionCode == 12) {
                        this.levelText.setText(R.string.psdk_inspect_change_phone_level1);
                        this.actionButton.setText(R.string.psdk_inspect_change_phone);
                    }
                    this.actionButton.setOnClickListener(new NoVerifyClickListener(this));
                    break;
                case 2:
                    // `authType` selects the verification path: 5 and 9 use email, 1, 2 and 4 use
                    // SMS, 10 uses one-key phone verification, 3 uses the slide check, and 8 uses
                    // the block screen.
                    int authType = checkEnvResult.authType;

                    switch (authType) {
                        case 5:
                        case 9:
                            if (inspectIcon == null) {
                                bindViews();
                            }
                            inspectLayout.setVisibility(View.VISIBLE);
                            inspectingLayout.setVisibility(View.GONE);
                            noNetworkLayout.setVisibility(View.GONE);
                            securePhoneText.setVisibility(View.GONE);
                            protocolText.setVisibility(View.GONE);
                            setLevel2Text();
                            // Without an email, the level-2 text is shown but no listener is set
                            // on the button here.
                            if (TextUtils.isEmpty(email)) {
                                return;
                            }
                            // The masked email is inserted into the email-entrance format string,
                            // and `EmailVerifyClickListener` receives the `authType`.
                            String maskEmail = PassportSignHelper.maskEmail(email);
                            actionButton.setVisibility(View.VISIBLE);
                            actionButton.setText(String.format(activity.getString(R.string.psdk_modify_pwd_entrance_email_full), maskEmail));
                            actionButton.setOnClickListener(new EmailVerifyClickListener(this, authType));
                            break;
                        case 1:
                        case 2:
                        case 4:
                            if (inspectIcon == null) {
                                bindViews();
                            }
                            inspectLayout.setVisibility(View.VISIBLE);
                            inspectingLayout.setVisibility(View.GONE);
                            noNetworkLayout.setVisibility(View.GONE);
                            securePhoneText.setVisibility(View.GONE);
                            protocolText.setVisibility(View.GONE);
                            setLevel2Text();
                            // Both the area code and the number are needed to build the masked
                            // phone; if either is empty, only the level-2 text is shown.
                            if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(areaCode)) {
                                return;
                            }
                            String hidden = PassportUtilsKt.maskPhone(areaCode, phoneNumber);
                            // `getString` on the activity is reached only while the fragment is
                            // attached.
                            if (isAdded()) {
                                actionButton.setText(String.format(activity.getString(R.string.psdk_modify_pwd_entrance_phone_full), hidden));
                                actionButton.setOnClickListener(new SmsVerifyClickListener(this, authType));
                            }
                            break;
                        case 10:
                            if (inspectIcon == null) {
                                bindViews();
                            }
                            inspectLayout.setVisibility(View.VISIBLE);
                            inspectingLayout.setVisibility(View.GONE);
                            noNetworkLayout.setVisibility(View.GONE);
                            protocolText.setVisibility(View.VISIBLE);
                            securePhoneText.setVisibility(View.VISIBLE);
                            setLevel2Text();
                            securePhoneText.setText("+86 " + hiddenPhoneNumber);
                            //处理协议的文字相关
                            protectionHelper.showProtocolText(activity, protocolText);
                            actionButton.setText(R.string.psdk_one_key_verify_phone);
                            actionButton.setOnClickListener(new SmsSendClickListener(this));
                            break;
                        case 3:
                            // The slide token is read from `areaCodeValue`. Request code 100
                            // brings the slide result back through `onActivityResult`, which then
                            // continues the action; without a token, the action's page opens
                            // directly.
                            String token = PassportManager.getInstance().areaCodeValue;
                            if (!TextUtils.isEmpty(token)) {
                                int pageId = PassportHelper.toActionCode(actionCode);
                                PassportUtilsKt.startSlideVerify(activity, this, 100,
                                        token, pageId);
                            } else {
                                jumpByAction();
                                LogUtil.log("PhoneSafetyInspectionUI", "no slide token ,so jumpTo default page");
                            }
                            break;
                        case 8:
                            showLevel3();
                            break;
                        default:
                            LogUtil.log("PhoneSafetyInspectionUI", "not in switch case : " + authType);
                            break;
                    }
                    break;
                case 3:
                    // Level 3 shows the block screen for every handled action; only the password
                    // actions 8 and 11 also send a block pingback.
                    switch (actionCode) {
                        case 2:
                        case 6:
                        case 7:
                        case 12:
                            showLevel3();
                            break;
                        case 8:
                        case 11:
                            showLevel3();
                            PassportPingback.sendSimpleAltPingback("modpsd_hiskblock");
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    LogUtil.log("PhoneSafetyInspectionUI", checkEnvResult.toString());
                    break;
            }

        }
    }

    public final void showLevel3() {
        if (inspectIcon == null) {
            bindViews();
        }
        inspectLayout.setVisibility(View.VISIBLE);
        inspectingLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);
        inspectIcon.setImageResource(R.drawable.psdk_icon_inspect_level3);
        this.levelText.setText(R.string.psdk_inspect_pwd_level3);
        this.actionButton.setText(R.string.psdk_iknown);
        this.actionButton.setOnClickListener(new BlockClickListener(this));
    }

    /**
     * 检测结果不可用时按页面动作直接跳转
     */
    public final void jumpByAction() {
        // Action 8 opens the modify-password entrance page inline. Action 11 goes to the apply
        // page, action 6 starts email verification as a non-first attempt, and codes without a
        // case do nothing.
        switch (actionCode) {
            case 2:
                jumpToBindPhone();
                break;
            case 6:
                startEmailVerify(false);
                break;
            case 7:
            case 12:
                jumpToChangePhone(actionCode);
                break;
            case 8: {
                Bundle bundle = new Bundle();
                bundle.putBoolean("KEY_INSPECT_FLAG", true);
                bundle.putInt("page_action_vcode", actionCode);
                activity.navigateTo(AccountPageId.MODIFY_PWD_ENTRANCE.ordinal(), bundle);
                break;
            }
            case 11:
                jumpToModifyPwdApply();
                break;
            default:
                break;
        }
    }

    /**
     * Sets the level-2 icon and text for the current action, so the caller must have run
     * `bindViews` before. Actions 7 and 12 share one text, as do 8 and 11.
     */
    public final void setLevel2Text() {
        inspectIcon.setImageResource(R.drawable.psdk_icon_inspect_level2);
        if (actionCode == 2) {
            this.levelText.setText(R.string.psdk_inspect_bind_phone_level2);
        } else if (actionCode == 6) {
            if ("1".equals(PassportManager.getInstance().phone)) {
                this.levelText.setText(R.string.psdk_inspect_change_main_device_level2);
            } else {
                this.levelText.setText(R.string.psdk_inspect_set_main_device_level2);
            }
        } else if (actionCode == 7) {
            this.levelText.setText(R.string.psdk_inspect_change_phone_level2);
        } else if (actionCode == 8
                || actionCode == 11) {
            this.levelText.setText(R.string.psdk_inspect_pwd_level12);
        } else if (actionCode == 12) {
            this.levelText.setText(R.string.psdk_inspect_change_phone_level2);
        }
    }

    /**
     * Hands the masked and plain phone data, the area code, the email and the action to
     * `verifyChallenge`. The result goes to `DefaultCallback`; `isFirst` is passed through
     * unchanged.
     */
    public final void startEmailVerify(boolean isFirst) {
        PassportHelper.verifyChallenge(activity,
                hiddenPhoneNumber,
                actionCode,
                phoneNumber, areaCode, email, isFirst, "", new DefaultCallback(this));
    }


    /**
     * 处理安全信息相关的行为
     *
     * @param requestCode act请求表示
     * @param resultCode  结果
     * @param data        返回数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result that carries data is handled. Its "token" extra becomes the
        // session key before dispatch, so the next request uses it. Code 100 continues the action
        // itself, 101 sends an SMS code and 102 sends an email code. Loading is shown only when
        // this is not a resumed inspection.
        if (resultCode == Activity.RESULT_OK
                && data != null) {
            String sessionKey = data.getStringExtra("token");
            PassportManager.getInstance().setSessionKey(sessionKey);
            if (requestCode == 100) {
                if (actionCode == 2) {
                    jumpToBindPhone();
                } else if (actionCode == 6) {
                    startEmailVerify(!fromSecondInspect);
                } else if (actionCode == 7
                        || actionCode == 12) {
                    jumpToChangePhone(actionCode);
                } else if (actionCode == 8
                        || actionCode == 11) {
                    jumpToModifyPwdApply();
                }
            } else if (requestCode == 101) {
                queryPhoneStatus(!fromSecondInspect);
            } else if (requestCode == 102) {
                queryStatusWith(!fromSecondInspect);
            }
        }
    }

    /**
     * Opens the password-apply page with the inspection flag, the action, the contact fields and
     * the masked phone.
     */
    public final void jumpToModifyPwdApply() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putInt("page_action_vcode", actionCode);
        bundle.putString("email", email);
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putString("areaCode", areaCode);
        bundle.putString("psdk_hidden_phoneNum", hiddenPhoneNumber);
        activity.navigateTo(AccountPageId.MODIFY_PWD_APPLY.ordinal(), bundle);
    }

    /**
     * Uses `switchPage` instead of `navigateTo` and always writes action 2, whatever the current
     * `actionCode` is.
     */
    public final void jumpToBindPhone() {
        Bundle bundle = new Bundle();
        bundle.putInt("page_action_vcode", 2);
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putString("psdk_hidden_phoneNum", hiddenPhoneNumber);
        activity.switchPage(AccountPageId.BIND_PHONE_NUMBER.ordinal(), bundle);
    }

    /***
     * 跳转到修改手机页
     */
    public final void jumpToChangePhone(int currentAction) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putInt("page_action_vcode", currentAction);
        bundle.putBoolean("is_bind_phoneNum_equals_mobile_num", isBindEqualsMobile);
        activity.navigateTo(AccountPageId.CHANGE_PHONE.ordinal(), bundle);
    }

    /**
     * Shows the same SMS over-limit toast that `handleResultCode` shows for result 4.
     */
    public final void showOverLimitTips() {
        ToastUtils.showToast(activity, getString(R.string.psdk_sms_over_limit_tips));
    }

    /**
     * 是否超重试过多,容错处理
     *
     * @return 是否过多
     */
    public static boolean isRetryExceeded(PhoneSafetyInspectionFragment ui) {
        // Increments and then compares, so the first call returns false (count 1) and the second
        // returns true (count 2). Only `startInspect` resets the count.
        return ui.retryCounter.incrementAndGet() >= 2;
    }

    /***
     * 根据已保存的检测结果继续下一步
     */
    public final void dispatchStatus() {
        // Marked before anything else, so every path below treats this as a resumed inspection. If
        // no account info was saved, the method returns and leaves the current view as it is.
        fromSecondInspect = true;
        //取检测结果
        CheckEnvResult checkStatus = LoginSession.LoginSessionHolder.instance.getAccountInfo();
        if (checkStatus == null) {
            return;
        }
        //第一步先取level
        switch (checkStatus.level) {
            case 1:
                //层级为一级情况下直接跳
                switch (uiAction) {
                    // At level 1 no verification is needed, and `uiAction` alone picks the page:
                    // 200 and 201 open password apply, 202 starts email verification, 203 binds a
                    // phone and 204 opens change-phone with action 7.
                    case 200:
                    case 201:
                        jumpToModifyPwdApply();
                        break;
                    case 202:
                        startEmailVerify(false);
                        break;
                    case 203:
                        jumpToBindPhone();
                        break;
                    case 204:
                        jumpToChangePhone(7);
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                // The `authType` values map differently here than in `showInspectResult`. Types 1,
                // 6 and 7 go straight to sending an SMS code. Types 2, 3 and 9 start a slide check
                // with request codes 101, 100 and 102, and fall back to SMS when no token is
                // stored. Type 4 shows the over-limit toast, 5 sends an email code, 8 blocks, and
                // 10 returns with no action.
                switch (checkStatus.authType) {
                    case 1:
                    case 6:
                    case 7:
                        break;
                    case 2: {
                        String token = PassportManager.getInstance().areaCodeValue;
                        if (!TextUtils.isEmpty(token)) {
                            int pageId = PassportHelper.toActionCode(actionCode);
                            PassportUtilsKt.startSlideVerify(activity, this,
                                    101, token, pageId);
                            return;
                        }
                        break;
                    }
                    case 3: {
                        String token = PassportManager.getInstance().areaCodeValue;
                        if (!TextUtils.isEmpty(token)) {
                            int pageId = PassportHelper.toActionCode(actionCode);
                            PassportUtilsKt.startSlideVerify(activity, this,
                                    100, token, pageId);
                            return;
                        }
                        break;
                    }
                    case 4:
                        showOverLimitTips();
                        return;
                    case 5:
                        queryStatusWith(false);
                        return;
                    case 8:
                        showLevel3();
                        return;
                    case 9: {
                        String token = PassportManager.getInstance().areaCodeValue;
                        if (!TextUtils.isEmpty(token)) {
                            int pageId = PassportHelper.toActionCode(actionCode);
                            PassportUtilsKt.startSlideVerify(activity, this,
                                    102, token, pageId);
                            return;
                        }
                        break;
                    }
                    case 10:
                        return;
                    default:
                        LogUtil.log("PhoneSafetyInspectionUI", "authType is Not in");
                        return;
                }
                // Reached by types 1, 6 and 7, and by types 2, 3 and 9 when no slide token was
                // found; no loading is shown.
                queryPhoneStatus(false);
                break;
            case 3:
                showLevel3();
                break;
            default:
                break;
        }
    }

    /***
     * 使用邮箱验证查询状态
     * @param fromNative 是否显示加载框
     */
    public final void queryStatusWith(boolean fromNative) {
        // Sends an email code using the `sessionId` and token stored in `PassportManager`, with
        // the result going to `sessionCallback`. `fromNative` only controls the loading indicator.
        if (fromNative) {
            activity.showLoading(activity.getString(R.string.psdk_loading_wait));
        }
        PassportUtils.verifyCenterSendEmailCode2(PassportManager.getInstance().sessionId, PassportManager.getInstance().getToken(), sessionCallback);
    }

    /**
     * Continues the action without inspection. Every branch except action 6 hides the loading
     * indicator here first.
     */
    public static void onRetryClick(PhoneSafetyInspectionFragment ui) {
        switch (ui.actionCode) {
            case 2:
                ui.activity.hideLoading();
                ui.jumpToBindPhone();
                break;
            case 6:
                ui.startEmailVerify(true);
                break;
            case 7:
            case 12:
                ui.activity.hideLoading();
                ui.jumpToChangePhone(ui.actionCode);
                break;
            case 8:
            case 11:
                ui.activity.hideLoading();
                ui.jumpToModifyPwdApply();
                break;
            default:
                break;
        }
    }

    /**
     * Shows loading, then asks `protectionHelper` for account info under the mapped action code,
     * handing the reply to `MobileBindListener`.
     */
    public static void requestVerify(PhoneSafetyInspectionFragment ui) {
        ui.activity.showLoading(null);
        int action = PassportHelper.toActionCode(ui.actionCode);
        ui.protectionHelper.queryAccountInfo(ui.activity, action, new MobileBindListener(ui));
    }

    public static void queryEmailStatus(PhoneSafetyInspectionFragment ui) {
        ui.queryStatusWith(true);
    }

    /**
     * An empty message is replaced by a bind-phone-specific text for action 2; for any other
     * action it becomes null before the dialog is shown. Dismissal goes to `DismissListener`.
     */
    public final void showFailedDialog(String errMsg) {
        if (passport.helper.PassportUtils.isEmptyOrNull(errMsg)) {
            if (actionCode == 2) {
                errMsg = activity.getString(R.string.psdk_mobile_verify_failed_and_enter_bind_phone);
            } else {
                errMsg = null;
            }
        }
        PassportUtilsKt.showSignInFailedDialogAndLog(activity, errMsg, new DismissListener(this));
    }

    public static void showErrorMessage(PhoneSafetyInspectionFragment ui, String errMsg) {
        ui.showFailedDialog(errMsg);
    }

    /**
     * Stores the masked phone and returns the same value to the caller.
     */
    public static String setHiddenPhoneNumber(PhoneSafetyInspectionFragment ui, String hiddenPhoneNumber) {
        ui.hiddenPhoneNumber = hiddenPhoneNumber;
        return hiddenPhoneNumber;
    }

    /**
     * Clears the masked phone, shows the spinner again and reruns the environment check, which
     * `clearSession` then performs with an empty masked phone.
     */
    public static void resetHiddenPhone(PhoneSafetyInspectionFragment ui) {
        ui.hiddenPhoneNumber = "";
        ui.startRotation();
        ui.clearSession();
    }

    /**
     * Wipes the session id, the area code, the session key, the user name and the saved account
     * info, then starts `checkEnvironment2`. The wipe runs first, so `dispatchStatus` finds no
     * account info until the new check stores some.
     */
    public final void clearSession() {
        PassportManager.getInstance().setSessionId(null);
        PassportManager.getInstance().setAreaCode(null);
        PassportManager.getInstance().setSessionKey(null);
        PassportManager.getInstance().setUserName(null);
        LoginSession.LoginSessionHolder.instance.setAccountInfo(null);
        int action = PassportHelper.toActionCode(actionCode);
        PassportUtils.checkEnvironment2(hiddenPhoneNumber, phoneNumber, areaCode, action, new InspectCallback(this));
    }

    /**
     * Receives the result of `sendSmsCode` from `queryPhoneStatus`.
     */
    public LoginCallback verifyCallback = new PhoneRegisterCallback(this);

    public static void onInspectStatusChanged(PhoneSafetyInspectionFragment ui) {
        ui.showInspectResult();
    }

    public static void stopRotation(PhoneSafetyInspectionFragment ui) {
        ui.cancelRotation();
    }

    /**
     * Receives the result of the email-code request made by `queryStatusWith`.
     */
    public ActionListener sessionCallback = new PhoneVerifyCallback(this);

    /**
     * Starts the verify-center session for the stored phone and area code, and carries the given
     * result into `UpdateCallback`.
     */
    public static void queryStatus(PhoneSafetyInspectionFragment ui, CheckEnvResult result) {
        PassportUtils.verifyCenterInit2(ui.phoneNumber, ui.areaCode, new UpdateCallback(ui, result));
    }

    /**
     * Opens this page with action -300, which `onViewCreated` turns directly into the block
     * screen.
     */
    public static void openSafePage(FragmentStackActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putInt("page_action_vcode", -300);
        activity.switchPage(AccountPageId.INSPECT_SAFE_PAGE.ordinal(), bundle);
    }

    /**
     * Forwards to `openPage` with the same arguments.
     */
    public static void openSlideVerify(PhoneSafetyInspectionFragment ui, FragmentStackActivity host,
                                       int pageId, int requestCode, Fragment fragment, String token) {
        ui.openPage(host, pageId, requestCode, fragment, token);
    }

    /**
     * Reruns the whole inspection, including the network check and the retry-count reset.
     */
    public static void reinspect(PhoneSafetyInspectionFragment ui) {
        ui.startInspect();
    }

    /**
     * Reruns the environment check and schedules the delayed `CheckRunnable` without rechecking
     * the network.
     */
    public static void resetAndDelay(PhoneSafetyInspectionFragment ui) {
        ui.scheduleReset();
    }

    /**
     * Forwards an external result code to `handleResultCode`.
     */
    public static void handleResult(PhoneSafetyInspectionFragment ui, int resultCode) {
        ui.handleResultCode(resultCode);
    }

    public static void jumpToVerifySms(PhoneSafetyInspectionFragment ui) {
        ui.jumpToVerifySmsPage();
    }

    /**
     * Stores the flag later sent to the change-phone page and returns it unchanged.
     */
    public static boolean setBindEqualsMobile(PhoneSafetyInspectionFragment ui, boolean flag) {
        ui.isBindEqualsMobile = flag;
        return flag;
    }

    /**
     * Sends an SMS code to the stored phone with the `PassportManager` session id and token;
     * `verifyCallback` handles the reply.
     */
    public final void queryPhoneStatus(boolean showLoading) {
        if (showLoading) {
            activity.showLoading(activity.getString(R.string.psdk_loading_wait));
        }
        PassportUtils.sendSmsCode(phoneNumber,
                PassportManager.getInstance().sessionId,
                PassportManager.getInstance().getToken(), areaCode, verifyCallback);
    }

    /**
     * Result 4 shows the over-limit toast. Result 2 starts a slide check with request code 101
     * when a token exists, and otherwise falls through to sending the SMS code, the same as result
     * 1. Any other code returns with no action.
     */
    public final void handleResultCode(int resultCode) {
        if (resultCode == 4) {
            ToastUtils.showToast(activity, getString(R.string.psdk_sms_over_limit_tips));
            return;
        }
        if (resultCode == 2) {
            String token = PassportManager.getInstance().areaCodeValue;
            if (!TextUtils.isEmpty(token)) {
                int pageId = PassportHelper.toActionCode(actionCode);
                PassportUtilsKt.startSlideVerify(activity, this, 101, token, pageId);
                return;
            }
        } else if (resultCode != 1) {
            return;
        }
        queryPhoneStatus(true);
    }

    /**
     * Forwards to `jumpToVerifyEmail`.
     */
    public static void showEmailInspect(PhoneSafetyInspectionFragment ui) {
        ui.jumpToVerifyEmail();
    }

    /**
     * Forwards to `dispatchStatus`.
     */
    public static void dispatchInspectStatus(PhoneSafetyInspectionFragment ui) {
        ui.dispatchStatus();
    }

    public static int getActionCode(PhoneSafetyInspectionFragment ui) {
        return ui.actionCode;
    }

    public static ImageView getOuterIcon(PhoneSafetyInspectionFragment ui) {
        return ui.outerIcon;
    }

    /**
     * Stores the inspection result that `showInspectResult` and `onKeyDown` later read, and
     * returns it.
     */
    public static CheckEnvResult setInspectStatus(PhoneSafetyInspectionFragment ui, CheckEnvResult result) {
        ui.checkEnvResult = result;
        return result;
    }

    /**
     * This accessor and each one after it, whatever its name, returns the same `activity` field of
     * the given fragment.
     */
    public static FragmentStackActivity getHostActivity(PhoneSafetyInspectionFragment ui) {
        return ui.activity;
    }

    public static FragmentStackActivity getPageActivity(PhoneSafetyInspectionFragment ui) {
        return ui.activity;
    }

    public static FragmentStackActivity getOwnerActivity(PhoneSafetyInspectionFragment ui) {
        return ui.activity;
    }

    public static FragmentStackActivity getContainerActivity(PhoneSafetyInspectionFragment ui) {
        return ui.activity;
    }

    public static FragmentStackActivity getAttachedActivity(PhoneSafetyInspectionFragment ui) {
        return ui.activity;
    }

    public static FragmentStackActivity getCurrentActivity(PhoneSafetyInspectionFragment ui) {
        return ui.activity;
    }

    public static FragmentStackActivity getBaseActivity(PhoneSafetyInspectionFragment ui) {
        return ui.activity;
    }

    public static FragmentStackActivity getStackActivity(PhoneSafetyInspectionFragment ui) {
        return ui.activity;
    }

    public static FragmentStackActivity getParentActivity(PhoneSafetyInspectionFragment ui) {
        return ui.activity;
    }

    public static FragmentStackActivity getRootActivity(PhoneSafetyInspectionFragment ui) {
        return ui.activity;
    }

    public static FragmentStackActivity getLiteActivity(PhoneSafetyInspectionFragment ui) {
        return ui.activity;
    }

    public static FragmentStackActivity getAccountActivity(PhoneSafetyInspectionFragment ui) {
        return ui.activity;
    }

    public static FragmentStackActivity getPassportActivity(PhoneSafetyInspectionFragment ui) {
        return ui.activity;
    }

    public static FragmentStackActivity getUiActivity(PhoneSafetyInspectionFragment ui) {
        return ui.activity;
    }

    public static FragmentStackActivity getHostPage(PhoneSafetyInspectionFragment ui) {
        return ui.activity;
    }

    public static FragmentStackActivity getPageHost(PhoneSafetyInspectionFragment ui) {
        return ui.activity;
    }

    public static FragmentStackActivity getOwnerPage(PhoneSafetyInspectionFragment ui) {
        return ui.activity;
    }

    public static FragmentStackActivity getContainerPage(PhoneSafetyInspectionFragment ui) {
        return ui.activity;
    }

    public static FragmentStackActivity getHostContext(PhoneSafetyInspectionFragment ui) {
        return ui.activity;
    }

    public static FragmentStackActivity getPageContext(PhoneSafetyInspectionFragment ui) {
        return ui.activity;
    }

    public static FragmentStackActivity getUiContext(PhoneSafetyInspectionFragment ui) {
        return ui.activity;
    }
}
