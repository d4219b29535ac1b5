package com.iqiyi.hcim.service.conn;

import com.iqiyi.hcim.entity.ImDevice;
import com.iqiyi.hcim.entity.ImLoginInfo;

/**
 * Told by SessionBinder when an IM session starts, fails or stops.
 */
public interface ImConnectionCallback {
    /** Why a session failed; setMessage adds the detail. */
    enum Code {
        AUTH_FAILED,
        OTHER;

        public String message;

        public Code setMessage(String message) {
            this.message = message;
            return this;
        }

        public String getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return message == null ? name() : name() + ": " + message;
        }
    }

    void onSessionStart(ImLoginInfo imLoginInfo, ImDevice imDevice);

    void onSessionError(Code code);

    void onSessionStop();
}
