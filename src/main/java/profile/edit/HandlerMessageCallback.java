/*
 * Relays the result of a local icon change to the uploader's Handler. Success posts what 1 with
 * the icon path, and failure posts what 2 with the error object.
 */
package profile.edit;

import android.os.Message;

import app.http.request.HttpCallback;

public class HandlerMessageCallback implements HttpCallback<Void> {

	public final AvatarUploader owner;
	public final String iconPath;

	public HandlerMessageCallback(AvatarUploader avatarUploader, String iconPath) {
		this.owner = avatarUploader;
		this.iconPath = iconPath;
	}

	@Override
	public void onError(Object error) {
		Message message = Message.obtain();
		message.what = 2;
		message.obj = error;
		// owner.handler must already be set when this runs.
		owner.handler.sendMessage(message);
	}

	@Override
	public void onSuccess(Void result) {
		owner.handler.obtainMessage(1, iconPath).sendToTarget();
	}
}
