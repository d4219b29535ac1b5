package app.base.ui.widget;

import android.view.View;

import org.velreren.basecore.widget.EmptyView;

/** The "tap to retry" button of an EmptyView showing a network error. */
public class RetryClickListener implements View.OnClickListener {
    public final EmptyView owner;

    public RetryClickListener(EmptyView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        EmptyView.noOp(owner);
    }
}
