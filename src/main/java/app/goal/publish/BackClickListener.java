/*
 * Forwards any click to the publish activity's back handling, so the view acts like the back key.
 */
package app.goal.publish;

import android.view.View;

import com.iqiyi.flag.publish.PublishActivity;

public final class BackClickListener implements View.OnClickListener {
    public final PublishActivity activity;

    public BackClickListener(PublishActivity publishActivity) {
        this.activity = publishActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
