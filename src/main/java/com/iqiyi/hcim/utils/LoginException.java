package com.iqiyi.hcim.utils;

/** Login refused before anything is sent (missing account or token). */
public class LoginException extends RuntimeException {
    public LoginException(String message) {
        super(message);
    }
}
