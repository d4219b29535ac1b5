/*
 * Click handler that asks the RegisterLoginHelper singleton to confirm registration for the
 * account activity given at construction. The clicked view is ignored.
 */
package app.account.dialog;

import android.view.View;
import app.login.helper.RegisterLoginHelper;
import account.ui.base.BaseAccountActivity;

public final class ActionCallListener implements View.OnClickListener {

	public final BaseAccountActivity target;

	public ActionCallListener(BaseAccountActivity target) {
		this.target = target;
	}

	@Override
	public void onClick(View view) {
		RegisterLoginHelper.INSTANCE.confirmRegister(this.target);
	}
}
