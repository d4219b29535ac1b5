/*
 * Owns a native media-operation object created for one operation type. start rewrites the JSON
 * parameters and passes them, with a callback bridge, to native code. stop asks native code to
 * halt. finalize releases the native object once the Java object is collected.
 */
package com.norvabex.player.playerutils;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaOperation {
	public long native_media_operation_object = 0;
	public int mediaop_type = 0;

	// for Media Operation Init
	public MediaOperation(int mediaop_type) {
		this.mediaop_type = mediaop_type;
		native_media_operation_object = native_createMediaOperation(this.mediaop_type);
	}

	@Override
	public void finalize() {
		// A zero handle means native creation produced nothing, so there is nothing to destroy.
		if (native_media_operation_object != 0) {
			native_destroyMediaOperation(native_media_operation_object);
		}
	}

	//
	// Media Operation
	//
	public void start(IMediaOperationHandler callback, String params) throws Exception {
		if (callback == null || params == null) {
			throw new Exception("start params is null");
		}

		// Nested JSON passed as strings is expanded into objects before handing over to native code
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(params);
			String symbolName = jsonObject.optString("src_description");
			// An absent key yields an empty string and is left as is. A present value must parse
			// as a JSON object, or the catch below applies.
			if (!symbolName.isEmpty()) {
				jsonObject.put("src_description", new JSONObject(symbolName));
			}
			String opParams = jsonObject.optString("snapshot_params");
			if (!opParams.isEmpty()) {
				jsonObject.put("snapshot_params", new JSONObject(opParams));
			}
			params = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// A new bridge is made on each start call, wrapping the caller's handler for native
		// callbacks.
		native_start(native_media_operation_object, params, new MediaOperationHandlerBridge(callback));
	}

	public void stop() {
		native_stop(native_media_operation_object);
	}

	private native long native_createMediaOperation(int mediaop_type);

	private native void native_destroyMediaOperation(long native_media_operation_object);

	private native void native_start(long native_media_operation_object, String params,
  			MediaOperationHandlerBridge callback);

	private native void native_stop(long native_media_operation_object);
}
