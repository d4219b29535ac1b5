package com.iqiyi.hcim.service.conn;

import com.iqiyi.hcim.entity.ImDevice;
import com.iqiyi.hcim.entity.ImLoginInfo;

/**
 * The connection state machine's events (ConnState): the login, ping and socket outcomes that move
 * it between INIT, VALID, INVALID and READY.
 */
public interface ConnStateInterface {
    int getState();

    void onAlreadyLoggedIn();

    void onLoginIncorrect();

    void onLoginSuccess(ImLoginInfo imLoginInfo, ImDevice imDevice);

    void onLoginTimeout();

    void onLogout();

    void onNetworkDisconnected();

    void onPingFailure();

    void onPingSuccess();

    void onSocketClosedOnError();
}
