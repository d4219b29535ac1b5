/*
 * Runs one check of a QR login token for the given fragment, and hands the reply to a
 * LoginCheckCallback that keeps this runnable for its host and token.
 */
package app.login.panel;


/**
 * 发送校验QR登录token请求
 */
public class DelayedLoginCheckRunnable implements Runnable {
    @Override
    public void run() {
        core.app.vision.ar.util.PassportUtils.checkQrLoginToken(token, new LoginCheckCallback(this));
    }

    public DelayedLoginCheckRunnable(QrLoginFragment host, String token) {
        this.host = host;
        this.token = token;
    }

    public final QrLoginFragment host;
    public final String token;
}
