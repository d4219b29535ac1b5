/*
 * Applies a province and city choice from the city data loader to ModifyProfileActivity. It stores
 * the names, rewrites the location label and refreshes the save button. The district argument is
 * accepted but never read.
 */
package app.profile.actions;

import android.widget.TextView;

import com.iqiyi.flag.R;
import com.iqiyi.flag.profile.ModifyProfileActivity;

import java.util.Arrays;

import app.pelvibex.LoginManager;
import app.eventbus.ViewIds;
import app.profile.province.CityDataLoadTask;
import area.City;
import area.District;
import area.Province;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LocationPickListener implements CityDataLoadTask.CityLoadListener {
    public final ModifyProfileActivity activity;

    @Override
    public void onLocationPicked(@NotNull Province province, @NotNull City city, @Nullable District district) {
        boolean isEmpty;
        CharSequence charSequence = province.getName();
        // A null or empty province name leaves the stored province and city untouched, but the
        // label is still rewritten and the save button still refreshed.
        if (charSequence == null || charSequence.length() == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        if (!isEmpty) {
            this.activity.setProvince(province.getName());
            this.activity.setCity(city.getName());
        }
        // When the province is one of the municipalities from LoginManager, the label shows the
        // province alone; otherwise province and city are formatted with profile_city_tag.
        if (Arrays.asList(LoginManager.INSTANCE.getMunicipalities()).contains(province.getName())) {
            TextView textView = (TextView) this.activity.findViewById(ViewIds.tv_edit_location);
            textView.setText(province.getName());
        } else {
            TextView textView2 = (TextView) this.activity.findViewById(ViewIds.tv_edit_location);
            // profile_city_tag receives the province name and then the city name as its two format
            // arguments.
            textView2.setText(this.activity.getString(R.string.profile_city_tag, new Object[]{province.getName(), city.getName()}));
        }
        // Runs after the new values are stored and shown.
        this.activity.refreshSaveButton();
    }

    public LocationPickListener(ModifyProfileActivity modifyProfileActivity) {
        this.activity = modifyProfileActivity;
    }
}
