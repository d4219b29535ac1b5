/*
 * Feeds the province column of the location popup from Province.provinces. Each province is drawn
 * as a radio button whose checked state follows the province's selected flag. The adapter keeps
 * both lists so that a province tap can redraw the province and city columns together.
 */
package profile.edit;

import com.iqiyi.flag.R;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import config.Province;

public class ProvinceAdapter extends RecyclerView.Adapter {

	public final Activity activity;
	public final RecyclerView provinceList;
	public final RecyclerView cityList;

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

		CityPopup.CityViewHolder holder = (CityPopup.CityViewHolder) viewHolder;

		// The position indexes the static list directly.
		Province province = Province.provinces.get(i);
		holder.radio.setChecked(province.selected);
		holder.radio.setText(province.name);
		// The tag hands the Province to ProvinceClickListener.
		holder.radio.setTag(province);
	}

	@Override
	@NonNull
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		View inflate = View.inflate(activity, R.layout.psdk_item_city, null);
		CityPopup.CityViewHolder holder = new CityPopup.CityViewHolder(inflate);
		// One listener is attached per holder; the row's data comes from the tag at click time.
		holder.radio.setOnClickListener(new ProvinceClickListener(this));
		return holder;
	}

	@Override
	public int getItemCount() {

		return Province.provinces.size();
	}



	public ProvinceAdapter(CityPopup cityPopup, Activity activity2, RecyclerView recyclerView, RecyclerView recyclerView2) {

		this.activity = activity2;
		this.provinceList = recyclerView;
		this.cityList = recyclerView2;
	}
}
