@file:JvmMultifileClass
@file:JvmName("PassportUtilsKt")

package app.passport.helper

import android.support.v4.app.Fragment
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.TextView

import com.iqiyi.hcim.entity.BaseMessage
import com.iqiyi.passportsdk.thirdparty.EzWebView
import com.norvabex.player.mctoplayer.MctoPlayerMovieParams

import kotlinx.coroutines.CoroutineScope

import kotlin.coroutines.CoroutineContext

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL

import org.json.JSONArray
import org.json.JSONObject

import account.profile.edit.UnbindCallback
import app.http.request.HttpCallback
import account.profile.edit.PhoneVerifyCallback
import account.settings.SafetyPage
import im.flag.PizzaMessage
import app.ui.job.ClickListener
import app.video.common.ext.GapClickListener
import app.log3.LogUploader
import app.player.coroutines.PlayerSettingsFactory
import app.player.coroutines.VideoUrl
import app.device.util2.SessionHelper
import app.device.util2.AppLog.debug as logD
import app.device.util2.AppLog.error as logE
import app.sync.PassportUiHandler
import app.sync.ThemeConfig
import ui.dialog.BackKeyListener
import app.ui.dialog2.CustomDialog
import ui.dialog.CloseClickListener
import ui.dialog.DialogActionListener
import ui.dialog.DialogCallbackListener
import ui.dialog.DismissClickListener
import passport.zalvofen.ZalvofenLoginCallback
import passport.login.core.LoginSession
import app.zalvofen.IqiyiConstants
import app.zalvofen.ZalvofenSdkLauncher
import app.account.callback.PassportManager
import settings.ThemeHolder
import app.video.psdk.base.login.PassportClientInfo
import passport.login.PassportLoginManager
import passport.pingback.PassportPingback
import passport.helper.LogUtil
import passport.helper.PassportUtils
import app.video.psdk.res.R
import com.vivo.push.PushClient
import account.ui.base.BaseAccountActivity
import account.ui.base.FragmentStackActivity
import org.velreren.android.video.ui.account.inspection.PWebViewActivity
import org.velreren.android.video.ui.account.zalvofen.ZalvofenActivity
import org.velreren.android.video.ui.account.lite.LiteAccountActivity

var pushClient: PushClient? = null

var lastTimestamp: Long = 0L

fun pumaError(tag: String, log: String) {
    LogUploader.logError("Puma", tag, log)
}

fun pumaWarn(tag: String, log: String) {
    LogUploader.logWarn("Puma", tag, log)
}

fun pumaInfo(tag: String, log: String) {
    LogUploader.logInfo("Puma", tag, log)
}

fun startPhoneAccount(context: Context?, actionId: Int) {
    startPhoneAccount(context, actionId, null as Bundle?, false, -1)
}

fun startPhoneAccount(context: Context?, actionId: Int, extras: Bundle?) {
    startPhoneAccount(context, actionId, extras, false, -1)
}

/**
 * 启动手机账号页面
 *
 * @param actionId                登录、注册或其他
 * @param extras                  附加参数
 * @param isToastLoginCancel Boolean    登录失败时是否提示
 * @param loginType               登录方式
 */
fun startPhoneAccount(context: Context?, actionId: Int, extras: Bundle?, isToastLoginCancel: Boolean, loginType: Int) {
    var mContext = context ?: SessionHelper.getContext()
    val intent = Intent()
    // The target is set by class name string, so renaming that activity is not caught at compile
    // time and fails only when this runs.
    intent.setClassName(mContext, "org.velreren.android.video.ui.account.PhoneAccountActivity")
    intent.putExtra("actionid", actionId)
    intent.putExtra("loginType", loginType)
    intent.putExtra("toastLoginFailed", isToastLoginCancel)
    intent.putExtra("key_bundle", extras)
    // Needed because the context may be the session context rather than an Activity, and starting
    // an activity from a non-Activity context requires a new task.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    mContext.startActivity(intent)
}

fun startSlideVerify(activity: Activity, host: Fragment?, requestCode: Int, token: String?, type: Int) {
    val intent = Intent(activity, PWebViewActivity::class.java)
    // Inside LiteAccountActivity the page is opened with nobar=1 and H5TYPE 2; other activities
    // get H5TYPE 3.
    if (activity is LiteAccountActivity) {
        intent.putExtra("H5TYPE", 2)
        intent.putExtra("H5URL", "https://security.passport-site.example/static/verifycenter/page/native-slide.html?nobar=1&token=$token")
    } else {
        intent.putExtra("H5TYPE", 3)
        intent.putExtra("H5URL", "https://security.passport-site.example/static/verifycenter/page/native-slide.html?token=$token")
    }
    intent.putExtra("H5TITLE", activity.getString(R.string.psdk_slide_to_secure_detect))
    intent.putExtra("inspect_request_type", type)
    // A non-null host starts the page instead of the activity, so the result is delivered to the
    // host.
    if (host != null) {
        host.startActivityForResult(intent, requestCode)
    } else activity.startActivityForResult(intent, requestCode)
}

