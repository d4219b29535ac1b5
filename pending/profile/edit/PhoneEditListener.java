package profile.edit;

/**
 * Keeps the fragment for use as a LaunchStartupCoroutine listener; declares no methods.
 */
public class PhoneEditListener implements LaunchStartupCoroutine.Listener {
    public final NicknameEditFragment page;

    public PhoneEditListener(NicknameEditFragment nicknameEditFragment) {
        this.page = nicknameEditFragment;
    }
}
