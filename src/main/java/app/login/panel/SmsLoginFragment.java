/*
 * Runs the SMS login page on top of the shared phone-verify base. It restores the area code,
 * region name and phone number from the activity's payload. It wires the submit, help and feedback
 * actions and hosts the third-party login view. Help and feedback links appear only when the theme
 * config enables them. Submit sends a pingback and then calls submitPhone. Feedback builds a
 * dialog whose two buttons share one InputDialogHelper holding the input field.
 */
package app.login.panel;

import com.iqiyi.flag.R;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.account.dialog.CloseInputListener;
import app.account.dialog.InputDialogHelper;
import app.account.dialog.SubmitInputListener;
import app.device.util2.SessionHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.StringUtils;
import app.sync.PassportUiHandler;
import app.sync.ThemeConfig;
import app.ui.dialog2.CustomDialog;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import passport.helper.PassportUtils;
import passport.login.core.LoginSession;
import passport.pingback.PassportPingback;
import passport.ui.phone.BasePhoneVerifyFragment;
import psdk.v.OWV;

/**
 * 短信登录UI
 */
public class SmsLoginFragment extends BasePhoneVerifyFragment implements View.OnClickListener {
    /**
     * Holds the third-party login actions. It is assigned in onViewCreated, released in
     * onDestroyView and given activity results.
     */
    public OWV otherWayView;
    public TextView protocolView;

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the page is shown again, the register text is hidden again. Submit is enabled only
        // if the typed phone number still validates.
        if (!hidden) {
            ((PhoneAccountActivity) this.activity).getRightText().setVisibility(View.GONE);
            setSubmitEnabled(isPhoneValid());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.otherWayView != null) {
            this.otherWayView.release();
        }
    }

    /**
     * On this page the register link means hiding the top-bar right text, both on creation and in
     * onHiddenChanged.
     */
    @Override
    public void setupRegisterLink() {
        ((PhoneAccountActivity) this.activity).getRightText().setVisibility(View.GONE);
    }

    @Override
    public String getPageTag() {
        return "LoginBySMSUI";
    }

    @Override
    public String getPageName() {
        return "sms_login";
    }

    @Override
    public int getVerifyType() {
        return 4;
    }

    @Override
    public int getLayoutId() {
        // Sets the login session id as a side effect, each time the layout id is requested.
        LoginSession.LoginSessionHolder.instance.setSessionId("LoginBySMSUI");
        return R.layout.psdk_login_sms;
    }

    @Override
    public void onClick(View view) {
        // The submit button, and the help and feedback views when they are visible, all use this
        // fragment as their listener; any other id is ignored.
        int id = view.getId();
        if (id == R.id.tv_submit) {
            PassportPingback.sendAltPingback("sl_login", "sms_login");
            submitPhone();
        } else if (id == R.id.tv_help) {
            PassportPingback.sendAltPingback("psprt_help", "sms_login");
            ((PassportUiHandler) SessionHelper.getDataStore()).openCustomerService(this.activity);
        } else if (id == R.id.tv_feedback) {
            // Both dialog buttons share one helper, so cancel and submit work on the same input
            // field.
            InputDialogHelper dialogHelper = new InputDialogHelper();
            View inflate = LayoutInflater.from(this.activity).inflate(R.layout.psdk_feedback_dialog, null);
            dialogHelper.input = (EditText) inflate.findViewById(R.id.psdk_et_phone_num);
            CustomDialog.CustomDialogBuilder customDialogBuilder = new CustomDialog.CustomDialogBuilder(this.activity);
            customDialogBuilder.setTitle(R.string.psdk_phone_my_account_login_problem_title);
            customDialogBuilder.customView = inflate;
            customDialogBuilder.setNegativeButton(R.string.psdk_phone_my_account_cancel, new CloseInputListener(dialogHelper));
            customDialogBuilder.negativeTextColor = this.activity.getResources().getColor(R.color.psdk_default_grean);
            customDialogBuilder.setPositiveButton(R.string.psdk_phone_my_account_login_problem_submit, new SubmitInputListener(dialogHelper, this.activity));
            customDialogBuilder.positiveTextColor = Color.parseColor("#999999");
            customDialogBuilder.dismissOnClick = false;
            customDialogBuilder.setCanceledOnTouchOutside(false);
            customDialogBuilder.create();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.contentView = view;
        // Only a Bundle payload is read. Any other payload leaves the region and phone fields
        // unchanged, so the base setup decides them.
        Object payload = this.activity.getPayload();
        if (payload instanceof Bundle) {
            Bundle bundle = (Bundle) payload;
            this.regionName = bundle.getString("areaName");
            this.areaCode = bundle.getString("areaCode");
            this.phoneNumber = bundle.getString("phoneNumber");
        }
        super.initViews();

        TextView helpView = (TextView) this.contentView.findViewById(R.id.tv_help);
        TextView feedbackView = (TextView) this.contentView.findViewById(R.id.tv_feedback);
        // Help gets a listener only when it is shown. The feedback check below follows the same
        // rule.
        if (((ThemeConfig) SessionHelper.getAccountCache()).isShowHelp()) {
            helpView.setVisibility(View.VISIBLE);
            helpView.setOnClickListener(this);
        } else {
            helpView.setVisibility(View.GONE);
        }
        if (((ThemeConfig) SessionHelper.getAccountCache()).isFeedbackVisible()) {
            feedbackView.setVisibility(View.VISIBLE);
            feedbackView.setOnClickListener(this);
        } else {
            feedbackView.setVisibility(View.GONE);
        }

        this.otherWayView = (OWV) this.contentView.findViewById(R.id.other_way_view);
        this.otherWayView.setFragment(this);
        // Submit clicks reach onClick here, which sends the pingback before submitPhone.
        this.submitButton.setOnClickListener(this);
        this.protocolView = (TextView) this.contentView.findViewById(R.id.psdk_tv_protocol);
        setupRegisterLink();
        // Follows the same rule as initRegion below. Unless both area code and region name are
        // present, the base class sets the region.
        if (PassportUtils.isEmptyOrNull(this.areaCode) || PassportUtils.isEmptyOrNull(this.regionName)) {
            super.initRegion();
        } else {
            this.regionText.setText(this.regionName);
            // Example: a payload phone number that fails the check for its area code leaves the
            // input empty, while the region text is still set.
            if (StringUtils.isValidPhone(this.areaCode, this.phoneNumber)) {
                this.phoneEditText.setText(this.phoneNumber);
            }
        }
        ((PassportUiHandler) SessionHelper.getDataStore()).actionRouter.onIntentReceived(this.activity.getIntent(), "sms_login");
        PassportUtilsKt.setProtocolText(this.activity, this.protocolView);
        ((ImageView) this.contentView.findViewById(R.id.iv_icon_logo)).setImageDrawable(((ThemeConfig) SessionHelper.getAccountCache()).getLauncherIcon());
        hideKeyboardAndReport();

        PassportHelper.showFingerGuide(this.activity);
    }

    /**
     * A region carried in the payload takes priority. If either value is empty or null, the base
     * region setup runs.
     */
    @Override
    public void initRegion() {
        if (PassportUtils.isEmptyOrNull(this.areaCode) || PassportUtils.isEmptyOrNull(this.regionName)) {
            super.initRegion();
            return;
        }
        this.regionText.setText(this.regionName);
        if (StringUtils.isValidPhone(this.areaCode, this.phoneNumber)) {
            this.phoneEditText.setText(this.phoneNumber);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first. The other-way view then gets it for any
        // third-party login it started.
        super.onActivityResult(requestCode, resultCode, data);
        if (this.otherWayView != null) {
            this.otherWayView.onActivityResult(requestCode, resultCode, data);
        }
    }
}
