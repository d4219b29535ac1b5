package app.profile.actions;

import com.iqiyi.flag.profile.ModifyProfileActivity;

import app.passport.helper.PassportUtilsKt;

public final class ProfileFieldUpdater implements d.a.a.b.h_2.c_2 {
    public final ModifyProfileActivity activity;

    public ProfileFieldUpdater(ModifyProfileActivity modifyProfileActivity) {
        this.activity = modifyProfileActivity;
    }

    public final void a(String str, String str2, String str3) {
        // Each call launches its own SetBirthdayCoroutine, passing the three strings through
        // unchanged.
        PassportUtilsKt.launchDefault$default(null, new SetBirthdayCoroutine(this, str, str2, str3, null), 1);
    }
}
