/*
 * Observer that logs each ProfileEditable it receives for ModifyProfileActivity and then finishes
 * the activity.
 */
package app.profile.actions;

import com.iqiyi.flag.data.model.ProfileEditable;
import com.iqiyi.flag.profile.ModifyProfileActivity;

import android.arch.lifecycle.Observer;

import app.device.util2.AppLog;

public final class PostResultObserver<T> implements Observer<ProfileEditable> {
    public final ModifyProfileActivity activity;

    @Override
    public final void onChanged(ProfileEditable profileEditable) {
        AppLog.debug(this.activity.getClass(), "fg.qy: modify post to net :" + profileEditable);
        // Any emission, null included, finishes the activity; the value itself is only logged.
        this.activity.finish();
    }

    public PostResultObserver(ModifyProfileActivity modifyProfileActivity) {
        this.activity = modifyProfileActivity;
    }
}
