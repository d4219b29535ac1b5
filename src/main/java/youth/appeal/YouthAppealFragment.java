/*
 * Runs the youth mode appeal screen, taking its page type and JSON data from a Bundle payload on
 * the host activity. Types 0 and 1 show the identity form: EditNameIconViewHolder handles picking
 * and uploading a picture and reports the URL to onAvatarUrlReceived, after which a valid phone
 * number can be submitted for a real-name check answered by IdentityCheckCallback. Type 2 shows
 * the tail form, where input of exactly idSuffixLen characters is checked locally and then sent
 * for verification answered by TailVerifyCallback. Listeners and callbacks in this package reach
 * views and the activity through the static accessors.
 */
package youth.appeal;

import com.iqiyi.flag.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import passport.helper.LogUtil;
import passport.helper.PassportUtils;
import app.device.util2.SessionHelper;
import app.account.page.PassportPage;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.StringUtils;
import app.passport.helper.ToastUtils;
import app.http.request.HttpRequest;
import passport.youth.callback.YouthMessageCallback;
import passport.youth.callback.YouthStringDataCallback;
import profile.edit.EditNameIconViewHolder;
import profile.edit.EditPageView;
import app.placeholder.KeyboardUtils;
import psdk.widget.PDV;
import psdk.widget.PLL;
import app.plugin.util.PluginUtils;
import account.ui.base.FragmentStackActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Youth mode appeal page. Supports three page types:
 * <ul>
 *   <li>Type 0: Picture upload for identity verification</li>
 *   <li>Type 1: Re-upload picture</li>
 *   <li>Type 2: Tail identity number verification</li>
 * </ul>
 * Any other type closes the page.
 */
