/*
 * Builds a centered, untitled dialog with a transparent background whose confirm text dismisses
 * it. It is not shown here, so callers call show on dialog.
 */
package app.account.dialog;


import com.iqiyi.flag.R;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;
public class RegisterSuccessDialog {

	public Dialog dialog;

	public RegisterSuccessDialog(Context context) {
		View rootView =  View.inflate(context, R.layout.psdk_register_success_dialog, null);
		TextView txtConfirm = (TextView) rootView.findViewById(R.id.tv_confirm);
		this.dialog = new Dialog(context);
		// The no-title feature must be requested before setContentView, or Android throws.
		this.dialog.getWindow().requestFeature(1);
		this.dialog.setContentView(rootView);
		this.dialog.getWindow().getAttributes().gravity = 17;
		this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		txtConfirm.setOnClickListener(new RegisterSuccessListener(this));
	}
}
