/*
 * Selects a tapped province. It flags only the item with the matching code in Province.provinces
 * and passes each item to Province.updateCurrent. It clears the chosen city when the current
 * province has changed, then redraws both lists.
 */
package profile.edit;

import android.text.TextUtils;
import android.view.View;

import config.City;
import config.Province;

public class ProvinceClickListener implements View.OnClickListener {
	public final ProvinceAdapter adapter;

	public ProvinceClickListener(ProvinceAdapter provinceAdapter) {
		this.adapter = provinceAdapter;
	}

	@Override
	public void onClick(View v) {
		boolean z;
		Province province = (Province) v.getTag();
		// Captured before the loop so that the old choice can be compared with the new one.
		Province old = Province.current;
		for (Province item : Province.provinces) {

			z = TextUtils.equals(item.code, province.code);
			item.selected = z;

			Province.updateCurrent(item);
		}
		// a different province invalidates the selected city
		if (old != null && Province.current != null) {
			if (!TextUtils.equals(old.code, Province.current.code)) {
				City.current = null;
			}
		}
		adapter.provinceList.getAdapter().notifyDataSetChanged();
		adapter.cityList.getAdapter().notifyDataSetChanged();
	}
}