@Deprecated("不在使用")
fun startCaptchaVerify(activity: Activity, host: Fragment?, requestCode: Int) {
    var uname = ""
    var uid = ""
    val res = SessionHelper.getCurrentUserInfo().loginResponse
    // uid and uname stay empty when not logged in, so those query parameters are sent blank.
    if (SessionHelper.isLoggedIn()) {
        uid = res.uid
        uname = res.uname
    }
    val api = PassportClientInfo.Holder.INSTANCE.api
    val fp = PassportPingback.getFingerprint()
    val mid = PassportUtils.getEltaRioId()
    val qc5 = PassportLoginManager.getInstance().sessionId
    var url: String
    var type: Int
    // Request codes 1501 to 1899 inclusive get the bar-less page and H5TYPE 2; every other code
    // gets H5TYPE 1.
    if (requestCode in 1501..1899) {
        url = "https://www.passport-site.example/login/mobile/captcha?nobar=1&uid=$uid&username=$uname&api=$api&dfp=$fp&device_id=$mid&qc5=$qc5"
        type = 2
    } else {
        url = "?uid=$uid&username=$uname&api=$api&dfp=$fp&device_id=$mid&qc5=$qc5"
        url = "https://www.passport-site.example/login/mobile/captcha$url"
        type = 1
    }
    val intent = Intent(activity, PWebViewActivity::class.java)
    intent.putExtra("H5TYPE", type)
    intent.putExtra("H5URL", url)
    intent.putExtra("H5TITLE", activity.getString(R.string.psdk_slide_to_verify))
    if (host != null) {
        host.startActivityForResult(intent, requestCode)
    } else activity.startActivityForResult(intent, requestCode)
}

//解析手机号登录及账号相关的开关配置并保存
fun applyMobileLoginConfig(context: Context?, `object`: JSONObject?) {
    // With a null context or object nothing is written and earlier saved switches stay as they
    // were. Missing keys read as 0 or "", which save as false or 0.
    if (context == null || `object` == null) {
        return
    }
    val mobileversion = `object`.optInt("mobile_version")
    val mobilecarrier = `object`.optInt("mobile_carrier")
    val mobileLogin = `object`.optString("mobile_login")
    val mobileoppo = `object`.optInt("mobile_oppo")
    val mobiledata = `object`.optInt("mobile_data")
    //各运营商开关
    val carrierVerify = `object`.optString("moible_verify_carrrier")
    // Both branches clear the three verify switches first, so a carrier dropped from the list is
    // turned off. "1,3" turns on the first and third; unknown tokens are ignored.
    if (PassportUtils.isEmptyOrNull(carrierVerify)) {
        clearMobileVerifySwitches()
    } else {
        clearMobileVerifySwitches()
        for (s in carrierVerify.split(",")) {
            when (s) {
                "1" -> setCmccVerify(true)
                "2" -> setCuccVerify(true)
                "3" -> setCtccVerify(true)
            }
        }
    }
    SessionHelper.saveIntPref("PASSPORT_MOBILE_LOGIN_API_LEVEL", mobileversion, "default_sharePreference")
    SessionHelper.saveBooleanPref("PASSPORT_OPEN_MOBILE_LOGIN", "1" == mobileLogin, "default_sharePreference")
    // mobile_carrier packs the three carrier switches into one value: 1, 2 and 3 turn on a single
    // carrier, 4 turns on the first and third, 5 the first and second, 6 the second and third, and
    // 7 all three. 0, a missing key or any other value turns all three off.
    SessionHelper.saveBooleanPref("PASSPORT_OPEN_MOBILE_LOGIN_CMCC", mobilecarrier == 1 || mobilecarrier == 4 || mobilecarrier == 5 || mobilecarrier == 7, "default_sharePreference")
    SessionHelper.saveBooleanPref("PASSPORT_OPEN_MOBILE_LOGIN_CUCC", mobilecarrier == 2 || mobilecarrier == 5 || mobilecarrier == 6 || mobilecarrier == 7, "default_sharePreference")
    SessionHelper.saveBooleanPref("PASSPORT_OPEN_MOBILE_LOGIN_CTCC", mobilecarrier == 3 || mobilecarrier == 4 || mobilecarrier == 6 || mobilecarrier == 7, "default_sharePreference")
    SessionHelper.saveBooleanPref("PASSPORT_MOBILE_LOGIN__OPPO", mobileoppo == 1, "default_sharePreference")
    SessionHelper.saveBooleanPref("PASSPORT_MOBILE_LOGIN__DATA", mobiledata == 1, "default_sharePreference")
    val retryswitch = `object`.optString("retry_switch")
    val masterdev = `object`.optString("master_dev")
    val appealsys = `object`.optString("appeal_sys")
    `object`.optString("finger_print")
    `object`.optString("tennis_buy_float")
    val modpwd = `object`.optString("mod_pwd")
    val modphonenum = `object`.optString("mod_phone_num")
    val devprot = `object`.optString("dev_prot")
    val devadmin = `object`.optString("dev_admin")
    SessionHelper.saveBooleanPref("OPEN_MASTER_DEVICE", "1" == masterdev, "default_sharePreference")
    SessionHelper.saveBooleanPref("OPEN_ACCOUNT_PROTECT", "1" == devadmin, "default_sharePreference")
    SessionHelper.saveBooleanPref("OPEN_EDIT_PHONE", "1" == modphonenum, "default_sharePreference")
    SessionHelper.saveBooleanPref("OPEN_APPEAL_SYS", "1" == appealsys, "default_sharePreference")
    SessionHelper.saveBooleanPref("OPEN_EDIT_PWD", "1" == modpwd, "default_sharePreference")
    SessionHelper.saveBooleanPref("SP_KEY_PASSPORT_RETRY", "1" == retryswitch, "default_sharePreference")
    SessionHelper.saveBooleanPref("SP_KEY_PASSPORT_DEV_PROT", "1" == devprot, "default_sharePreference")
    val passportInfoGuide = `object`.optString("passport_info_guide")
    val guideLoginExit = `object`.optString("guide_login_exit")
    val guideLogin = `object`.optString("guide_login")
    val isEditUserInfoAfterRegister = `object`.optString("guide_edit_userInfo")
    val default_login = `object`.optInt("default_login")
    val fido = `object`.optString("finger_login_enable")

    //开关
    val open_fido = `object`.optString("finger_pay_enable")
    val mobileloginqdec = `object`.optString("mobile_login_qdec")
    val h5deleteAccount = `object`.optString("h5_delete_account_enable")
    val iqifinger = `object`.optString("iqiyi_finger_login")
    // These keys go to the passport SDK preference file, not "default_sharePreference"; readers
    // such as isUserInfoGuideOpen must use the same file.
    SessionHelper.saveBooleanPref("SP_KEY_USE_IQIYI_FINGER_KEYSTORE", "1" == iqifinger, "com.iqiyi.passportsdk.SharedPreferences")
    SessionHelper.saveBooleanPref("OPEN_USERINFO_GUIDE", "1" == passportInfoGuide, "com.iqiyi.passportsdk.SharedPreferences")
    SessionHelper.saveBooleanPref("GUIDE_MOBILE_LOGIN", "1" == guideLogin, "com.iqiyi.passportsdk.SharedPreferences")
    SessionHelper.saveBooleanPref("GUIDE_MOBILE_LOGIN_EXIT", "1" == guideLoginExit, "com.iqiyi.passportsdk.SharedPreferences")
    SessionHelper.saveIntPref("SP_DEFAULT_LOGIN_SWITCH", default_login, "default_sharePreference")
    SessionHelper.saveBooleanPref("FINGER_LOGIN_ENABLE", "1" == fido, "com.iqiyi.passportsdk.SharedPreferences")
    SessionHelper.saveBooleanPref("KEY_FIDO_PAY_SWITCH", "1" == open_fido, "com.iqiyi.passportsdk.SharedPreferences")
    SessionHelper.saveBooleanPref("SP_KEY_MOBILE_LOGIN_QDEC", "1" == mobileloginqdec, "com.iqiyi.passportsdk.SharedPreferences")
    SessionHelper.saveBooleanPref("GUIDE_EDIT_USERINFO_AFTER_REGISTER", "1" == isEditUserInfoAfterRegister, "com.iqiyi.passportsdk.SharedPreferences")
    SessionHelper.saveBooleanPref("check_finger_time", "1" == h5deleteAccount, "com.iqiyi.passportsdk.SharedPreferences")
    SessionHelper.saveIntPref("KEY_FINGER_GUID_DURATION", optIntOrZero(`object`, "finger_print_day_interval"), "com.iqiyi.passportsdk.SharedPreferences")
}

