/*
 * Holds the generic type ApiResponse of UploadResult for ImageUploadCallback's Gson parsing.
 */
package oven.client;

import com.google.gson.reflect.TypeToken;

import app.upload3.ApiResponse;
import app.upload3.UploadResult;

public final class ImageResultType extends TypeToken<ApiResponse<? extends UploadResult>> {
}
