/*
 * Single-method callback that receives the login result Bundle, or null when no profile data came
 * back.
 */
package app.login.qq;

import android.os.Bundle;

public interface QQLoginCallback {
    void onLoginResult(Bundle qUserInfo);
}
