/*
 * Collects a real name and an identity card number for a youth-mode appeal. onViewCreated reads a
 * process id from the JSON payload the host activity provides, binds the views and attaches text
 * watchers and focus listeners. The static helpers expose the fields and activity and toggle the
 * clear and next buttons. Pressing next checks both fields locally, then sends a verifyRealName
 * request carrying the session auth cookie through the session's network executor with
 * QueryResultCallback as the result handler. startYouthAppeal passes the process id and name on to
 * the appeal page.
 */
package youth.appeal;

import com.iqiyi.flag.R;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.util2.SessionHelper;
import passport.youth.callback.YouthDataLogCallback;
import app.http.request.HttpRequest;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import app.account.page.PassportPage;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;
import app.placeholder.KeyboardUtils;
import app.plugin.util.PluginUtils;
import app.passport.test.listener.AccountPageId;
import account.ui.base.FragmentStackActivity;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameFragment extends PassportPage implements View.OnClickListener {

    public ImageView clearRealNameButton;
    public EditText realNameEdit;
    public ImageView clearIdentityButton;
    public TextView nextButton;
    public EditText identityEdit;
    /**
     * Null unless the payload is a Bundle whose youth_json_data parses as JSON; it goes into the
     * request as it stands.
     */
    public String processId;

    @Override
    public int getLayoutId() {
        return R.layout.psdk_layout_youth_indetity_info;
    }

    @Override
    public void onViewCreated(View rootView, Bundle args) {
        super.onViewCreated(rootView, args);
        Object payload = activity.getPayload();
        if (payload instanceof Bundle) {
            // Same key that startYouthAppeal writes for the next page.
            String jsonData = ((Bundle) payload).getString("youth_json_data");
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                processId = PassportUtilsKt.optStringOrEmpty(jsonObject, "process_id");
            } catch (JSONException e) {
                PluginUtils.logException(e);
            }
        }
        clearRealNameButton = (ImageView) rootView.findViewById(R.id.psdk_iv_real_name_clear);
        clearRealNameButton.setOnClickListener(this);
        realNameEdit = (EditText) rootView.findViewById(R.id.psdk_et_realname);
        clearIdentityButton = (ImageView) rootView.findViewById(R.id.psdk_identity_clear);
        clearIdentityButton.setOnClickListener(this);
        nextButton = (TextView) rootView.findViewById(R.id.psdk_tv_next);
        nextButton.setOnClickListener(this);
        identityEdit = (EditText) rootView.findViewById(R.id.psdk_et_phone_num);
        realNameEdit.addTextChangedListener(new RealNameTextWatcher(this));
        realNameEdit.setOnFocusChangeListener(new FirstFieldFocusListener(this));
        identityEdit.addTextChangedListener(new IdentityTextWatcher(this));
        identityEdit.setOnFocusChangeListener(new SecondFieldFocusListener(this));
    }

    /**
     * Packs process_id and real_name into JSON under youth_json_data and navigates to
     * YOUTH_APPEAL_PAGE by its ordinal; a JSONException is logged and no navigation happens.
     */
    public final void startYouthAppeal(String process, String realName) {
        Bundle args = new Bundle();
        JSONObject json = new JSONObject();
        try {
            json.put("process_id", process);
            json.put("real_name", realName);
            args.putString("youth_json_data", String.valueOf(json));
            activity.navigateToPage(AccountPageId.YOUTH_APPEAL_PAGE.ordinal(), true, args);
        } catch (JSONException e) {
            PluginUtils.logException(e);
        }
    }

    @Override
    public void onClick(View v) {
        // The clear buttons set targetEdit and fall through to the last line, which empties that
        // field. Every path of the next button returns, so it never reaches that line.
        EditText targetEdit = null;
        int id = v.getId();
        if (id == R.id.psdk_iv_real_name_clear) {
            targetEdit = realNameEdit;
        } else if (id == R.id.psdk_identity_clear) {
            targetEdit = identityEdit;
        } else if (id == R.id.psdk_tv_next) {
            String realName = realNameEdit.getText().toString();
            try {
                // Length is measured in GBK bytes, where a Chinese character takes 2 and an ASCII
                // letter 1. One Chinese character (2 bytes) is rejected, two (4 bytes) pass, and
                // three Latin letters (3 bytes) also pass.
                if (realName.getBytes("GBK").length <= 2) {
                    ToastUtils.showToast(activity.getApplicationContext(), R.string.psdk_please_enter_corrent_name);
                    return;
                }
                String identity = identityEdit.getText().toString();
                // An empty identity leaves matches false and shows the identity toast.
                boolean isValid = !PassportUtils.isEmptyOrNull(identity);
                boolean matches = false;
                // Accepts a 15- or 18-digit identity card number
                if (isValid) {
                    // 15 digits: a nonzero first digit, 7 more digits, a month 00–12, a day, then
                    // 3 digits. A length other than 15 or 18 leaves matches false.
                    if (identity.length() == 15) {
                        matches = PassportHelper.matchesPattern("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$", (CharSequence) identity);
                    } else if (identity.length() == 18) {
                        // 18 characters: a nonzero first digit, 5 digits, a year starting 1–9, a
                        // month, a day, 3 digits, and a final 0–9, X or x.
                        matches = PassportHelper.matchesPattern("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9Xx])$", (CharSequence) identity);
                    }
                }
                if (matches) {
                    // The keyboard is hidden and loading is shown before any early return, so
                    // every later path reaches resultCallback.
                    KeyboardUtils.hideKeyboard(realNameEdit);
                    activity.showLoading((String) null);
                    String currentProcessId = processId;
                    QueryResultCallback resultCallback = new QueryResultCallback(this);
                    String authCookie = SessionHelper.getAuthcookie();
                    // Without a user id no request is sent. resultCallback gets onError(null) at
                    // once, which hides the loading that is still showing.
                    if (PassportUtils.isEmptyOrNull(authCookie)) {
                        resultCallback.onError(null);
                        LogUtil.log("PsdkYouthApi----->", "authcookie or secret is null ,so return");
                        return;
                    }
                    // The current time in milliseconds is sent along with the other fields.
                    long timestamp = System.currentTimeMillis();
                    HttpRequest request = core.app.vision.ar.util.PassportUtils.api().verifyRealName(
                            authCookie,
                            currentProcessId,
                            realName,
                            identity,
                            timestamp
                    );
                    // resultCallback is wrapped in YouthDataLogCallback before the request is
                    // handed to the executor.
                    request.callback = new YouthDataLogCallback(resultCallback);
                    SessionHelper.getNetworkExecutor().sendRequest(request);
                    return;
                } else {
                    ToastUtils.showToast(activity.getApplicationContext(), R.string.psdk_please_enter_corrent_tail_identity);
                    return;
                }
            } catch (UnsupportedEncodingException e) {
                PluginUtils.logException(e);
                return;
            }
        }
        if (targetEdit != null) targetEdit.setText(null);
    }

    /**
     * Enables next only when both fields are non-empty; their format is checked later in onClick.
     */
    public static void updateNextButtonState(RealNameFragment fragment) {
        String name = fragment.realNameEdit.getText().toString();
        String id = fragment.identityEdit.getText().toString();
        fragment.nextButton.setEnabled(!PassportUtils.isEmptyOrNull(name) && !PassportUtils.isEmptyOrNull(id));
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space, so the row does not shift when it
     * toggles.
     */
    public static void setRealNameClearVisible(RealNameFragment fragment, boolean visible) {
        fragment.clearRealNameButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public static void setIdentityClearVisible(RealNameFragment fragment, boolean visible) {
        fragment.clearIdentityButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Static pass-through to startYouthAppeal.
     */
    public static void launchYouthAppeal(RealNameFragment fragment, String process, String realName) {
        fragment.startYouthAppeal(process, realName);
    }

    /**
     * Static access to the two input fields.
     */
    public static EditText getRealNameEdit(RealNameFragment fragment) {
        return fragment.realNameEdit;
    }

    public static EditText getIdentityEdit(RealNameFragment fragment) {
        return fragment.identityEdit;
    }

    /**
     * getYouthPresenter, getPageActivity, getStackActivity and getHostActivity all return the same
     * activity field.
     */
    public static FragmentStackActivity getYouthPresenter(RealNameFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getPageActivity(RealNameFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getStackActivity(RealNameFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getHostActivity(RealNameFragment fragment) {
        return fragment.activity;
    }
}
