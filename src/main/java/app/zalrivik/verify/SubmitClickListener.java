/*
 * Click handler that starts the inspection through the fragment's startInspect. Unlike the other
 * buttons here, it sends no pingback.
 */
package app.zalrivik.verify;

import android.view.View;

public class SubmitClickListener implements View.OnClickListener {
    public final PhoneSafetyInspectionFragment fragment;

    public SubmitClickListener(PhoneSafetyInspectionFragment phoneSafetyInspectionFragment) {
        this.fragment = phoneSafetyInspectionFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.startInspect();
    }
}
