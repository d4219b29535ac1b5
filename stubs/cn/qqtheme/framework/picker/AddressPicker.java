/*
 * Stand-in for the address picker of AndroidPicker's WheelPicker library (cn.qqtheme.framework), which no registry
 * serves. Only the members the app calls, written from its callers: a dialog at the bottom of the screen with a
 * title bar (cancel, submit) and linked wheels for province, city and district over the app's own area entities.
 * Submit hands the selected items to the listener.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import area.City;
import area.District;
import area.Province;
import cn.qqtheme.framework.widget.WheelView;

public class AddressPicker {

    /** Called with the chosen items when the user submits; county is null when there is none. */
    public interface OnAddressPickListener {
        void onLocationPicked(Province province, City city, District county);
    }

    /** The three linked levels of the picker. */
    public static class AddressProvider {
        private final List<Province> provinces;

        public AddressProvider(List<Province> provinces) {
            this.provinces = provinces;
        }

        public List<Province> provideFirstData() {
            return provinces;
        }

        public List<City> provideSecondData(int firstIndex) {
            if (firstIndex < 0 || firstIndex >= provinces.size()) return Collections.emptyList();
            return provinces.get(firstIndex).getChildren();
        }

        public List<District> provideThirdData(int firstIndex, int secondIndex) {
            List<City> cities = provideSecondData(firstIndex);
            if (secondIndex < 0 || secondIndex >= cities.size()) return Collections.emptyList();
            return cities.get(secondIndex).getChildren();
        }

        /** True when no city has districts. */
        public boolean isOnlyTwo() {
            for (Province province : provinces) {
                for (City city : province.getChildren()) {
                    if (!city.getChildren().isEmpty()) return false;
                }
            }
            return true;
        }
    }

    public final Activity activity;
    public final int screenWidthPixels;
    private int gravity = Gravity.BOTTOM;
    private int width;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    // title bar (sizes in dp, text sizes in sp; 0 keeps the default text size)
    public int topHeight = 40;
    public int topPadding = 15;
    public boolean topLineVisible = true;
    public int cancelTextSize;
    public int submitTextSize;
    private int cancelTextColor = 0xFF000000;
    private int submitTextColor = 0xFF000000;
    public int contentLeftAndRightPadding;
    public int contentTopAndBottomPadding;

    // wheels
    public float lineSpaceMultiplier = 2f;
    public boolean cycleDisable;
    public int backgroundColor = 0xFFFFFFFF;
    public int maskColor = 0x66000000;
    private WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();

    // linkage
    public AddressProvider provider;
    public int selectedFirstIndex;
    public int selectedSecondIndex;
    public int selectedThirdIndex;
    public boolean hideProvince;
    public boolean hideCounty;
    public float firstColumnWeight;
    public float secondColumnWeight;
    public float thirdColumnWeight;
    public OnAddressPickListener onAddressPickListener;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        this.activity = activity;
        this.screenWidthPixels = activity.getResources().getDisplayMetrics().widthPixels;
        this.width = screenWidthPixels;
        this.provider = new AddressProvider(provinces);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /** 0 keeps the screen width, or wraps the content height. */
    public void setSize(int width, int height) {
        this.width = width == 0 ? screenWidthPixels : width;
        this.height = height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height;
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    public void setDividerConfig(WheelView.DividerConfig config) {
        dividerConfig = config == null ? new WheelView.DividerConfig() : config;
    }

    public Province getSelectedProvince() {
        List<Province> list = provider.provideFirstData();
        return list.isEmpty() ? null : list.get(clamp(selectedFirstIndex, list.size()));
    }

    public City getSelectedCity() {
        List<City> list = provider.provideSecondData(clamp(selectedFirstIndex, provider.provideFirstData().size()));
        return list.isEmpty() ? null : list.get(clamp(selectedSecondIndex, list.size()));
    }

    public District getSelectedCounty() {
        List<District> list = provider.provideThirdData(selectedFirstIndex, selectedSecondIndex);
        return list.isEmpty() ? null : list.get(clamp(selectedThirdIndex, list.size()));
    }

    private static int clamp(int index, int size) {
        return Math.max(0, Math.min(index, size - 1));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }

    private TextView titleButton(int textRes, int color, int textSize) {
        TextView view = new TextView(activity);
        view.setText(textRes);
        view.setTextColor(color);
        if (textSize > 0) view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(topPadding), 0, dp(topPadding), 0);
        return view;
    }

    private WheelView addWheel(LinearLayout row, float weight, boolean visible) {
        WheelView wheel = new WheelView(activity);
        wheel.setWrapSelectorWheel(!cycleDisable);
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            wheel.setSelectionDividerHeight((int) Math.max(1f, dividerConfig.thick * lineSpaceMultiplier / 2f));
        }
        wheel.setVisibility(visible ? View.VISIBLE : View.GONE);
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight > 0 ? weight : 1f));
        return wheel;
    }

    public void show() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(backgroundColor);

        LinearLayout top = new LinearLayout(activity);
        top.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = titleButton(android.R.string.cancel, cancelTextColor, cancelTextSize);
        TextView submit = titleButton(android.R.string.ok, submitTextColor, submitTextSize);
        top.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        top.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1f));
        top.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(topHeight)));
        if (topLineVisible) {
            View line = new View(activity);
            line.setBackgroundColor(dividerConfig.color);
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(dp(contentLeftAndRightPadding), dp(contentTopAndBottomPadding),
                dp(contentLeftAndRightPadding), dp(contentTopAndBottomPadding));
        final WheelView first = addWheel(row, firstColumnWeight, !hideProvince);
        final WheelView second = addWheel(row, secondColumnWeight, true);
        final WheelView third = addWheel(row, thirdColumnWeight, !hideCounty && !provider.isOnlyTwo());
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        first.setItems(provider.provideFirstData(), selectedFirstIndex);
        second.setItems(provider.provideSecondData(selectedFirstIndex), selectedSecondIndex);
        third.setItems(provider.provideThirdData(selectedFirstIndex, selectedSecondIndex), selectedThirdIndex);
        first.setOnValueChangedListener((picker, oldVal, newVal) -> {
            selectedFirstIndex = newVal;
            selectedSecondIndex = 0;
            selectedThirdIndex = 0;
            second.setItems(provider.provideSecondData(selectedFirstIndex), 0);
            third.setItems(provider.provideThirdData(selectedFirstIndex, 0), 0);
        });
        second.setOnValueChangedListener((picker, oldVal, newVal) -> {
            selectedSecondIndex = newVal;
            selectedThirdIndex = 0;
            third.setItems(provider.provideThirdData(selectedFirstIndex, selectedSecondIndex), 0);
        });
        third.setOnValueChangedListener((picker, oldVal, newVal) -> selectedThirdIndex = newVal);

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            if (onAddressPickListener != null) {
                onAddressPickListener.onLocationPicked(getSelectedProvince(), getSelectedCity(),
                        hideCounty ? null : getSelectedCounty());
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(backgroundColor));
            window.setGravity(gravity);
            window.setLayout(width, height);
            window.setDimAmount(((maskColor >>> 24) & 0xFF) / 255f);
        }
        dialog.show();
    }
}
