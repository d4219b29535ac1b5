/*
 * Dispatches module requests to fingerprint operations by action code. getDataFromModule and
 * sendDataToModule first check the bean's flag bits, then route synchronous reads through
 * getActionData and the asynchronous fetch through sendAction, casting this to
 * FingerprintProvider, so concrete subclasses must extend that class. Both entry points reset the
 * bean in a finally block, whatever the outcome.
 */
package device.collect;

import module.api.FingerprintApi;
import app.module.ModuleBean;

import org.velreren.context.EltaRio;
import org.velreren.video.module.icommunication.BaseCommunication;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.utils.LogUtils;

public abstract class FingerprintCommunication extends BaseCommunication<ModuleBean> implements FingerprintApi {

    /**
     * Only action 104 is handled: it starts an asynchronous fetch whose result reaches callback
     * through CallbackAdapter; every other code is ignored.
     */
    public final <V> void sendAction(ModuleBean moduleBean, Callback<V> callback) {
        switch (moduleBean.getActionCode()) {
            case 104:
                LogUtils.sLogger.d("fingerprintModule", "doAction# action=", moduleBean.getActionCode());
                DeviceInfoCollector.Holder.instance.getDfpAsync(EltaRio.getAppContext(),
                        new CallbackAdapter<V>((FingerprintProvider) this, callback));
                break;
            default:
                break;

        }
    }

    /**
     * Maps 101 to the signature, 103 to the ticket, 102 to the fingerprint and 105 to the signed
     * info; any other code yields null.
     */
    public final Object getActionData(ModuleBean module) {
        switch (module.getActionCode()) {
            case 101:
                LogUtils.sLogger.d("fingerprintModule", "getData# action=", module.getActionCode());
                return ((FingerprintProvider) this).getDfpSignature();
            case 103:
                LogUtils.sLogger.d("fingerprintModule", "getData# action=", module.getActionCode());
                return ((FingerprintProvider) this).getDfpTicket();
            case 102:
                LogUtils.sLogger.d("fingerprintModule", "getData# action=", module.getActionCode());
                return ((FingerprintProvider) this).getDfpFingerprint();
            case 105:
                LogUtils.sLogger.d("fingerprintModule", "getData# action=", module.getActionCode());
                return DeviceInfoCollector.Holder.instance.getSignedInfo(EltaRio.getAppContext());
        }
        return null;
    }


    @Override
    public <V> V getDataFromModule(ModuleBean moduleBean) {
        try {
            if (!isFingerprintAction(moduleBean)) {
                return null;
            }
            return (V) getActionData(moduleBean);
        } catch (Exception e) {
            LogUtils.sLogger.e("fingerprintModule", "getDataFromModule# error=", e);
            // When LogUtils.sDebug is set the exception is rethrown after logging; otherwise the
            // caller just gets null.
            if (LogUtils.sDebug)
                throw e;
            return null;
        } finally {
            // Runs on every path, including the early null return for a non-fingerprint bean.
            ModuleBean.resetBean(moduleBean);
        }
    }

    @Override
    public <V> void sendDataToModule(ModuleBean moduleBean, Callback<V> callback) {
        try {
            if (isFingerprintAction(moduleBean)) {
                sendAction(moduleBean, callback);
            }
        } catch (Exception e) {
            LogUtils.sLogger.e("fingerprintModule", "sendDataToModule# error=", e);
            if (LogUtils.sDebug)
                throw e;
        } finally {
            ModuleBean.resetBean(moduleBean);
        }
    }

    // Only beans carrying the fingerprint module id are handled here
    public boolean isFingerprintAction(ModuleBean module) {
        // A null bean counts as not matching rather than throwing.
        return module != null && module.getFlagBits() == 46137344;
    }


}
