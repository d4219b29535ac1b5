/*
 * Holds the generic type ApiResponse of Unit for VoidCallback's Gson parsing.
 */
package oven.client;

import com.google.gson.reflect.TypeToken;

import kotlin.Unit;

import app.upload3.ApiResponse;

public final class VoidResultType extends TypeToken<ApiResponse<? extends Unit>> {
}
