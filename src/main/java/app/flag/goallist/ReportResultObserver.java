/*
 * Toasts the outcome of a report request on the profile page. It shows a success message on
 * SUCCESS and a failure message on ERROR; LOADING or a null resource shows nothing.
 */
package app.flag.goallist;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.support.v4.app.FragmentActivity;

import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import kotlin.jvm.internal.Intrinsics;

public final class ReportResultObserver<T> implements Observer<T> {
    public final ProfileFragment owner;

    public ReportResultObserver(ProfileFragment profileFragment) {
        this.owner = profileFragment;
    }

    @Override
    public void onChanged(Object o) {
        Resource resource = (Resource) o;
        String message;
        Activity activity;
        if ((resource != null ? resource.getStatus() : null) == Status.SUCCESS) {
            // The activity is fetched twice, once as the toast context and once to resolve the
            // string. Either lookup raises throwNpe on null, so the fragment must be attached when
            // the result arrives.
            FragmentActivity activity2 = this.owner.getActivity();
            if (activity2 == null) {
                Intrinsics.throwNpe();
            }
            Intrinsics.checkExpressionValueIsNotNull(activity2, "activity!!");
            activity = this.owner.getActivity();
            if (activity == null) {
                Intrinsics.throwNpe();
            }
            message = activity.getString(R.string.feed_report_success);
            Intrinsics.checkExpressionValueIsNotNull(message, "activity!!.getString(R.string.feed_report_success)");
            PassportUtilsKt.showToast(activity2, message, null);
            // Returning here keeps the ERROR check below from running after a success.
            return;
        }
        if ((resource != null ? resource.getStatus() : null) == Status.ERROR) {
            // Uses the same two activity lookups as the success path, with the same attachment
            // requirement.
            FragmentActivity activity3 = this.owner.getActivity();
            if (activity3 == null) {
                Intrinsics.throwNpe();
            }
            Intrinsics.checkExpressionValueIsNotNull(activity3, "activity!!");
            activity = this.owner.getActivity();
            if (activity == null) {
                Intrinsics.throwNpe();
            }
            message = activity.getString(R.string.comment_like_fail);
            Intrinsics.checkExpressionValueIsNotNull(message, "activity!!.getString(R.string.comment_like_fail)");
            PassportUtilsKt.showToast(activity3, message, null);
        }
    }
}
