package profile.edit;

import org.velreren.video.module.icommunication.Callback;

/**
 * Same handling as FirstRefreshCallback: failures go to forwardHandleSaveResult, success to
 * refreshAfterSave.
 */
public class SecondRefreshCallback extends Callback<String> {

	public final EditPersonalInfoFragment owner;

	public SecondRefreshCallback(EditPersonalInfoFragment editPersonalInfoFragment) {
		this.owner = editPersonalInfoFragment;
	}

	@Override
	public void onFail(Object obj) {
		EditPersonalInfoFragment.forwardHandleSaveResult(owner, obj);
	}


	@Override
	public void onSuccess(String str) {
		EditPersonalInfoFragment.refreshAfterSave(owner);
	}
}
