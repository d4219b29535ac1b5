package app.profile.actions;

import com.iqiyi.flag.profile.ModifyProfileActivity;

public final class ModifyProfileHelper extends d.a.a.b.o_2.a_2 {
    /**
     * Keeps the owning ModifyProfileActivity for the helper's lifetime.
     */
    public final ModifyProfileActivity activity;

    public ModifyProfileHelper(ModifyProfileActivity modifyProfileActivity) {
        super();
        this.activity = modifyProfileActivity;
    }
}
