/*
 * Gson type token for an ApiResponse whose data is an UploadResult.
 */
package oven.client;

import com.google.gson.reflect.TypeToken;

import app.upload3.ApiResponse;
import app.upload3.UploadResult;

public final class FinishRangeResultType extends TypeToken<ApiResponse<? extends UploadResult>> {
}