/**
 * 这里更改协议的颜色
 * @param mActivity 上下文
 * @param tv        textview
 */
fun setProtocolText(mActivity: Activity, tv: TextView) {
    val protocolText = mActivity.getString(R.string.psdk_default_protocol)
    val in4Color = (SessionHelper.getAccountCache() as ThemeConfig).colorWarning  //协议颜色
    // Uses the theme warning colour when set, else the caption colour. An unparsable colour
    // becomes 0, which is fully transparent.
    PassportUtils.setHtmlText(tv, protocolText, PassportUtils.parseColorOrZero(if (PassportUtils.isEmptyOrNull(in4Color)) ThemeHolder.instance.colors.colorCaption else in4Color))
}

fun maskPhone(areaCode: String?, phone: String?): String {
    return maskText(areaCode, phone, "****")
}

fun maskText(areaCode: String?, text: String?, tag: String?): String {
    if (PassportUtils.isEmptyOrNull(text)) return ""
    val buffer = StringBuilder()
    if (!PassportUtils.isEmptyOrNull(areaCode)) {
        buffer.append('+').append(areaCode).append(' ')
    }
    val length = text!!.length
    // Texts shorter than 6 characters are shown unmasked. An empty or null text returns "" even
    // when an area code is given.
    if (length < 6) buffer.append(text)
    else {
        // Keeps length - 4 characters and replaces exactly 4 with the tag, with the odd one going
        // to the suffix. "13812345678" (11) gives preLength 3, so "138" + "****" + "5678"; with
        // area code "86" the result is "+86 138****5678".
        val preLength = (length - 4) / 2
        val prefix = text.substring(0, preLength)
        val suffix = text.substring(preLength + 4, length)
        buffer.append(prefix).append(tag).append(suffix)
    }
    return buffer.toString()
}

