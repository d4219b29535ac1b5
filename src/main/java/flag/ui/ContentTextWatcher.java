package flag.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.device.util2.AppLog;

import com.iqiyi.flag.newflag.NewFlagActivity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class ContentTextWatcher implements TextWatcher {
    public final NewFlagActivity $receiver;

    @Override
    public void afterTextChanged(@Nullable Editable s) {
        AppLog.info(NewFlagActivity.class, "afterTextChanged.");
    }

    @Override
    public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
        AppLog.info(NewFlagActivity.class, "beforeTextChanged.");
    }

    @Override
    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
        AppLog.info(NewFlagActivity.class, "onTextChanged.");
        // The goal name follows every edit. A null sequence becomes the text "null" through
        // String.valueOf.
        $receiver.getViewController().setGoalName(String.valueOf(s));
        // Only when the activity was opened from home does a text change mark the goal as changed.
        if (Intrinsics.areEqual($receiver.getFromSource(), "from_home")) {
            $receiver.getViewController().setDirty(true);
        }
    }

    public ContentTextWatcher(NewFlagActivity receiver$0) {
        $receiver = receiver$0;
    }
}
