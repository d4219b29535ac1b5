package flag.ui;

import android.view.View;

public final class PageClickListener implements View.OnClickListener {
    public final FlagCoverAdapter $receiver;
    /**
     * Page index is fixed when the listener is built.
     */
    public final int $position;

    public PageClickListener(FlagCoverAdapter receiver$0, int $position) {
        $receiver = receiver$0;
        this.$position = $position;
    }

    @Override
    public final void onClick(View it) {
        GoalEditViewModel viewModel = $receiver.listener;
        if (viewModel != null) {
            viewModel.selectCoverItem($position);
        }
        // The adapter update runs even when no listener is set.
        $receiver.notifyDataSetChanged();
    }
}
