/*
 * Gson type token for an ApiResponse that carries an UploadResult in data.
 */
package oven.client;

import com.google.gson.reflect.TypeToken;

import app.upload3.ApiResponse;
import app.upload3.UploadResult;

public final class VideoResultType extends TypeToken<ApiResponse<? extends UploadResult>> {
}