fun saveBitmapAsJpeg(path: String, bitmap: Bitmap) {
    val file = File(path)
    // An existing file is removed first so no stale image remains if compression fails.
    if (file.exists()) {
        file.delete()
    }
    file.parentFile?.mkdirs()
    val stream = ByteArrayOutputStream()
    var output: FileOutputStream? = null
    try {
        output = FileOutputStream(path)
        // Compresses fully into memory at quality 100, then writes the bytes in one go. An
        // IOException is logged, not thrown, and can leave a partial file.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        output.write(stream.toByteArray())
        output.flush()
    } catch (e: IOException) {
        LogUtil.log("PsdkFileUtils", e.message)
    } finally {
        if (output != null) {
            StringUtils.closeQuietly(output)
        }
    }
}

/**
 * The pref stores "shown", so the value is inverted here and in the readers. The default true
 * means a never-written key reads as not hidden.
 */
fun setBirthdayHidden(hidden: Boolean) {
    SessionHelper.saveBooleanPref("BIRTHDAY", !hidden, getCurrentSpName())
}

fun isBirthdayHidden(): Boolean {
    return !SessionHelper.getBooleanPref("BIRTHDAY", true, getCurrentSpName())
}

fun setGenderHidden(hidden: Boolean) {
    SessionHelper.saveBooleanPref("GENDER", !hidden, getCurrentSpName())
}

fun isGenderHidden(): Boolean {
    return !SessionHelper.getBooleanPref("GENDER", true, getCurrentSpName())
}

fun isSelfIntroHidden(): Boolean {
    return !SessionHelper.getBooleanPref("SELF_INTRO", true, getCurrentSpName())
}

fun setNickHidden(hidden: Boolean) {
    SessionHelper.saveBooleanPref("NICK", !hidden, getCurrentSpName())
}

fun setIconHidden(hidden: Boolean) {
    SessionHelper.saveBooleanPref("ICON", !hidden, getCurrentSpName())
}

fun isIconHidden(): Boolean {
    return !SessionHelper.getBooleanPref("ICON", true, getCurrentSpName())
}

/**
 * True only when both the nick and the icon are hidden.
 */
fun isNickAndIconHidden(): Boolean {
    val nick = SessionHelper.getBooleanPref("NICK", true, getCurrentSpName())
    val icon = SessionHelper.getBooleanPref("ICON", true, getCurrentSpName())
    return !nick && !icon
}

fun isNickHidden(): Boolean {
    return !SessionHelper.getBooleanPref("NICK", true, getCurrentSpName())
}

fun reportEvent(eventTag: String?, eventId: String?, block: String?, rSeat: String?, eventStep: String?, errorMsg: String?, eventResult: String?, errCode: String?) {
    PassportPingback.sendAbnormalPingback(eventTag, eventId, block, rSeat, eventStep, errorMsg, eventResult, errCode)
}

/**
 * show dialog
 */
fun showSignInFailedDialog(activity: Activity?, errorMsg: String?, listener: DialogInterface.OnDismissListener?) {
    if (activity != null && !activity.isFinishing) {
        val msg = if (PassportUtils.isEmptyOrNull(errorMsg)) activity.getString(R.string.psdk_member_sign_in_failed) else errorMsg
        val dialog: Dialog
        val dialogBuilder = CustomDialog.CustomDialogBuilder(activity)
        dialogBuilder.message = msg
        dialogBuilder.setPositiveButton(R.string.psdk_btn_OK, CloseClickListener())
        applyDialogStyle(dialogBuilder)
        dialog = dialogBuilder.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDismissListener(listener)
    }
}

/**
 * show dialog
 */
fun showSignInFailedDialogAndLog(activity: Activity?, errorMsg: String?, listener: DialogInterface.OnDismissListener?) {
    if (activity != null && !activity.isFinishing) {
        val msg = if (PassportUtils.isEmptyOrNull(errorMsg)) activity.getString(R.string.psdk_member_sign_in_failed) else errorMsg
        val dialog: Dialog
        val dialogBuilder = CustomDialog.CustomDialogBuilder(activity)
        dialogBuilder.message = msg
        dialogBuilder.setPositiveButton(R.string.psdk_btn_OK, DismissClickListener())
        applyDialogStyle(dialogBuilder)
        dialog = dialogBuilder.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDismissListener(listener)
        PassportPingback.sendSimpleAltPingback("psprt_pop")
    }
}

/**
 * show  register protocol
 */
