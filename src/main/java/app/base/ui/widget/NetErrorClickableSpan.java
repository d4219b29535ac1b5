package app.base.ui.widget;

import android.text.style.ClickableSpan;
import android.view.View;

import org.velreren.basecore.widget.EmptyView;

/** The "see the solution" link at the end of an EmptyView's network-error text. */
public class NetErrorClickableSpan extends ClickableSpan {
    public final EmptyView owner;

    public NetErrorClickableSpan(EmptyView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View widget) {
        EmptyView.noOp(owner);
    }
}
