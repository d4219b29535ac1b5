package passport.login.core;

/**
 * Success-only callback; T is the type of the delivered result.
 */
public interface SuccessCallback<T> {

    /**
     * Invoke on success.
     *
     * @param call result
     */
    void onSuccess(T call);

}
