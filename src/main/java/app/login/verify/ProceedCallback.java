/*
 * Given to the flow that VerifyResultCallback restarts. When that run finishes, it passes control
 * on to the first run's callback, if one was given.
 */
package app.login.verify;

public class ProceedCallback implements VerifyForbiddenCallback {

    public final VerifyResultCallback owner;

    @Override
    public void onFinished() {
        VerifyResultCallback callbackOwner = this.owner;
        callbackOwner.flow.runCallback(callbackOwner.callback);
    }

    public ProceedCallback(VerifyResultCallback owner) {
        this.owner = owner;
    }
}
