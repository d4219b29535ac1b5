/*
 * Puts the clicked recommended nickname into the NicknameEditFragment input and moves the cursor
 * to its end, then sends a nick_recommend pingback with the item's value. Nothing happens while
 * the adapter has no listener; a set listener must be a PhoneEditListener, whose page field gives
 * the fragment.
 */
package profile.edit;

import android.view.View;

import config.KeyValue;
import passport.pingback.PassportPingback;

public class RecommendItemClickListener implements View.OnClickListener {
    public final RecommendAdapter adapter;
    public final int position;

    public RecommendItemClickListener(RecommendAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        RecommendAdapter.ItemListener listener = adapter.listener;
        if (listener != null) {
            KeyValue keyValue = adapter.items.get(position);
            PhoneEditListener editListener = (PhoneEditListener) listener;
            NicknameEditFragment.getNameInput(editListener.page).setText(keyValue.key);
            NicknameEditFragment.getNameInput(editListener.page).setSelection(keyValue.key.length());
            PassportPingback.sendAltPingbackFull(keyValue.value, "nick_recommend", NicknameEditFragment.getPageName(editListener.page), "");
        }
    }
}
