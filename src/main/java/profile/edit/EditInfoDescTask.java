package profile.edit;

/**
 * Fetches the passport message config, whose nickname and intro tips the page shows when none are
 * cached; the answer goes to the page through PhoneEditCallback.
 */
public class EditInfoDescTask implements Runnable {
    public final NicknameEditFragment page;

    public EditInfoDescTask(NicknameEditFragment page) {
        this.page = page;
    }

    @Override
    public void run() {
        core.app.vision.ar.util.PassportUtils.fetchMsg(new PhoneEditCallback(page));
    }
}
