/*
 * Dialog fragment that tells the user the device went offline. onCreateView inflates the layout
 * and copies the message fields from the arguments. onResume either dismisses at once or logs the
 * session out, fills the text and header image, wires both buttons through the static accessors
 * and sends a page pingback. onDismiss then hands the root view to an optional dismissListener.
 */
package app.account.dialog;

import com.iqiyi.flag.R;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;
import passport.pingback.PassportPingback;
import passport.helper.PassportUtils;
import app.sync.PassportUiHandler;

public class OfflineDialog extends DialogFragment {

	public String message, highlight, subMessage, linkUrl;
	/**
	 * A value of 1 selects the device-main statistics pages. Any other value, including 0 when the
	 * bundle lacks msg_type, selects the device-over ones.
	 */
	public int msgType;
	public View.OnClickListener dismissListener;
	public View rootView;

	public OfflineDialog() {
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle instance) {
		rootView = inflater.inflate(R.layout.psdk_dialog_offline, container, false);
		Bundle bundle = getArguments();
		if (bundle != null) {
			message = bundle.getString("msg");
			highlight = bundle.getString("msg_highlight");
			subMessage = bundle.getString("sub_msg");
			linkUrl = bundle.getString("link_url");
			msgType = bundle.getInt("msg_type");
		}

		if (getDialog().getWindow() != null) {
			// FEATURE_NO_TITLE and a transparent background leave only the inflated layout
			// visible. The title feature has to be requested before the dialog's content is set.
			getDialog().getWindow().requestFeature(1);
			getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		}

		// Touches outside the dialog do not close it, and gravity 17 is Gravity.CENTER.
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().getWindow().getAttributes().gravity = 17;
		return rootView;
	}

	@Override
	public void onResume() {
		TextView left = (TextView) rootView.findViewById(R.id.tv_left);
		TextView right = (TextView) rootView.findViewById(R.id.tv_right);
		TextView originPrice = (TextView) rootView.findViewById(R.id.tv_origin_price);
		TextView tvText = (TextView) rootView.findViewById(R.id.tv_text);
		TextView handPrice = (TextView) rootView.findViewById(R.id.v_top);

		// When PassportUtils reports the message empty, the dialog closes without logging out or
		// sending a pingback.
		if (PassportUtils.isEmptyOrNull(message)) {
			dismiss();
		} else {
			SessionHelper.logoutWithReason(true, UserInfo2.UserStatus.LOGOUT);
			// Wraps every occurrence of the highlight text in an orange font tag and renders the
			// result as HTML.
			tvText.setText(Html.fromHtml(this.message.replace(this.highlight, (new StringBuilder("<font color='#ff5533'>")).append(this.highlight).append("</font>").toString())));
			// Flag 16 is Paint.STRIKE_THRU_TEXT_FLAG, so the sub message is drawn crossed out.
			// setFlags replaces the paint's other flags.
			originPrice.getPaint().setFlags(16);
			originPrice.setText(subMessage);

			ImageView imageView = (ImageView) rootView.findViewById(R.id.container);
			String dialogHeaderBg = PassportUtils.transformString("device_offline_dialog_header.png");
			if (!PassportUtils.isEmptyOrNull(dialogHeaderBg)) {
				handPrice.setText("");
				imageView.setImageURI(Uri.parse("file://" + dialogHeaderBg));
			}

			left.setOnClickListener(new OfflineLeftClickListener(this));
			right.setOnClickListener(new OfflineRightClickListener(this));
			PassportPingback.sendSimpleAltPingback(this.getStatPage());
		}

		super.onResume();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);

		if (dismissListener != null) {
			// Passes rootView rather than a clicked view, so the listener receives the dialog's
			// layout.
			dismissListener.onClick(rootView);
		}
	}

	@Override
	public void show(FragmentManager fragmentManager, String tag) {
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.add(this, tag);
		// Adds the fragment and commits allowing state loss, so showing after the host saved its
		// state does not throw, though the add may be lost on restore.
		fragmentTransaction.commitAllowingStateLoss();
	}

	public final void openWebView(String url) {
		Bundle bundle = new Bundle();
		bundle.putString("action", "webview");
		bundle.putString("url", url);
		((PassportUiHandler) SessionHelper.getDataStore()).handleAction(bundle);
	}

	public final String getStatPage() {
		// For example, msgType 1 gives offline-devmain and msgType 2 gives offline-devover.
		return msgType == 1 ? "offline-devmain" : "offline-devover";
	}

	// Accessors used by the button click listeners.
	public static int getMsgType(OfflineDialog dialog) {
		return dialog.msgType;
	}

	public static String getStatPageOf(OfflineDialog dialog) {
		return dialog.getStatPage();
	}

	public static String getLinkUrl(OfflineDialog dialog) {
		return dialog.linkUrl;
	}

	public static void openUrl(OfflineDialog dialog, String url) {
		dialog.openWebView(url);
	}
}
