/*
 * Relays registration results from a RegisterTask's TokenManager to the task's client: tokens go
 * to reportTokenFor, errors to the app callback.
 */
package app.bsms.client;

import auth.register.RegisterContract;

/**
 * Callbacks for the token registration of a {@link BsmsClient.RegisterTask}.
 */
public class RegisterTaskCallback implements RegisterContract.RegisterCallback {

    public final BsmsClient.RegisterTask task;

    public RegisterTaskCallback(BsmsClient.RegisterTask task) {
        this.task = task;
    }


    @Override
    public void onToken(String token) {
        BsmsClient.reportTokenFor(task.getClient(), task.context, token);
    }

    @Override
    public void onError(String desc) {
        // Loads the callback if it is unset; without one, the error is dropped.
        if (BsmsClient.getCallback(task.getClient(), task.context) != null) {
            BsmsClient.getCallback(task.getClient()).onError(desc);
        }
    }

}
