/*
 * Full-screen province and city picker. The constructor fills two lists from the static Province
 * and City data, scrolls each so its current choice sits one row below the top, and wires cancel,
 * save and backdrop taps. Tapping a province or city only changes the static selection. The save
 * listener forwards the tap to the page's own listener. The callback is set only when the page
 * implements SelectionCallback, and it only decides whether pingbacks are sent.
 */
package profile.edit;

import com.iqiyi.flag.R;
import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import app.account.page.PassportPage;
import config.City;
import config.Province;

public class CityPopup extends PopupWindow {
	public SelectionCallback callback;

	/**
	 * Both adapters use this holder, and each row is a single radio button.
	 */
	public static class CityViewHolder extends RecyclerView.ViewHolder {
		public RadioButton radio;

		public CityViewHolder(View view) {
			super(view);
			this.radio = (RadioButton) view.findViewById(R.id.tv_city);
		}
	}

	public interface SelectionCallback {
	}

	public CityPopup(Activity activity, PassportPage passportPage, View.OnClickListener onClickListener) {

		super(activity.getLayoutInflater().inflate(R.layout.psdk_city_popup, null), -1, -1);

		// Index of the current province. It stays 0 when no province is current or no code
		// matches.
		int i = 0;

		if (passportPage instanceof SelectionCallback) {
			this.callback = (SelectionCallback) passportPage;
		}
		TextView cancelBtn = (TextView) getContentView().findViewById(R.id.tv_cancel);
		TextView saveBtn = (TextView) getContentView().findViewById(R.id.tv_sexy_ok);
		RecyclerView provinceList = (RecyclerView) getContentView().findViewById(R.id.rv_prov);
		RecyclerView cityList = (RecyclerView) getContentView().findViewById(R.id.rv_city);
		provinceList.setLayoutManager(new LinearLayoutManager(activity, 1, false));
		provinceList.setAdapter(new ProvinceAdapter(this, activity, provinceList, cityList));

		// scroll so that the selected province is shown near the top
		if (Province.current != null) {
			for (int i2 = 0; i2 < Province.provinces.size(); i2++) {

				if (TextUtils.equals(Province.provinces.get(i2).code, Province.current.code)) {
					i = i2;
					break;
				}
			}
		}
		// Keeps one row above the match visible: index 5 scrolls to 4, and index 0 stays at 0.
		provinceList.scrollToPosition(Math.max(0, i - 1));

		cityList.setLayoutManager(new LinearLayoutManager(activity, 1, false));
		cityList.setAdapter(new CityAdapter(this, activity, cityList));

		// Same search, this time for the current city within City.cities.
		int j = 0;
		if (City.current != null) {
			for (int i3 = 0; i3 < City.cities.size(); i3++) {

				if (TextUtils.equals(City.cities.get(i3).code, City.current.code)) {
					j = i3;
					break;
				}
			}
		}
		cityList.scrollToPosition(Math.max(0, j - 1));

		// Cancel sends a back pingback, while the backdrop closes the popup without one.
		cancelBtn.setOnClickListener(new DismissClickListener(this));
		saveBtn.setOnClickListener(new SaveClickListener(this, onClickListener));
		getContentView().findViewById(R.id.root_layout).setOnClickListener(new RootDismissListener(this));
	}


	public static SelectionCallback getCallback(CityPopup cityPopup) {
		return cityPopup.callback;
	}
}
