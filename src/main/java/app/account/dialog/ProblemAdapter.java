/*
 * List adapter that draws each problem string from its owning ProblemsDialog as a text row, giving
 * the first row a distinct top background.
 */
package app.account.dialog;


import com.iqiyi.flag.R;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class ProblemAdapter extends ArrayAdapter<String> {

	public final ProblemsDialog owner;
	public final Activity activity;

	@Override
	public View getView(int position, View view, ViewGroup view2) {
		// Reuses a recycled row when one is given. New rows are inflated without a parent.
		if (view == null) {
			view = LayoutInflater.from(activity)
					.inflate(R.layout.psdk_dialog_problems_item, null);
		}

		String content = this.owner.problems.get(position);
		TextView textView = (TextView) view.findViewById(R.id.tv_problem);
		// The background is set on every call, because a recycled row may have come from position
		// 0.
		textView.setBackgroundResource(position == 0 ? R.drawable.psdk_selector_dialog_top : R.drawable.psdk_phone_setting_card_item_bg);
		textView.setText(content);
		return view;
	}

	public ProblemAdapter(ProblemsDialog owner, Context context, int resource, List objects, Activity activity) {
		super(context, resource, objects);
		this.owner = owner;
		this.activity = activity;
	}
}
