/*
 * Parses province codes and names from a JSON config into a static list and tracks the selected
 * province. refreshSelection compares the session's login timezone against province codes, falling
 * back to the first province when no timezone is known. Each province passes through
 * updateCurrent, which copies the selected province's cities into City.cities. City.load should
 * therefore have filled the city map before a selection is made.
 */
package config;

import android.support.annotation.UiThread;

import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:省份
 */
@UiThread
public class Province {

    /**
     * 所有省份列表
     */
    public static List<Province> provinces = new ArrayList<>();

    public static Province current;

    /**
     * 省份code
     */
    public String code;

    /**
     * 省份名称
     */
    public String name;

    /**
     * 是否选中
     */
    public boolean selected;

    public static void refreshSelection() {
        UserInfo2.LoginResponse model = SessionHelper.getCurrentUserInfo().loginResponse;
        // With no timezone, index 0 is selected and every other province deselected; an empty list
        // leaves current and City.cities unchanged.
        if (model == null || PassportUtils.isEmptyOrNull(model.timezone)) {
            for (int i = 0; i < provinces.size(); i++) {
                Province p = provinces.get(i);
                p.selected = i == 0;
                updateCurrent(p);
            }
        } else {
            for (Province province : provinces) {
                // If no code matches, current keeps its prior value and City.cities is not
                // refilled.
                province.selected = model.timezone.equals(province.code);
                updateCurrent(province);
            }
        }
    }

    public static void updateCurrent(Province province) {
        if (province.selected) {
            current = province;
            // A province with no city list in the map leaves City.cities holding its previous
            // contents instead of clearing it.
            List<City> cities = City.citiesByProvince.get(province.code);
            if (cities != null) {
                City.cities.clear();
                City.cities.addAll(cities);
            }
        }
    }

    public static void load(JSONObject json) {

        // 如果json为空或者不存在province，则不处理
        if (json == null) {
            return;
        }
        JSONObject provinceOfChina = json.optJSONObject("province");
        if (provinceOfChina == null) {
            return;
        }

        // 解析数据
        Iterator<String> keys = provinceOfChina.keys();
        while (keys.hasNext()) {
            Province province = new Province();

            // Provinces follow the JSON key iteration order, entries with an empty code or name
            // are skipped, and new provinces are appended to whatever the list already holds.
            province.code = keys.next();
            try {
                province.name = provinceOfChina.getString(province.code);
            } catch (JSONException ex) {
                LogUtil.log("Province", ex.getMessage());
            }

            if (PassportUtils.isEmptyOrNull(province.code) || PassportUtils.isEmptyOrNull(province.name)) {
            } else {
                provinces.add(province);
            }
        }
    }

}
