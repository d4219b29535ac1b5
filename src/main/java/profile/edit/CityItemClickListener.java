/*
 * Selects a tapped city. It walks every city of every province, sets selected only on the one
 * whose code and province code both match, passes each city through City.updateCurrent, and then
 * redraws the city list.
 */
package profile.edit;

import android.text.TextUtils;
import android.view.View;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import config.City;

public class CityItemClickListener implements View.OnClickListener {

	public final CityAdapter adapter;

	public CityItemClickListener(CityAdapter cityAdapter) {
		this.adapter = cityAdapter;
	}

	@Override
	public void onClick(View v) {
		City city = (City) v.getTag();
		Set<Map.Entry<String, List<City>>> entrySet = City.citiesByProvince.entrySet();

		for (Map.Entry<String, List<City>> entry : entrySet) {
			Iterator<City> it = entry.getValue().iterator();
			City next;
			while (it.hasNext()) {
				next = it.next();

				// Matching the province code as well means a city code that repeats across
				// provinces is not selected twice.
				next.selected = TextUtils.equals(next.code, city.code) && TextUtils.equals(next.provinceCode, city.provinceCode);

				City.updateCurrent(next);
			}
		}
		// Reaches the adapter through the RecyclerView, where CityPopup has set a CityAdapter.
		adapter.cityList.getAdapter().notifyDataSetChanged();
	}
}
