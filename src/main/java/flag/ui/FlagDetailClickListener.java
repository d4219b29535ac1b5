package flag.ui;

import android.view.View;

import app.async.CallbackTask;

public final class FlagDetailClickListener implements View.OnClickListener {
    public final FlagCoverAdapter $receiver;

    public FlagDetailClickListener(FlagCoverAdapter receiver$0) {
        $receiver = receiver$0;
    }

    @Override
    public final void onClick(View it) {
        // Runs the view model's details callback. Nothing happens if the adapter has no listener
        // or no task is set.
        GoalEditViewModel viewModel = $receiver.listener;
        if (viewModel != null) {
            CallbackTask flagDetailTask = viewModel.getDetailsTask();
            if (flagDetailTask != null) {
                flagDetailTask.invokeCallback();
            }
        }
    }
}
