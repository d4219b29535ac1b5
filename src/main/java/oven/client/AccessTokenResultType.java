/*
 * Gson type token that captures AuthResult for generic JSON deserialization.
 */
package oven.client;

import com.google.gson.reflect.TypeToken;

import app.upload.net.AuthResult;

public final class AccessTokenResultType extends TypeToken<AuthResult> {
}
