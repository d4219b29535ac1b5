/*
 * Declares the passport_extra module interface, where every method carries a Method annotation
 * with an id and a request type. Every id is distinct, and ids do not follow declaration order, so
 * the annotation, not position, names each method. Most methods are SEND calls whose result
 * arrives through a Callback typed as String, Void, Integer or PooledParcelable. Two break that
 * pattern, as marked below.
 */
package module.api.passport;

import android.os.Bundle;

import app.device.model.PooledParcelable;
import net.seltaro.RequestMethod;
import org.velreren.annotation.module.v2.Method;
import org.velreren.annotation.module.v2.ModuleApi;
import org.velreren.video.module.icommunication.Callback;

/**
 * Module API for Passport Extra features
 */
@ModuleApi(
        id = 180355072,
        name = "passport_extra"
)
public interface PassportExtraApi {

    @Method(id = 425, type = RequestMethod.SEND)
    void getFeatureFlags(Callback<String> callback);

    /**
     * The only GET method, and the only one that returns its value directly instead of through a
     * Callback.
     */
    @Method(id = 125, type = RequestMethod.GET)
    boolean isEnabled(String feature);

    @Method(id = 211, type = RequestMethod.SEND)
    void sendUpdateOption(Bundle bundle, Callback<PooledParcelable> callback);

    @Method(id = 266, type = RequestMethod.SEND)
    void sendConfigOption(PooledParcelable option, Callback<Void> callback);

    @Method(id = 206, type = RequestMethod.SEND)
    void sendCloseOption(String reason, Callback<String> callback);

    @Method(id = 225, type = RequestMethod.SEND)
    void stopSession(Callback<String> callback);

    @Method(id = 288, type = RequestMethod.SEND)
    void methodGet(String key, Callback<String> callback);

    @Method(id = 299, type = RequestMethod.SEND)
    void sendStopOption(Callback<String> callback);

    @Method(id = 237, type = RequestMethod.SEND)
    void setUserTrackerListener(String listenerId, Callback<Void> callback);

    @Method(id = 275, type = RequestMethod.SEND)
    void methodGetAll(Callback<String> callback);

    @Method(id = 217, type = RequestMethod.SEND)
    void setUserTrackerLifecycle(String lifecycle, Callback<Void> callback);

    @Method(id = 400, type = RequestMethod.SEND)
    void methodSize(Callback<String> callback);

    @Method(id = 216, type = RequestMethod.SEND)
    void setUserTrackerRequest(String request, Callback<Void> callback);

    @Method(id = 424, type = RequestMethod.SEND)
    void methodGetAll2(Callback<String> callback);

    @Method(id = 287, type = RequestMethod.SEND)
    void sendQueryOption(String query, Callback<String> callback);

    @Method(id = 236, type = RequestMethod.SEND)
    void sendBundleRequest(Bundle bundle, Callback<PooledParcelable> callback);

    @Method(id = 219, type = RequestMethod.SEND)
    void sendQueryStatus(int status, Callback<String> callback);

    @Method(id = 238, type = RequestMethod.SEND)
    void methodSize2(Callback<Integer> callback);

    /**
     * The only method with no Callback, so the caller gets nothing back from it.
     */
    @Method(id = 221, type = RequestMethod.SEND)
    void triggerUpdate();

    @Method(id = 286, type = RequestMethod.SEND)
    void sendParcelableQuery(PooledParcelable option, Callback<String> callback);

    @Method(id = 212, type = RequestMethod.SEND)
    void requestParcelable(String key, Callback<PooledParcelable> callback);
}
