/*
 * Returns the tapped region to the activity's caller: stores it as the "region" extra on the
 * activity's own intent, sets RESULT_OK and finishes the activity.
 */
package ui.region;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import config.AreaCode;

public class RegionClickListener implements View.OnClickListener {
    public final AreaCode region;
    public final RegionAdapter adapter;

    public RegionClickListener(RegionAdapter regionAdapter, AreaCode areaCode) {
        adapter = regionAdapter;
        region = areaCode;
    }

    @Override
    public void onClick(View v) {
        Intent intent = adapter.activity.getIntent();
        intent.putExtra("region", region);
        adapter.activity.setResult(Activity.RESULT_OK, intent);
        adapter.activity.finish();
    }
}
