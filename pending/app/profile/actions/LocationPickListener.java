package app.profile.actions;

import android.widget.TextView;

import com.iqiyi.flag.R;
import com.iqiyi.flag.profile.ModifyProfileActivity;

import app.pelvibex.LoginManager;
import app.device.DeliverUtils;
import app.eventbus.ViewIds;
import app.profile.province.CityDataLoadTask;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import g.g.b.Intrinsics;

public final class LocationPickListener implements CityDataLoadTask.CityLoadListener {
    public final ModifyProfileActivity activity;

    @Override
    public void onLocationPicked(@NotNull d.a.a.a.i_2 province, @NotNull d.a.a.a.b_2 city, @Nullable d.a.a.a.c_2 district) {
        boolean isEmpty;
        if (province == null) {
            Intrinsics.a("province");
            throw null;
        } else if (city == null) {
            Intrinsics.a("city");
            throw null;
        } else {
            CharSequence charSequence = province.b;
            if (charSequence == null || charSequence.length() == 0) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }
            // Province and city are stored only when the province name is non-empty; the label and
            // change flag below update either way.
            if (!isEmpty) {
                ModifyProfileActivity.setProvince(this.activity, province.b);
                ModifyProfileActivity.setCity(this.activity, city.b);
            }
            // When the province equals the municipalities value from LoginManager, the label shows
            // the province alone; otherwise province and city are formatted with profile_city_tag.
            if (DeliverUtils.compareNullable(LoginManager.INSTANCE.getMunicipalities2(), province.b)) {
                TextView textView = (TextView) this.activity.getCachedView(ViewIds.tv_edit_location);
                Intrinsics.a(textView, "tv_edit_location");
                textView.setText(province.b);
            } else {
                TextView textView2 = (TextView) this.activity.getCachedView(ViewIds.tv_edit_location);
                Intrinsics.a(textView2, "tv_edit_location");
                textView2.setText(this.activity.getString(R.string.profile_city_tag, new Object[]{province.b, city.b}));
            }
            // Runs on every pick, even when nothing was stored.
            ModifyProfileActivity.onProfileChanged(this.activity);
        }
    }

    public LocationPickListener(ModifyProfileActivity modifyProfileActivity) {
        this.activity = modifyProfileActivity;
    }
}
