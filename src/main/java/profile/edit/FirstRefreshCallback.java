package profile.edit;

import org.velreren.video.module.icommunication.Callback;

/**
 * Failures pass the raw object to handleSaveResult, and success calls refreshAfterSave.
 */
public class FirstRefreshCallback extends Callback<String> {

	public final EditPersonalInfoFragment owner;

	public FirstRefreshCallback(EditPersonalInfoFragment editPersonalInfoFragment) {
		this.owner = editPersonalInfoFragment;
	}

	@Override
	public void onFail(Object obj) {
		owner.handleSaveResult(obj);
	}


	@Override
	public void onSuccess(String str) {
		EditPersonalInfoFragment.refreshAfterSave(owner);
	}
}
