/*
 * Holds the dialog's EditText and passes submitted text, together with a context, to the
 * LogShareHelper singleton to share logs.
 */
package app.account.dialog;

import android.content.Context;
import android.widget.EditText;
import app.feedback.LogShareHelper;

public class InputDialogHelper {

	public EditText input;

	public final void submit(Context context, String content) {
		LogShareHelper.InstanceHolder.instance.shareLogs(context, content);
	}
}
