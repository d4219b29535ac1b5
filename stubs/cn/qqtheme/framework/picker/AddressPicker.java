package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import area.City;
import area.District;
import area.Province;

/**
 * Stand-in for the AndroidPicker AddressPicker (see WheelPicker) over the app's own region tree
 * (area.Province, City, District). Province and city columns, plus the district column unless
 * hidden; submit reports the picked items (district null when hidden or empty).
 */
public class AddressPicker extends WheelPicker {

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, District county);
    }

    /** The region tree that the columns show. */
    public static class DataProvider {
        private final List<Province> provinces;

        public DataProvider(List<Province> provinces) {
            this.provinces = provinces;
        }

        public List<Province> provideFirstData() {
            return provinces;
        }

        public List<City> provideSecondData(int firstIndex) {
            return firstIndex < provinces.size() ? provinces.get(firstIndex).getChildren() : new ArrayList<City>();
        }

        public List<District> provideThirdData(int firstIndex, int secondIndex) {
            List<City> cities = provideSecondData(firstIndex);
            return secondIndex < cities.size() ? cities.get(secondIndex).getChildren() : new ArrayList<District>();
        }
    }

    public final DataProvider provider;
    public int selectedFirstIndex;
    public int selectedSecondIndex;
    public int selectedThirdIndex;
    private boolean hideProvince;
    private boolean hideCounty;
    private float[] columnWeights = {1f, 1f, 1f};
    private OnAddressPickListener listener;
    private NumberPicker provinceWheel, cityWheel, countyWheel;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        provider = new DataProvider(provinces);
    }

    public Province getSelectedProvince() {
        List<Province> list = provider.provideFirstData();
        return list.isEmpty() ? new Province() : list.get(Math.min(selectedFirstIndex, list.size() - 1));
    }

    public City getSelectedCity() {
        List<City> list = provider.provideSecondData(selectedFirstIndex);
        return list.isEmpty() ? new City() : list.get(Math.min(selectedSecondIndex, list.size() - 1));
    }

    public District getSelectedCounty() {
        List<District> list = provider.provideThirdData(selectedFirstIndex, selectedSecondIndex);
        return list.isEmpty() ? null : list.get(Math.min(selectedThirdIndex, list.size() - 1));
    }

    public void setHideProvince(boolean hideProvince) { this.hideProvince = hideProvince; }
    public void setHideCounty(boolean hideCounty) { this.hideCounty = hideCounty; }
    public void setColumnWeight(float first, float second, float third) { columnWeights = new float[]{first, second, third}; }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    private static String[] names(List<? extends area.Region> regions) {
        String[] names = new String[regions.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = regions.get(i).getName();
        }
        return names;
    }

    private void refreshCities() {
        setItems(cityWheel, names(provider.provideSecondData(selectedFirstIndex)), selectedSecondIndex);
        selectedSecondIndex = cityWheel.getValue();
        if (countyWheel != null) {
            setItems(countyWheel, names(provider.provideThirdData(selectedFirstIndex, selectedSecondIndex)), selectedThirdIndex);
            selectedThirdIndex = countyWheel.getValue();
        }
    }

    @Override
    protected void makeWheels() {
        provinceWheel = addWheel(names(provider.provideFirstData()), selectedFirstIndex);
        cityWheel = addWheel(new String[0], 0);
        countyWheel = hideCounty ? null : addWheel(new String[0], 0);
        if (hideProvince) {
            provinceWheel.setVisibility(android.view.View.GONE);
        }
        refreshCities();
        provinceWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            selectedFirstIndex = newVal;
            selectedSecondIndex = 0;
            selectedThirdIndex = 0;
            refreshCities();
        });
        cityWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            selectedSecondIndex = newVal;
            selectedThirdIndex = 0;
            refreshCities();
        });
        if (countyWheel != null) {
            countyWheel.setOnValueChangedListener((picker, oldVal, newVal) -> selectedThirdIndex = newVal);
        }
    }

    @Override
    protected void onSubmit() {
        if (listener != null && !provider.provideFirstData().isEmpty()) {
            listener.onAddressPicked(getSelectedProvince(), getSelectedCity(), hideCounty ? null : getSelectedCounty());
        }
    }
}
