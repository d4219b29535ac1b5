/*
 * Opens the music category screen. It builds an intent for MusicCategoryActivity from the
 * factory's activity and lets the factory's callback adjust that intent. It then starts the screen
 * for a result with request code 0. It returns Unit to fit Kotlin's no-argument function type.
 */
package app.music.player;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.iqiyi.flag.media.music.MusicCategoryActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CategoryLauncher extends Lambda implements Function0 {

    @Override
    public Object invoke() {
        FragmentActivity activity = host.activity;
        Intent intent = new Intent(activity, MusicCategoryActivity.class);
        Function1 block = host.callback;
        // A null callback leaves the intent holding only its target class, with no extras added.
        if (block != null) {
            Unit block1 = (Unit) block.invoke(intent);
        }

        activity.startActivityForResult(intent, 0);
        return Unit.INSTANCE;
    }

    public CategoryLauncher(CategoryLauncherFactory host) {
        super(0);
        this.host = host;
    }

    public final CategoryLauncherFactory host;
}
