/*
 * Callbacks through which the avatar and nickname editor reports progress and results.
 */
package profile.edit;

public interface EditPageView {
    void hideLoading();

    void onActivityCanceled();

    void onAvatarUrlReceived(String str);

    void onEditCompleted();

    void onNicknameChanged(String str);

    void onPageResumed();
}
