package profile.edit;

/**
 * Keeps the fragment for use as the RecommendAdapter item listener; declares no methods.
 */
public class PhoneEditListener implements RecommendAdapter.ItemListener {
    public final NicknameEditFragment page;

    public PhoneEditListener(NicknameEditFragment nicknameEditFragment) {
        this.page = nicknameEditFragment;
    }
}