public class YouthAppealFragment extends PassportPage
        implements View.OnClickListener, EditPageView {

    private static final String TAG = "PsdkYouthAppealPage--->";

    // Picture upload state
    public JSONObject jsonData;
    /**
     * Server process id from the payload JSON, sent with both the real-name check and the tail
     * number check; it stays null when the JSON is absent.
     */
    public String processId;
    /**
     * Only displayed, through fillRealName; neither request sends it.
     */
    public String realName;
    /**
     * Set from onAvatarUrlReceived; sent with the real-name check and loaded into the full-size
     * view.
     */
    public String picUrl;
    /**
     * Taken from youth_page_type, and it stays 0, the upload form, when the payload is not a
     * Bundle; Bundle.getInt also gives 0 for a missing key.
     */
    public int pageType;
    /**
     * Turns true only on a non-empty upload URL and is never reset in this class; it gates
     * submission, the full-size preview and the submit button's enabled state.
     */
    public boolean picUploaded = false;
    /**
     * True while the full-size overlay is open, so the back key closes the overlay before anything
     * else handles it.
     */
    public boolean fullPicShown = false;

    // Tail identity state
    public int idSuffixLen;

    // Views - main layout
    public PLL identityLayout;
    public PLL identityTailLayout;
    public PLL fullPicLayout;
    public TextView realNameView;
    public EditText phoneEdit;
    public ImageView phoneClearView;
    public TextView uploadView;
    public PDV identityPicView;
    public PDV fullPicView;
    public TextView submitCheckView;

    // Views - tail layout
    public TextView tailRealNameView;
    public EditText tailIdEdit;
    public ImageView tailClearView;
    public TextView tailTipsView;
    public TextView tailTopTipsView;
    public TextView tailSubmitView;

    /**
     * Assigned in onViewCreated; it runs picture selection and upload, reports back through the
     * EditPageView methods, and has its temporary image deleted in onDestroy.
     */
    public EditNameIconViewHolder pictureHelper;

    /**
     * INVISIBLE rather than GONE keeps the button's space, so the input row does not shift as the
     * button toggles.
     */
    public static void setPhoneClearVisible(YouthAppealFragment fragment, boolean visible) {
        fragment.phoneClearView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public static void setTailClearVisible(YouthAppealFragment fragment, boolean visible) {
        fragment.tailClearView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.psdk_layout_youth_appeal;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Depends on onViewCreated having run, since that is the only place pictureHelper is
        // assigned.
        pictureHelper.deleteTempImage();
    }

    @Override
    public void onClick(View view) {
        // The two clear buttons fall through to the setText(null) at the end, every other handled
        // id returns from its own branch, and unknown ids do nothing.
        int id = view.getId();
        EditText target;
        if (id == R.id.psdk_phone_clear) {
            target = phoneEdit;
        } else {
            if (id == R.id.psdk_click_upload_tv) {
                pictureHelper.showAvatarPopup();
                return;
            }
            if (id == R.id.psdk_tv_submit_check) {
                String phone = phoneEdit.getText().toString();
                // The number is validated against area code 86, the same code sent in the request;
                // a failing number only produces a toast.
                if (!StringUtils.isValidPhone("86", phone)) {
                    ToastUtils.showToast(this.activity.getApplicationContext(), R.string.psdk_please_enter_corrent_phone_num);
                    return;
                }

                // Without an uploaded picture nothing is sent, and a toast asks for one.
                if (picUploaded) {
                    KeyboardUtils.hideKeyboard(phoneEdit);
                    // Loading starts here, and each IdentityCheckCallback path hides it, including
                    // the missing-cookie path below.
                    this.activity.showLoading(null);
                    String processId = this.processId;
                    String picUrl = this.picUrl;
                    IdentityCheckCallback callback = new IdentityCheckCallback(this);
                    String authCookie = SessionHelper.getAuthcookie();
                    // With no auth cookie no request is made; calling onError gives the same
                    // loading reset and network error toast as a real network failure.
                    if (PassportUtils.isEmptyOrNull(authCookie)) {
                        callback.onError(null);
                        LogUtil.log("PsdkYouthApi----->", "authcookie or secret is null ,so return");
                    } else {
                        long currentTimeMillis = System.currentTimeMillis();
                        HttpRequest httpRequest = core.app.vision.ar.util.PassportUtils.api().checkRealName(authCookie, processId, phone, "86", picUrl, currentTimeMillis);
                        // The request runs on the session's network executor, and its wrapper
                        // passes the outcome on to IdentityCheckCallback.
                        httpRequest.callback = new YouthMessageCallback(callback);
                        SessionHelper.getNetworkExecutor().execute(httpRequest);
                    }
                } else {
                    ToastUtils.showToast(this.activity.getApplicationContext(), R.string.psdk_please_upload_pic);
                }
                return;
            }
            if (id == R.id.psdk_tail_identity_clear) {
                target = tailIdEdit;
            } else if (id == R.id.psdk_tv_tail_submit) {
                String num = tailIdEdit.getText().toString();
                // Accepts input only of exactly idSuffixLen characters whose first idSuffixLen-2
                // characters are digits and whose next character is a digit or x in either case.
                // With idSuffixLen 8, 12345678 and 123456X8 both pass, while 1234567 fails on
                // length. When idSuffixLen is 0 no non-empty input can match, so only the toast
                // appears.
                if (!PassportUtils.isEmptyOrNull(num)
                        && num.length() == idSuffixLen
                        && PassportUtils.isNumeric(num.substring(0, idSuffixLen - 2))
                        && (PassportUtils.isNumeric(num.substring(idSuffixLen - 2, idSuffixLen - 1))
                        || "x".equalsIgnoreCase(num.substring(idSuffixLen - 2, idSuffixLen - 1)))) {
                    KeyboardUtils.hideKeyboard(tailIdEdit);
                    this.activity.showLoading(null);
                    String processId = this.processId;
                    TailVerifyCallback callback = new TailVerifyCallback(this);
                    String authCookie = SessionHelper.getAuthcookie();
                    // A missing auth cookie skips the request and goes straight to the callback's
                    // error handling.
                    if (PassportUtils.isEmptyOrNull(authCookie)) {
                        callback.onError(null);
                        LogUtil.log("PsdkYouthApi----->", "authcookie or secret is null ,so return");
                    } else {
                        long currentTimeMillis = System.currentTimeMillis();
                        HttpRequest httpRequest = core.app.vision.ar.util.PassportUtils.api().verifyIdentityTailNum(authCookie, processId, num, currentTimeMillis);
                        // TailVerifyCallback casts its success result to String and forwards it as
                        // the token.
                        httpRequest.callback = new YouthStringDataCallback(callback);
                        SessionHelper.getNetworkExecutor().execute(httpRequest);
                    }
                } else {
                    ToastUtils.showToast(this.activity.getApplicationContext(), R.string.psdk_please_enter_corrent_tail_identity);
                }
                return;
            } else {
                // The thumbnail opens the full-size overlay only after an upload; before that the
                // tap is ignored.
                if (id == R.id.psdk_iv_identity_pic) {
                    if (!picUploaded) {
                        return;
                    }
                    fullPicShown = true;
                    fullPicLayout.setVisibility(View.VISIBLE);
                    fullPicView.setImageURI(picUrl);
                    return;
                }
                // Tapping the full-size picture closes the overlay, matching what the back key
                // does in onKeyDown.
                if (id == R.id.psdk_iv_full_pic) {
                    fullPicShown = false;
                    fullPicLayout.setVisibility(View.GONE);
                }
                return;
            }
        }
        // Reached only by the two clear buttons; setText(null) empties the field and fires its
        // text watcher as typed input would.
        target.setText(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open overlay and consumes the key. Otherwise back goes to
        // pictureHelper, whose answer decides whether the key is consumed, and any other key is
        // left unconsumed.
        if (fullPicShown && keyCode == KeyEvent.KEYCODE_BACK) {
            fullPicShown = false;
            fullPicLayout.setVisibility(View.GONE);
            return true;
        }
        return keyCode == KeyEvent.KEYCODE_BACK ? pictureHelper.handleBackPressed() : false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A payload that is not a Bundle leaves pageType 0 and jsonData null, which yields the
        // upload form with no name or process id.
        Object payload = this.activity.getPayload();
        if (payload instanceof Bundle) {
            Bundle bundle = (Bundle) payload;
            pageType = bundle.getInt("youth_page_type");
            String jsonStr = bundle.getString("youth_json_data");
            if (!PassportUtils.isEmptyOrNull(jsonStr)) {
                try {
                    // Malformed JSON is logged and leaves jsonData null, which the switch below
                    // treats the same as no data.
                    jsonData = new JSONObject(jsonStr);
                } catch (JSONException e) {
                    PluginUtils.logException(e);
                }
            }
        }

        identityLayout = (PLL) view.findViewById(R.id.psdk_ll_identity_layout);
        // All three layouts start hidden; the switch reveals the one for pageType, and the overlay
        // waits for a thumbnail tap.
        identityLayout.setVisibility(View.GONE);
        identityTailLayout = (PLL) view.findViewById(R.id.psdk_ll_identity_tail_layout);
        identityTailLayout.setVisibility(View.GONE);
        fullPicLayout = (PLL) view.findViewById(R.id.psdk_ll_full_pic);
        fullPicLayout.setVisibility(View.GONE);
        realNameView = (TextView) view.findViewById(R.id.psdk_tv_realname);
        phoneEdit = (EditText) view.findViewById(R.id.psdk_et_phone_num);
        phoneClearView = (ImageView) view.findViewById(R.id.psdk_phone_clear);
        phoneClearView.setOnClickListener(this);
        uploadView = (TextView) view.findViewById(R.id.psdk_click_upload_tv);
        uploadView.setOnClickListener(this);
        identityPicView = (PDV) view.findViewById(R.id.psdk_iv_identity_pic);
        identityPicView.setOnClickListener(this);
        fullPicView = (PDV) view.findViewById(R.id.psdk_iv_full_pic);
        fullPicView.setOnClickListener(this);

        pictureHelper = new EditNameIconViewHolder(this.activity, this, this, view, null);
        // Pointing the helper's avatarImage at the identity thumbnail makes the uploaded picture
        // appear in this page's layout.
        pictureHelper.avatarImage = identityPicView;
        pictureHelper.setNameEditable(true);

        submitCheckView = (TextView) view.findViewById(R.id.psdk_tv_submit_check);
        submitCheckView.setOnClickListener(this);
        // Each input pairs a text watcher with a focus listener that shows its clear button only
        // while the field is focused and non-empty.
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        phoneEdit.setOnFocusChangeListener(new PhoneFocusListener(this));

        tailRealNameView = (TextView) view.findViewById(R.id.psdk_tv_tail_real_name);
        tailIdEdit = (EditText) view.findViewById(R.id.psdk_et_tail_identity_card);
        tailClearView = (ImageView) view.findViewById(R.id.psdk_tail_identity_clear);
        tailClearView.setOnClickListener(this);
        tailTipsView = (TextView) view.findViewById(R.id.psdk_tv_tail_identity_tips);
        tailTopTipsView = (TextView) view.findViewById(R.id.psdk_tv_tail_top_tips);
        tailSubmitView = (TextView) view.findViewById(R.id.psdk_tv_tail_submit);
        tailSubmitView.setOnClickListener(this);
        tailIdEdit.addTextChangedListener(new TailTextWatcher(this));
        tailIdEdit.setOnFocusChangeListener(new TailFocusListener(this));

        switch (pageType) {
            // Types 0 and 1 differ only in type 1 relabelling the upload button, and that label
            // changes only when jsonData exists.
            case 0:
                if (jsonData != null) {
                    realName = PassportUtilsKt.optStringOrEmpty(jsonData, "real_name");
                    processId = PassportUtilsKt.optStringOrEmpty(jsonData, "process_id");
                    fillRealName();
                }
                showIdentityLayout();
                break;
            case 1:
                if (jsonData != null) {
                    realName = PassportUtilsKt.optStringOrEmpty(jsonData, "real_name");
                    processId = PassportUtilsKt.optStringOrEmpty(jsonData, "process_id");
                    fillRealName();
                    uploadView.setText(R.string.psdk_upload_again);
                }
                showIdentityLayout();
                break;
            case 2:
                if (jsonData != null) {
                    realName = PassportUtilsKt.optStringOrEmpty(jsonData, "real_name");
                    processId = PassportUtilsKt.optStringOrEmpty(jsonData, "process_id");
                    String extendMsg = PassportUtilsKt.optStringOrEmpty(jsonData, "msg");
                    // The suffix length feeds both the tip text and the exact length the tail
                    // submit check demands.
                    idSuffixLen = PassportUtilsKt.optIntOrZero(jsonData, "id_no_suffix_len");
                    tailTipsView.setText(getString(R.string.psdk_youth_identity_card_id_tail8, idSuffixLen));
                    // The server msg replaces the top tip only when it is non-empty; otherwise the
                    // tip keeps its existing text.
                    if (!PassportUtils.isEmptyOrNull(extendMsg)) {
                        tailTopTipsView.setText(extendMsg);
                    }
                    fillRealName();
                }
                // The tail form is shown even without jsonData, in which case idSuffixLen stays 0
                // and no input can pass the submit check.
                identityTailLayout.setVisibility(View.VISIBLE);
                identityLayout.setVisibility(View.GONE);
                break;
            default:
                LogUtil.log(TAG, "none of useful pageType");
                this.activity.handleBackPress();
                break;
        }
    }

    // Static accessors used by the page's listeners and callbacks.

    public static void refreshSubmitState(YouthAppealFragment fragment) {
        fragment.updateSubmitState();
    }

    /**
     * Every FragmentStackActivity accessor from here to getFinishHostForE returns the same
     * activity field, so callbacks using different names all act on one activity.
     */
    public static FragmentStackActivity getDialogHostForFail(YouthAppealFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getActivityForDialog(YouthAppealFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getNetErrorHost(YouthAppealFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getContextHost(YouthAppealFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getDialogHostForCheck(YouthAppealFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getActivityForSuccess(YouthAppealFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getFinishHost(YouthAppealFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getFailDialogHost(YouthAppealFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getActivityForFail(YouthAppealFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getNetErrorHost2(YouthAppealFragment fragment) {
        return fragment.activity;
    }

    public static EditText getPhoneEdit(YouthAppealFragment fragment) {
        return fragment.phoneEdit;
    }

    public static FragmentStackActivity getContextHost2(YouthAppealFragment fragment) {
        return fragment.activity;
    }

    public static int getIdSuffixLen(YouthAppealFragment fragment) {
        return fragment.idSuffixLen;
    }

    public static TextView getTailSubmitView(YouthAppealFragment fragment) {
        return fragment.tailSubmitView;
    }

    public static EditText getTailIdEdit(YouthAppealFragment fragment) {
        return fragment.tailIdEdit;
    }

    public static FragmentStackActivity getHostForYouthSet(YouthAppealFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getRouterHost(YouthAppealFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getFinishHostForE(YouthAppealFragment fragment) {
        return fragment.activity;
    }

    public final void updateSubmitState() {
        // With no picture, submit stays disabled. With a picture, submit is enabled when
        // StringUtils.isNotNumeric is false for the phone text, and no branch disables it again
        // once a picture exists.
        if (!picUploaded) {
            submitCheckView.setEnabled(false);
        } else if (!StringUtils.isNotNumeric(phoneEdit.getText().toString())) {
            submitCheckView.setEnabled(true);
        }
    }

    public final void fillRealName() {
        // Both forms' name views are filled so either form can show the name; an empty or null
        // name leaves their existing text.
        if (!PassportUtils.isEmptyOrNull(realName)) {
            realNameView.setText(realName);
            tailRealNameView.setText(realName);
        }
    }

    public final void showIdentityLayout() {
        identityTailLayout.setVisibility(View.GONE);
        identityLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNicknameChanged(String nickname) {
    }

    @Override
    public void onAvatarUrlReceived(String url) {
        // An empty or null URL changes nothing and keeps any earlier picture; a real URL sets the
        // flag before updateSubmitState reads it.
        if (!PassportUtils.isEmptyOrNull(url)) {
            picUrl = url;
            picUploaded = true;
            identityPicView.setImageURI(url);
            updateSubmitState();
            uploadView.setText(R.string.psdk_upload_again);
        }
    }

    @Override
    public void onEditCompleted() {
        activity.hideLoading();
    }

    @Override
    public void onActivityCanceled() {
    }

    @Override
    public void onPageResumed() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to pictureHelper unfiltered, request code included.
        pictureHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void hideLoading() {
        // Hiding goes through the activity's two-argument showLoading with false; the callbacks
        // call hideLoading on the activity itself, not on this fragment.
        this.activity.showLoading(null, false);
    }
}
