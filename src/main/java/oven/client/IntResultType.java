/*
 * Gson type token for an ApiResponse whose data field is an Integer.
 */
package oven.client;

import com.google.gson.reflect.TypeToken;

import app.upload3.ApiResponse;

public final class IntResultType extends TypeToken<ApiResponse<? extends Integer>> {
}
