/*
 * A click empties the editor's name input and hides both the clear icon and the count text.
 * INVISIBLE keeps their space in the layout.
 */
package app.ixvelia;

import android.view.View;

public class ProfileClearNicknameClickListener implements View.OnClickListener {

    public final EditNameFragment host;

    public ProfileClearNicknameClickListener(EditNameFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
       EditNameFragment.getPresenter(host).nameInput.setText("");
       EditNameFragment.getPresenter(host).clearIcon.setVisibility(View.INVISIBLE);
        EditNameFragment.getPresenter(host).countText.setVisibility(View.INVISIBLE);
    }
}
