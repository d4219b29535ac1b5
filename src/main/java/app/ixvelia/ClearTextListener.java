package app.ixvelia;

import android.view.View;

/**
 * Clear button for the nickname input.
 */
public class ClearTextListener implements View.OnClickListener {
    public final NicknameFragment fragment;

    public ClearTextListener(NicknameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Clearing the text also hides the clear icon and the counter. INVISIBLE keeps their space in
        // the layout.
        NicknameFragment.getEditor(fragment).nameInput.setText("");
        NicknameFragment.getEditor(fragment).clearIcon.setVisibility(View.INVISIBLE);
        NicknameFragment.getEditor(fragment).countText.setVisibility(View.INVISIBLE);
    }
}
