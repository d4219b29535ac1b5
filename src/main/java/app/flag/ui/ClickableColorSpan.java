/*
 * A clickable text span that passes clicks on to a Kotlin function and paints its text in a chosen
 * colour with no underline.
 */
package app.flag.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ClickableColorSpan extends ClickableSpan {
    public final Integer color;
    public final Function1<View, Unit> clickBlock;

    public ClickableColorSpan(@Nullable Integer linkColor, @NotNull Function1<? super View, Unit> clickBlock) {
        super();
        this.color = linkColor;
        this.clickBlock = (Function1<View, Unit>) clickBlock;
    }

    @Override
    public void onClick(@NotNull View widget) {
        clickBlock.invoke(widget);
    }

    @Override
    public void updateDrawState(@NotNull TextPaint ds) {
        // A null color falls back to the paint's own linkColor. The underline is switched off in
        // both cases.
        ds.setColor(color == null ? ds.linkColor : color.intValue());
        ds.setUnderlineText(false);
    }
}
