/*
 * Supplies device and account identifiers to the BasePingbackContext it extends. Most getters call
 * a helper with AppContext.instance at call time and pass the value through
 * Intrinsics.checkExpressionValueIsNotNull. That check throws instead of returning null, so each
 * @NotNull result holds. The business id and platform are fixed strings, and the channel key comes
 * from ChannelProperties without a null check.
 */
package app.pelvibex;

import com.iqiyi.flag.data.local.ChannelProperties;

import org.jetbrains.annotations.NotNull;
import org.velreren.context.EltaRio;

import app.device.ids.QiyiIdUtils;
import app.device.util2.SessionHelper;
import app.device.ids.DeviceIdUtils;
import device.collect.DeviceInfoCollector;
import k.b.a.d.context.BasePingbackContext;
import flag.app.AppContext;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceIdProvider extends BasePingbackContext {

  @NotNull
  @Override
  public String getMacAddress() {
    String mac = EltaRio.getMacAddress(AppContext.instance);
    Intrinsics.checkExpressionValueIsNotNull(mac, "EltaRio.getMacAddress(context)");
    return mac;
  }

  @NotNull
  @Override
  public String getQiyiIdV2() {
    String qiyiId = DeviceIdUtils.getQyId(AppContext.instance);
    Intrinsics.checkExpressionValueIsNotNull(qiyiId, "EltaRio.getQiyiIdV2(context)");
    return qiyiId;
  }

  @NotNull
  @Override
  public String getImei() {
    String imei = EltaRio.getIMEI(AppContext.instance);
    Intrinsics.checkExpressionValueIsNotNull(imei, "EltaRio.getIMEI(context)");
    return imei;
  }

  @NotNull
  @Override
  public String getAndroidId() {
    String androidId = EltaRio.getAndroidId(AppContext.instance);
    Intrinsics.checkExpressionValueIsNotNull(androidId, "EltaRio.getAndroidId(context)");
    return androidId;
  }

  @NotNull
  @Override
  public String getQiyiId() {
    // Reads through AppContext.instance, not AppContext.instance like the other getters.
    String qiyiId = QiyiIdUtils.getQiyiId(AppContext.instance);
    Intrinsics.checkExpressionValueIsNotNull(qiyiId, "QyIdUtils.getQiyiId(AppContext)");
    return qiyiId;
  }

  @NotNull
  @Override
  public String getDfp() {
    // The fingerprint comes through DeviceInfoCollector.Holder.instance, which must be set before
    // this getter runs.
    String dfp = DeviceInfoCollector.Holder.instance.getFingerPrint(AppContext.instance);
    Intrinsics.checkExpressionValueIsNotNull(dfp, "FingerPrintOuterUtils.getCacheDfp(context)");
    return dfp;
  }

  @NotNull
  @Override
  public String getBusinessId() {
    // Returns the same constant on every call, whatever the device or user.
    return "YOUR_BUSINESS_ID";
  }

  /** p1 of every pingback and of the schema download: the app's platform id (CommonParamsProvider's platform_id). */
  @Override
  public String getPlatform() {
    return "2_22_661";
  }

  @NotNull
  @Override
  public String getChannelKey() {
    return ChannelProperties.Companion.getChannelKey();
  }

  @NotNull
  @Override
  public String getUserAccount() {
    // Unlike the other getters this passes no context; a null account makes the check throw, so
    // callers get an exception rather than an empty id.
    String userId = SessionHelper.getUserAccount();
    Intrinsics.checkExpressionValueIsNotNull(userId, "PassportUtil.getUserId()");
    return userId;
  }
}
