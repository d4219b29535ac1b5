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
        // Clearing the text also hides the clear icon and divider. INVISIBLE keeps their space in
        // the layout.
        NicknameFragment.getEditor(fragment).input.setText("");
        NicknameFragment.getEditor(fragment).clearIcon.setVisibility(View.INVISIBLE);
        NicknameFragment.getEditor(fragment).divider.setVisibility(View.INVISIBLE);
    }
}