fun showRegisterProtocolDialog(
        activity: BaseAccountActivity, noAgreeListener: View.OnClickListener, agreeListener: View.OnClickListener
) {
    // Runs before the finishing check, so the source tag is cleared even when no dialog is built.
    PassportLoginManager.getInstance().setSourceTag(null)
    val toptext = activity.getString(R.string.psdk_rigister_protocol_and_private)
    val protocolUrl = activity.getString(R.string.psdk_register_protocol)
    val protocolTips = activity.getString(R.string.psdk_register_protocol_tips)

    if (!activity.isFinishing) {
        val view = LayoutInflater.from(activity).inflate(R.layout.psdk_protocol_common_layout, null)
        val leftBtntext = activity.getString(R.string.psdk_not_agree)
        val rightBtntext = activity.getString(R.string.psdk_agree)
        val largeLabelTv = view.findViewById<TextView>(R.id.psdk_protocl_title)
        largeLabelTv.text = toptext
        val ezWebView: WebView = view.findViewById<EzWebView>(R.id.psdk_protocl_webview)
        // The protocol page loads only when a network is available; otherwise the web view stays
        // empty.
        if (PassportUtils.getActiveNetworkInfo(activity) != null) {
            ezWebView.loadUrl(protocolUrl)
        }

        val bottomTips = view.findViewById<TextView>(R.id.psdk_tv_bottom_tips)
        val defaultColor = ThemeHolder.instance.colors.colorCaption
        // Same colour choice as setProtocolText: warning colour if non-empty, caption colour
        // otherwise.
        val in4Color = if (TextUtils.isEmpty((SessionHelper.getAccountCache() as ThemeConfig).colorWarning)) defaultColor else (SessionHelper.getAccountCache() as ThemeConfig).colorWarning
        PassportUtils.setHtmlText(bottomTips, protocolTips, PassportUtils.parseColorOrZero(in4Color))
        val builder = CustomDialog.CustomDialogBuilder(activity)
        builder.customView = view
        val negativeListener = DialogCallbackListener(noAgreeListener)
        builder.negativeText = leftBtntext
        builder.negativeListener = negativeListener
        val positiveListener = DialogActionListener(agreeListener)
        builder.positiveText = rightBtntext
        builder.positiveListener = positiveListener
        builder.positiveBold = true
        builder.resetLayoutMargins = true
        builder.negativeTextColor = PassportUtils.parseColorOrZero(ThemeHolder.instance.colors.colorTextDark)
        builder.positiveTextColor = PassportUtils.parseColorOrZero(ThemeHolder.instance.colors.colorSuccess)
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener(BackKeyListener())
    }
}

fun toChatMessage(message: BaseMessage?): PizzaMessage? {
    if (message == null) {
        return null
    }
    val chatMessage = PizzaMessage(message.from, message.to, message.body, "", message.date, message.storeId, message.messageId, 0)
    // Only custom messages copy their type, upper-cased; other types keep PizzaMessage's own
    // default.
    if (message.type === BaseMessage.Type.CUSTOM) {
        chatMessage.type = message.type.customType.toUpperCase()
    }
    return chatMessage
}

fun createMovieParams(videoUrl: VideoUrl, filename: String?): MctoPlayerMovieParams {
    // A caller-supplied filename is passed through with type 4. Without one, type 12 is used and a
    // JSON filename is built from the video URL, preferring the CDN url, then url, then "".
    val type = if (filename != null) 4 else 12
    var name = filename
    if (name == null) {
        // 未指定文件名时按播放地址拼出参数
        name = "{\"filename\":\"" + videoUrl.url + "\",\"spd_urls\":[{\"l\":\"" + (videoUrl.cdnUrl?.takeIf { it.isNotBlank() } ?: videoUrl.url ?: "") + "\"}]}"
    }
    val params = MctoPlayerMovieParams()
    params.type = type
    params.filename = name
    if (params.filename == null) {
        throw NullPointerException("filename cannot be null!")
    }
    params.player_movie_setting = PlayerSettingsFactory.buildMovieSetting()
    // Every params object gets the default player settings, cupid_vvid -1 and the same fixed
    // extend_info JSON.
    params.cupid_vvid = -1
    params.extend_info = "{\"need_cache\":2,\"cache_video\":1}"
    return params
}

/**
 * 发起验证请求
 *
 * @param activity
 * @param phoneNumber
 * @param token
 * @param requestCode
 * @param actionId
 * @param reuquestCodeSends
 */
fun sendVerifyRequest(
        activity: BaseAccountActivity,
        phoneNumber: String?,
        token: String?,
        requestCode: Int,
        actionId: Int,
        reuquestCodeSends: String?
) {
    val countryCode = SessionHelper.getUserSecret() //地区编号
    val callback = PhoneVerifyCallback(activity, phoneNumber, countryCode, requestCode, actionId, reuquestCodeSends, null)
    PassportManager.getInstance().sendWithSms(requestCode, phoneNumber, countryCode, token, callback)
}

fun setFingerCheckCode(checkCode: String?) {
    SessionHelper.putStringPref("SP_KEY_USER_FINGER_CHECK_CODE", checkCode, getCurrentSpName())
}

fun setFingerType(fingerType: Int) {
    SessionHelper.saveIntPref("SP_KEY_USER_FINGER_TYPE", fingerType, getCurrentSpName())
}

/**
 * Reads from the file of getFingerUserId(), which is the stored KEY_FINGER_USER_ID when logged
 * out, while setFingerType writes to the current account's file.
 */
fun getFingerType(): Int {
    return SessionHelper.getIntPref("SP_KEY_USER_FINGER_TYPE", 0, getPassportSpName(getFingerUserId()))
}

fun setReSnsLoginType(fingerType: String?) {
    SessionHelper.putStringPref("KEY_RE_SNS_LOGIN_TYPE", fingerType, "com.iqiyi.passportsdk.SharedPreferences")
}

