/*
 * RecyclerView adapter listing AreaCode entries, with each row showing the region name and its
 * dialing code with a leading plus. Tapping a row hands that region back to the hosting activity
 * through RegionClickListener, which ends the activity. The caller assigns regions directly.
 */
package ui.region;


import com.iqiyi.flag.R;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import config.AreaCode;
import app.util.StringUtils;

import java.util.List;

public class RegionAdapter extends RecyclerView.Adapter {

    public List<AreaCode> regions;
    public Activity activity;

    public RegionAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null list means no rows rather than a crash.
        return regions == null ? 0 : regions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RegionHolder regionHolder = (RegionHolder) viewHolder;
        AreaCode region = regions.get(position);
        regionHolder.regionText.setText(region.name);
        // An entry with code 44 shows as "+44".
        regionHolder.areaCodeText.setText(StringUtils.newBuilder("+").append(region.code).toString());
        // A fresh listener is bound on each bind, so a recycled row always reports the region it
        // currently shows.
        regionHolder.contentView.setOnClickListener(new RegionClickListener(this, region));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View contentView = layoutInflater.inflate(R.layout.psdk_area_code, viewGroup, false);
        return new RegionHolder(contentView);
    }

    /**
     * Inner class; it looks up the three views once, when the row is inflated.
     */
    public class RegionHolder extends RecyclerView.ViewHolder {
        public RelativeLayout contentView;
        public TextView regionText;
        public TextView areaCodeText;

        public RegionHolder(View view) {
            super(view);
            contentView = (RelativeLayout) view.findViewById(R.id.content);
            regionText = (TextView) view.findViewById(R.id.phone_register_region);
            areaCodeText = (TextView) view.findViewById(R.id.phone_register_area_code);
        }
    }
}
