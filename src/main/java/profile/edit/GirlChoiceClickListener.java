/*
 * Click listener for the girl row; it delegates to GenderFragment.selectGirl, which marks the
 * choice and saves gender 0.
 */
package profile.edit;

import android.view.View;

public class GirlChoiceClickListener implements View.OnClickListener {
    public final GenderFragment fragment;

    public GirlChoiceClickListener(GenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        GenderFragment.selectGirl(fragment);
    }
}