/**
 * Each account gets its own preference file named by appending the user name directly to the base
 * name. An empty or null name falls back to the shared base file.
 */
fun getPassportSpName(userName: String?): String {
    if (PassportUtils.isEmptyOrNull(userName)) {
        return "com.iqiyi.passportsdk.SharedPreferences"
    }
    return "com.iqiyi.passportsdk.SharedPreferences$userName"
}

/**
 * Depends on the account at call time, so the same key written before and after login lands in
 * different files.
 */
fun getCurrentSpName(): String {
    return getPassportSpName(SessionHelper.getUserAccount())
}

fun getFingerUserId(): String {
    return if (SessionHelper.isLoggedIn()) {
        SessionHelper.getUserAccount()
    } else SessionHelper.getStringPref("KEY_FINGER_USER_ID", "", "com.iqiyi.passportsdk.SharedPreferences")
}

fun getFingerPhoneNum(): String {
    return if (SessionHelper.isLoggedIn()) {
        SessionHelper.getAuthToken()
    } else SessionHelper.getStringPref("KEY_FINGER_PHONE_NUM", "", "com.iqiyi.passportsdk.SharedPreferences")
}

fun getFingerUserIdFallback(): String {
    return if (SessionHelper.isLoggedIn()) {
        SessionHelper.getUserAccount()
    } else {
        SessionHelper.getStringPref("KEY_FINGER_USER_ID", "", "com.iqiyi.passportsdk.SharedPreferences")
    }
}

fun isGuideEditUserInfoAfterRegister(): Boolean {
    return SessionHelper.getBooleanPref("GUIDE_EDIT_USERINFO_AFTER_REGISTER", false, "com.iqiyi.passportsdk.SharedPreferences")
}

fun isFidoPaySwitchOn(): Boolean {
    return SessionHelper.getBooleanPref("KEY_FIDO_PAY_SWITCH", false, "com.iqiyi.passportsdk.SharedPreferences")
}

fun isFingerKeystoreUsed(): Boolean {
    return SessionHelper.getBooleanPref("SP_KEY_USE_IQIYI_FINGER_KEYSTORE", false, "com.iqiyi.passportsdk.SharedPreferences")
}

/**
 * 非宿主应用且需要登录时交给宿主应用处理登录, 否则回调 false
 */
fun handleZalvofen(
        activity: BaseAccountActivity, listener: ZalvofenActivity.LoginResultListener
) {
    var interceptOuter = true
    // The listener gets onLoginResult(false) on every path except the hand-off to the host app. In
    // that case the result comes through ZalvofenLoginCallback.
    if (IqiyiConstants.IQIYI_PACKAGE != activity.packageName) {
        // A true "skipZalvofen" extra, or an existing login, skips the hand-off.
        val needZalvofen = PassportUtils.getBooleanExtra(activity.intent, "skipZalvofen", false)
        if (!needZalvofen && !SessionHelper.isLoggedIn()) {
            val actionId = PassportUtils.getIntExtra(activity.intent, "actionid", 1)
            when (actionId) {
                // Only these action ids are handed over, and only while the host package's process
                // is running. A missing actionid counts as 1.
                1, 7, 17, 30 -> {
                    if (PassportUtils.isProcessRunning(SessionHelper.getContext(), IqiyiConstants.IQIYI_PACKAGE)) {
                        ZalvofenSdkLauncher.bindZalvofenService(ZalvofenLoginCallback(activity, listener))
                    } else {
                        LogUtil.log("ZalvofenActivity", "hostapp not alive")
                        interceptOuter = false
                    }
                }
                else -> interceptOuter = false
            }
        } else {
            LogUtil.log("ZalvofenActivity", "skip or login")
            interceptOuter = false
        }
    } else {
        interceptOuter = false
    }
    if (!interceptOuter) {
        LogUtil.log("ZalvofenActivity", "!interceptOuter")
        listener.onLoginResult(false)
    }
}

fun finishLiteSelfIntro(activity: LiteAccountActivity) {
    val callback = LoginSession.LoginSessionHolder.instance.successCallback
    // The self-info callback, if registered, is notified before the activity finishes.
    callback?.onSuccess(null)
    activity.finish()
    LogUtil.log("LiteSelfInfoShowHelper", "enter showSelfIntroDialogForPaopao default, so finish")
}

fun applyDialogStyle(builder: CustomDialog.CustomDialogBuilder) {
    val textColor = PassportUtils.parseColorOrZero(ThemeHolder.instance.colors.colorTextDark)
    builder.negativeTextColor = textColor
    builder.neutralTextColor = textColor
    builder.positiveTextColor = textColor
}

fun optJSONObjectSafe(json: JSONObject?, key: String?): JSONObject? {
    if (json == null || PassportUtils.isEmptyOrNull(key)) {
        return null
    }

    return json.optJSONObject(key)
}

fun optStringSafe(json: JSONObject?, key: String?, def: String?): String? {
    if (json == null || PassportUtils.isEmptyOrNull(key)) {
        return def
    }
    // An empty value also falls back to def, so optStringOrEmpty returns "" for a missing or empty
    // key alike.
    val value = json.optString(key, def)
    if (PassportUtils.isEmptyOrNull(value)) {
        return def
    }
    return value
}

