/*
 * Binds one profile tag string into a tag view. Two specific tag strings recolor the card
 * background with the female or male tag color. Every tag, matching or not, has its text written
 * into the tv_tag text view, and the binder returns Unit.
 */
package app.flag.goallist;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import app.eventbus.ViewIds;
import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GenderTagBinder extends Lambda implements Function3 {
    public static final GenderTagBinder instance = new GenderTagBinder();

    public GenderTagBinder() {
        super(3);
    }

    @Override
    public Object invoke(Object viewArg, Object itemArg, Object indexArg) {
        View view = (View) viewArg;
        String item = (String) itemArg;
        ((Number) indexArg).intValue();
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(item, "item");
        // An exact match with the first literal selects colorProfileTagBgGenderFemale. Any other
        // string keeps whatever background the card already has.
        if (Intrinsics.areEqual(item, "女")) {
            CardView cardView = (CardView) view.findViewById(ViewIds.cv_profile_tag);
            Context context = view.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "view.context");
            // getColorCompat resolves the color resource through the view's own context.
            cardView.setCardBackgroundColor(PassportUtilsKt.getColorCompat(context, R.color.colorProfileTagBgGenderFemale));
        }
        // The second literal selects colorProfileTagBgGenderMale. The two checks are independent,
        // but an item cannot equal both, so at most one applies.
        if (Intrinsics.areEqual(item, "男")) {
            CardView cardView2 = (CardView) view.findViewById(ViewIds.cv_profile_tag);
            Context context2 = view.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context2, "view.context");
            cardView2.setCardBackgroundColor(PassportUtilsKt.getColorCompat(context2, R.color.colorProfileTagBgGenderMale));
        }
        TextView textView = (TextView) view.findViewById(ViewIds.tv_tag);
        Intrinsics.checkExpressionValueIsNotNull(textView, "view.tv_tag");
        textView.setText(item);
        return Unit.INSTANCE;
    }
}
