/*
 * A lazy initializer that loads the record-audio rationale string from the activity's resources
 * only when the value is first requested.
 */
package app.camera;

import app.ui.base.BaseActivity;

import com.iqiyi.flag.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RecordAudioRationale extends Lambda implements Function0 {
    public final BaseActivity activity;

    public RecordAudioRationale(BaseActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        return activity.getString(R.string.permission_rationale_record_audio);
    }
}