fun optStringOrEmpty(json: JSONObject?, key: String?): String? {
    return optStringSafe(json, key, "")
}


fun optIntSafe(json: JSONObject?, key: String?, def: Int): Int {
    if (json == null || PassportUtils.isEmptyOrNull(key)) {
        return def
    }
    // Returns def when the key is missing or its value cannot be read as an int.
    return json.optInt(key, def)
}

fun optIntOrZero(json: JSONObject?, key: String?): Int {
    return optIntSafe(json, key, 0)
}

fun optBooleanSafe(json: JSONObject?, key: String?, def: Boolean): Boolean {
    if (json == null || PassportUtils.isEmptyOrNull(key)) {
        return def
    }
    return json.optBoolean(key, def)
}

fun optJSONArraySafe(json: JSONObject?, key: String?): JSONArray? {
    if (json == null || PassportUtils.isEmptyOrNull(key)) {
        return null
    }

    return json.optJSONArray(key)
}

fun isWordInputShown(): Boolean {
    return SessionHelper.getBooleanPref("WORD_INPUT_SHOW", true, "default_sharePreference")
}

fun isUserInfoGuideOpen(): Boolean {
    return SessionHelper.getBooleanPref("OPEN_USERINFO_GUIDE", false, "com.iqiyi.passportsdk.SharedPreferences")
}

fun setNewRegUser(isNewRegUser: Boolean) {
    SessionHelper.saveBooleanPref("KEY_IS_NEW_REG_USER", isNewRegUser, getCurrentSpName())
}

fun setWordInputShow(isShow: Boolean) {
    SessionHelper.saveBooleanPref("WORD_INPUT_SHOW", isShow, "default_sharePreference")
}

/**
 * Only last login ways 1, 2, 4 and 29 count; an empty or non-numeric value gives false.
 */
fun isSupportedCarrier(): Boolean {
    var isMobile = false
    val way = PassportHelper.getLastLoginWay()
    if (StringUtils.isNotEmpty(way)) {
        try {
            val type = Integer.parseInt(way)
            if (1 == type || 4 == type || 2 == type || 29 == type) {
                isMobile = true
            }
        } catch (e: NumberFormatException) {
        }
    }
    return isMobile
}

fun setCmccVerify(flag: Boolean) {
    SessionHelper.saveBooleanPref("PASSPORT_OPEN_CMCC_MOBILE_VERIFY", flag, "com.iqiyi.passportsdk.SharedPreferences")
}

fun setCuccVerify(flag: Boolean) {
    SessionHelper.saveBooleanPref("PASSPORT_OPEN_CUCC_MOBILE_VERIFY", flag, "com.iqiyi.passportsdk.SharedPreferences")
}

fun setCtccVerify(flag: Boolean) {
    SessionHelper.saveBooleanPref("PASSPORT_OPEN_CTCC_MOBILE_VERIFY", flag, "com.iqiyi.passportsdk.SharedPreferences")
}

fun clearMobileVerifySwitches() {
    setCmccVerify(false)
    setCuccVerify(false)
    setCtccVerify(false)
}

fun isYouthModelOn(): Boolean {
    (SessionHelper.getDataStore() as PassportUiHandler).isSwitchEnabled()
    return SessionHelper.getBooleanPref("SP_KEY_YOUTH_MODEL_SWITCH", false, "default_sharePreference") && SessionHelper.getBooleanPref("KEY_YOUTH_MODEL_IS_OPEN", false, "default_sharePreference")
}

/**
 * Returns the parsed last login way only when it is one of 1, 2, 3, 4, 5, 22, 28, 29, 30 or 32,
 * otherwise -1. "22" gives 22, "7" gives -1, and "abc" gives -1.
 */
fun getCarrierType(): Int {
    val way = PassportHelper.getLastLoginWay()
    var result = false
    if (!PassportUtils.isEmptyOrNull(way)) {
        try {
            val b = Integer.parseInt(way)
            if (1 == b || 4 == b || 2 == b || 29 == b || 30 == b || 5 == b || 22 == b || 28 == b || 32 == b || 3 == b) {
                result = true
            }
        } catch (e: NumberFormatException) {

        }
    }
    var type = -1
    if (result) {
        val lastWay = PassportHelper.getLastLoginWay()
        if (StringUtils.isNotEmpty(lastWay)) {
            try {
                type = Integer.parseInt(lastWay)
            } catch (e: NumberFormatException) {
                type = -1
            }
        }
    }
    return type
}

/**
 * 依次检测各厂商的刘海屏方案, 任一命中即返回 true
 */
