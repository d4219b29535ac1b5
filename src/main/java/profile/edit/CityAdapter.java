/*
 * Feeds the city column of the location popup from the static City.cities list. Each city is one
 * radio button, and its checked state mirrors the city's selected flag.
 */
package profile.edit;

import com.iqiyi.flag.R;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import config.City;

public class CityAdapter extends RecyclerView.Adapter {

	public final Activity activity;
	public final RecyclerView cityList;

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
		CityPopup.CityViewHolder holder = (CityPopup.CityViewHolder) viewHolder;

		// The position indexes City.cities directly, so the list must not change between
		// getItemCount and binding unless the adapter is notified.
		City city = City.cities.get(i);
		holder.radio.setChecked(city.selected);
		holder.radio.setText(city.name);
		// The tag carries the City so that CityItemClickListener can read it back from the clicked
		// view.
		holder.radio.setTag(city);
	}

	@Override
	@NonNull
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		View inflate = View.inflate(activity, R.layout.psdk_item_city, null);
		CityPopup.CityViewHolder holder = new CityPopup.CityViewHolder(inflate);
		// The listener is attached once per holder, not on each bind, and gets the row's data from
		// the tag.
		holder.radio.setOnClickListener(new CityItemClickListener(this));
		return holder;
	}

	@Override
	public int getItemCount() {
		return City.cities.size();
	}

	public CityAdapter(CityPopup cityPopup, Activity activity2, RecyclerView recyclerView) {

		this.activity = activity2;
		this.cityList = recyclerView;
	}
}
