/*
 * Full-screen birthday picker popup. The constructor inflates the frame, embeds a themed date
 * picker set to the given date, and wires cancel, save and backdrop taps to three listeners. The
 * page becomes the callback only when it implements BirthSelectionCallback, and the listeners use
 * the callback only to decide whether to send pingbacks.
 */
package profile.edit;

import com.iqiyi.flag.R;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.account.page.PassportPage;
import psdk.widget.PDatePicker;

public class BirthPopup extends PopupWindow {
	public BirthSelectionCallback callback;

	public interface BirthSelectionCallback {
	}

	public BirthPopup(Activity activity, PassportPage passportPage, DatePickerDialog.OnDateSetListener onDateSetListener, int i, int i2, int i3) {

		super(activity.getLayoutInflater().inflate(R.layout.psdk_date_modify_popup, null), -1, -1);
		setOutsideTouchable(false);
		// A page that does not implement the interface leaves callback null, and the listeners
		// then skip their pingbacks.
		if (passportPage instanceof BirthSelectionCallback) {
			this.callback = (BirthSelectionCallback) passportPage;
		}
		LinearLayout pickerContainer = (LinearLayout) getContentView().findViewById(R.id.ll_picker);
		TextView cancelBtn = (TextView) getContentView().findViewById(R.id.tv_cancel);
		TextView saveBtn = (TextView) getContentView().findViewById(R.id.tv_sexy_ok);

		ContextThemeWrapper themedContext = new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light);
		LayoutInflater themedInflater = LayoutInflater.from(activity);
		// The picker layout is inflated through a clone of the inflater bound to a Holo Light
		// wrapper, so its widgets take that theme rather than the activity's.
		View themedInflaterContent = themedInflater.cloneInContext(themedContext).inflate(R.layout.psdk_fragment_date, null, false);

		PDatePicker datePicker = (PDatePicker) themedInflaterContent.findViewById(R.id.datePicker);
		// 393216 = ViewGroup.FOCUS_BLOCK_DESCENDANTS
		datePicker.setDescendantFocusability(393216);
		datePicker.updateDate(i, i2, i3);
		pickerContainer.addView(themedInflaterContent);
		cancelBtn.setOnClickListener(new BirthBackClickListener(this));
		// Save is given the picker itself, so the chosen date is read when the button is tapped,
		// not now.
		saveBtn.setOnClickListener(new SaveBirthClickListener(this, onDateSetListener, datePicker));
		getContentView().findViewById(R.id.root_layout).setOnClickListener(new CloseClickListener(this));

	}

	/**
	 * Static accessor that the popup's listeners use to reach the callback.
	 */
	public static BirthSelectionCallback getCallback(BirthPopup birthPopup) {
		return birthPopup.callback;
	}

}