fun Activity.hasCutoutInScreen(): Boolean {
    // The checks run in order and the first hit returns true. Each reflective probe catches its
    // own exception, so a class or method missing on another vendor's build only logs and counts
    // as false.
    val oppo = packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")
    logD(javaClass, "hasCutoutInOppoScreen; result=$oppo")
    if (oppo) {
        return true
    }

    var vivo = false
    try {
        val ftFeature = classLoader.loadClass("android.util.FtFeature")
        vivo = ftFeature.getMethod("isFeatureSupport", Int::class.javaPrimitiveType).invoke(ftFeature, 32) as Boolean
    } catch (e: Exception) {
        logE(javaClass, "hasCutoutInVivoScreen ${e.javaClass}, ${e.message}", null)
    } finally {
        logD(javaClass, "hasCutoutInVivoScreen; result=$vivo")
    }
    if (vivo) {
        return true
    }

    var huawei = false
    try {
        val notchUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
        huawei = notchUtil.getMethod("hasNotchInScreen").invoke(notchUtil) as Boolean
    } catch (e: Exception) {
        logE(javaClass, "hasCutoutInHuaweiScreen ${e.javaClass}, ${e.message}", null)
    } finally {
        logD(javaClass, "hasCutoutInHuaweiScreen; result=$huawei")
    }
    if (huawei) {
        return true
    }

    // Cutout insets exist from API 28, or on a "P" preview build. rootWindowInsets is null until
    // the decor view is attached, so calling too early reads as no cutout.
    val upperP: Boolean
    if (Build.VERSION.SDK_INT < 28 && Build.VERSION.CODENAME != "P") {
        upperP = false
    } else {
        upperP = window.decorView.rootWindowInsets?.displayCutout != null
        logD(javaClass, "hasCutoutIfApiUpperP, result: \$" + upperP)
    }
    if (upperP) {
        return true
    }

    var smartisan = false
    try {
        val displayUtils = classLoader.loadClass("smartisanos.api.DisplayUtilsSmt")
        smartisan = displayUtils.getMethod("isFeatureSupport", Int::class.javaPrimitiveType).invoke(displayUtils, 1) as Boolean
    } catch (e: Exception) {
        logE(javaClass, "hasCutoutInSmartisanScreen ${e.javaClass}, ${e.message}", null)
    } finally {
        logD(javaClass, "hasCutoutInSmartisanScreen; result=$smartisan")
    }
    if (smartisan) {
        return true
    }

    var xiaomi = false
    try {
        val systemProperties = Class.forName("android.os.SystemProperties")
        xiaomi = systemProperties.getMethod("getInt", String::class.java, Int::class.javaPrimitiveType)
                .invoke(systemProperties, "ro.miui.notch", 0) == 1
    } catch (e: Exception) {
        logE(javaClass, "hasCutoutInXiaomiScreen ${e.javaClass}, ${e.message}", null)
    } finally {
        logD(javaClass, "hasCutoutInXiaomiScreen; result=$xiaomi")
    }
    if (xiaomi) {
        return true
    }

    var meizu = false
    try {
        meizu = Class.forName("flyme.config.FlymeFeature").getDeclaredField("IS_FRINGE_DEVICE").get(null) as Boolean
    } catch (e: Exception) {
        logE(javaClass, "hasCutoutInXiaomiScreen ${e.javaClass}, ${e.message}", null)
    } finally {
        logD(javaClass, "hasCutoutInXiaomiScreen; result=$meizu")
    }
    return meizu
}

fun Uri.getQueryParam(k: String): String? {
    // getQueryParameter throws on opaque URIs such as "mailto:x"; that case is logged and returns
    // null.
    val result = runCatching { getQueryParameter(k) }
    val error = result.exceptionOrNull()
    if (error != null) {
        logE(Uri::class.java, "tryOrNull", error)
    }
    return result.getOrNull()
}

fun View.setRoundedTopBackground() {
    val theme = ThemeHolder.instance.colors
    val radius = PassportUtils.dpToPx(8.0f)
    // -1 as an ARGB int is opaque white, used when the theme colour cannot be parsed.
    val shadeColor = PassportUtils.parseColorOrDefault(theme.colorWhite, -1)
    val shadeShape = GradientDrawable().apply {
        // Radii go in (x, y) pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the top two corners are rounded by 8dp.
        this.cornerRadii = floatArrayOf(radius.toFloat(), radius.toFloat(), radius.toFloat(), radius.toFloat(), 0f, 0f, 0f, 0f)
        setColor(shadeColor)
    }

    setBackgroundDrawable(shadeShape)
}

fun FragmentStackActivity.createBooleanCallback(safetyPage: SafetyPage, accountType: Int, loginType: Int, actionType: Int): HttpCallback<*> =
        UnbindCallback(this, actionType, accountType, loginType, safetyPage)

fun View.onClick(
        context: CoroutineContext = getUiContext(),
        block: suspend CoroutineScope.(View?) -> Unit
) {
    @Suppress("UNCHECKED_CAST")
    setOnClickListener(ClickListener(context, block as Function3<Any?, Any?, Any?, Any?>))
}

fun View.onClickWithGap(
        context: CoroutineContext = getUiContext(),
        gap: Int? = null,
        block: suspend CoroutineScope.(View?) -> Unit
) {
    @Suppress("UNCHECKED_CAST")
    setOnClickListener(GapClickListener(context, block as Function3<Any?, Any?, Any?, Any?>, gap, gap))
}

/** The full display size in pixels, navigation bar included. */
@JvmName("getRealScreenSize")
fun getScreenSize(context: Context): android.graphics.Point {
    val point = android.graphics.Point()
    (context.getSystemService(Context.WINDOW_SERVICE) as android.view.WindowManager).defaultDisplay.getRealSize(point)
    return point
}
