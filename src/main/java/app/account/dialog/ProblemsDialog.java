/*
 * Builds a bottom-anchored, full-width dialog that lists problem strings through a ProblemAdapter
 * and has a close button. The caller fills it with setProblems and then shows dialog.
 */
package app.account.dialog;


import com.iqiyi.flag.R;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

public class ProblemsDialog {

	/**
	 * The adapter is given this same list, so the list must be changed in place, never reassigned,
	 * for the adapter to see updates.
	 */
	public ArrayList<String> problems = new ArrayList<String>();
	public ArrayAdapter<String> adapter;
	public Dialog dialog;
	public ListView listView;
	
	public ProblemsDialog(Activity activity) {
		View v = View.inflate(activity, R.layout.psdk_dialog_problems, null);
		v.findViewById(R.id.phone_my_account_region_choice_exit).setOnClickListener(new ProblemsCloseListener(this));
		listView = (ListView) v.findViewById(R.id.lv_problems);
		this.adapter = new ProblemAdapter(this, activity, 0, problems, activity);
		listView.setAdapter(adapter);
		this.dialog = new Dialog(activity, R.style.psdk_passport_bottom_dialog);
		dialog.setContentView(v);
		WindowManager.LayoutParams layoutLp = dialog.getWindow().getAttributes();
		layoutLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		// A width of -1 is MATCH_PARENT.
		layoutLp.width = -1;
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		
	}
	
	public void setProblems(String... problems) {
		this.problems.clear();		
		// Replaces the whole list, so a call with no arguments leaves it empty, and
		// notifyDataSetChanged redraws the rows.
		this.problems.addAll(Arrays.asList(problems));
		this.adapter.notifyDataSetChanged();
	}
}
