package app.popup.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iqiyi.flag.R;

import app.eventbus.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * A popup bubble that shows one line of hint text, sizes itself to that content and closes when
 * its content is tapped.
 */
public final class TaskBubblePopup extends PopupWindow {

    public TaskBubblePopup(@NotNull final Context context, @NotNull final String text) {
        super(context);
        if (context == null)
            Intrinsics.checkNotNullParameter(null, "context");
        if (text == null)
            Intrinsics.checkNotNullParameter(null, "text");

        View view = LayoutInflater.from(context).inflate(R.layout.popup_task_bubble, null);
        this.setContentView(view);
        // -2 is WRAP_CONTENT, so width and height follow the inflated layout and text.
        this.setWidth(-2);
        this.setHeight(-2);

        TextView textView = (TextView) view.findViewById(ViewIds.tv_hint);
        Intrinsics.checkExpressionValueIsNotNull(textView, "view.tv_hint");
        textView.setText(text);

        // No background drawable, so only the layout's own drawing is visible.
        this.setBackgroundDrawable(null);
        // Focusable, so the popup takes input focus while it is shown.
        this.setFocusable(true);

        this.update();

        // A tap anywhere on the content dismisses the popup through DismissClickListener.
        view.setOnClickListener(new DismissClickListener(this));
    }

}
