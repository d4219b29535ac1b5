/*
 * Forwards any click to BirthdayFragment.submitDate for the fragment it was built with.
 */
package profile.edit;

import android.view.View;

public class FragmentClickListener implements View.OnClickListener {
    public final BirthdayFragment host;

    public FragmentClickListener(BirthdayFragment host) {
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        BirthdayFragment.submitDate(this.host);
    }
}
