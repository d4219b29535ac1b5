/*
 * Registers the fingerprint module singleton and serves FingerprintRequest beans directly, falling
 * back to the inherited dispatch for any other bean. For a request whose flag bits match, it fills
 * in a missing context, sets CommonUtils.appContext, and answers action codes 101 to 105 from the
 * provider getters and DeviceInfoCollector; the one-argument sendDataToModule only acts on action
 * 106 for requests, which uploads the error log.
 */
package device.collect;

import module.api.FingerprintApi;
import app.ipc.parcel.FingerprintRequest;
import app.module.ModuleBean;
import app.net.util.CommonUtils;
import fingerprint.dns2.FingerPrintState;
import fingerprint.dns2.FingerPrintUtils;
import e.q.f.a.h.log.LoggerHolder;

import org.velreren.annotation.module.Module;
import org.velreren.annotation.module.SingletonMethod;
import org.velreren.context.EltaRio;

@Module(api = FingerprintApi.class, v2 = true, value = "fingerprint")
public class FingerprintModule extends FingerprintProvider {
    public static final String TAG = "e";

    public FingerprintModule(DfpCallbackAdapter adapter) {
    }

    private static class SingletonHolder {
        /**
         * Created when SingletonHolder is first initialized, so the JVM's class initialization
         * makes getInstance return one shared instance.
         */
        public static FingerprintModule instance = new FingerprintModule(null);
    }

    @SingletonMethod(false)
    public static FingerprintModule getInstance() {
        return SingletonHolder.instance;
    }


    @Override
    public String getModuleName() {
        return "fingerprint";
    }

    @Override
    public <V> V getDataFromModule(ModuleBean moduleBean) {

        // Request beans take this path and are not passed to ModuleBean.resetBean, unlike beans
        // handled by the superclass.
        if (moduleBean instanceof FingerprintRequest) {
            FingerprintRequest module = (FingerprintRequest) moduleBean;
            Object data = null;
            boolean moduleVaild = false;
            if (module != null){
                int moduleId = module.getFlagBits();
                LoggerHolder.logger.log(TAG,"checkActionModule module id : ",moduleId);
                if (moduleId == 46137344) {
                    moduleVaild = true;
                }
            }
            if (moduleVaild) {
                if (module.context == null)
                    module.context = EltaRio.getAppContext();
                CommonUtils.appContext = EltaRio.getAppContext();
                // Codes outside 101 to 105 leave data null, as does a mismatched module id.
                switch (module.getActionCode()) {
                    case 101:
                        data = getDfpSignature();
                        break;
                    case 103:
                        data = getDfpTicket();
                        break;
                    case 102:
                        data = getDfpFingerprint();
                        break;
                    case 104:
                        // getDfpAsync returns a value that is cast to String and reported at once,
                        // and it is also handed a DfpCallbackAdapter, which forwards the async
                        // result to the request's listener.
                        data = DeviceInfoCollector.Holder.instance.getDfpAsync(module.context,
                                new DfpCallbackAdapter(this, module));
                        FingerPrintState.reportBiLog(module.context, (String) data);
                        break;
                    case 105:
                        data = DeviceInfoCollector.Holder.instance.getSignedInfo(module.context);
                        break;
                }
            }
            return (V) data;
        }

        return super.getDataFromModule(moduleBean);
    }

    @Override
    public void sendDataToModule(ModuleBean moduleBean) {
        CommonUtils.appContext = EltaRio.getAppContext();
        // Any bean that is not a request goes through the two-argument overload with a null
        // callback, so action 104 still starts a fetch and CallbackAdapter skips delivery.
        if (moduleBean instanceof FingerprintRequest) {
            FingerprintRequest module = (FingerprintRequest) moduleBean;
            if (isFingerprintAction(moduleBean)) {
                if (module.context == null)
                    module.context = EltaRio.getAppContext();
                switch (module.getActionCode()) {
                    case 106:
                        FingerPrintUtils.uploadErrorLog(module.context);
                        break;
                }
            }
        }else
            sendDataToModule(moduleBean, null);
    }

}
