/*
 * Click handler for one media row that toggles the row's position in the view model. When
 * toggleSelection refuses, it shows the select_local_image_max toast.
 */
package app.gallery.preview;

import android.content.Context;
import android.view.View;

import com.iqiyi.flag.R;

import app.passport.helper.PassportUtilsKt;

public final class SelectClickListener implements View.OnClickListener {
    public final LocalMediaFragment holder;
    public final int position;

    public SelectClickListener(LocalMediaFragment holder, View view, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        LocalMediaSelectViewModel vm = this.holder.viewModel;
        // Only an explicit false counts; with no view model the left side is null, which differs
        // from false, so no toast appears.
        if (kotlin.jvm.internal.Intrinsics.areEqual(vm != null ? Boolean.valueOf(vm.toggleSelection(this.position)) : null, Boolean.valueOf(false))) {
            Context context = this.holder.getContext();
            if (context != null) {
                PassportUtilsKt.showToastRes(context, R.string.select_local_image_max, new Object[0], null);

            }
        }

    }
}
