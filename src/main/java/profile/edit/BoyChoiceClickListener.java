/*
 * Click listener for the boy row; it delegates to GenderFragment.selectBoy, which marks the choice
 * and saves gender 1.
 */
package profile.edit;

import android.view.View;

public class BoyChoiceClickListener implements View.OnClickListener {
    public final GenderFragment fragment;

    public BoyChoiceClickListener(GenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        GenderFragment.selectBoy(fragment);
    }
}
