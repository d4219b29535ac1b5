/*
 * When invoked, creates a new LinkExtrasReader for UserCenterActivity; each call builds a fresh
 * reader.
 */
package app.profile.actions;

import com.iqiyi.flag.profile.UserCenterActivity;

import app.link.LinkExtrasReader;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UserCenterHeaderLazy extends Lambda implements Function0 {
    public final UserCenterActivity activity;

    @Override
    public Object invoke() {
        return new LinkExtrasReader(activity);
    }

    public UserCenterHeaderLazy(UserCenterActivity activity) {
        super(0);
        this.activity = activity;
    }
}
