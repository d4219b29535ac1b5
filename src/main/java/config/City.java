/*
 * Parses each province's cities from a JSON config into a static map keyed by province code, and
 * tracks which city is selected. load walks Province.provinces to find each province's sub-object,
 * so Province.load must run first or nothing is parsed. refreshSelection then matches the
 * session's login response against the parsed cities, using timezone as the province code and
 * website as the city code. All state is static and shared with Province, whose updateCurrent
 * copies one province's list into cities.
 */
package config;

import android.support.annotation.UiThread;

import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:城市
 */
@UiThread
public class City {

    /**
     * 解析后的城市列表
     */
    public static Map<String, List<City>> citiesByProvince = new HashMap<>();
    /**
     * Holds the cities of the currently selected province; Province.updateCurrent clears and
     * refills it, and load never touches it.
     */
    public static List<City> cities = new ArrayList<>();

    /**
     * 当前城市
     */
    public static City current;

    /**
     * 省份code
     */
    public String provinceCode;

    /**
     * 城市code
     */
    public String code;

    /**
     * 城市名称
     */
    public String name;

    /**
     * 是否选中
     */
    public boolean selected;

    /**
     * With no login response or an empty timezone or website, every city is deselected and current
     * is cleared. Otherwise a city is selected only when both codes match; current is set on each
     * match, so the last match in map order wins, and current keeps its prior value when nothing
     * matches.
     */
    public static void refreshSelection() {
        UserInfo2.LoginResponse model = SessionHelper.getCurrentUserInfo().loginResponse;
        if (model == null || PassportUtils.isEmptyOrNull(model.timezone) || PassportUtils.isEmptyOrNull(model.website)) {
            for (Map.Entry<String, List<City>> entry : citiesByProvince.entrySet()) {
                for (City city : entry.getValue()) {
                    city.selected = false;
                }
            }
            current = null;
        } else {
            for (Map.Entry<String, List<City>> entry : citiesByProvince.entrySet()) {
                for (City city : entry.getValue()) {
                    city.selected = model.website.equals(city.code) && model.timezone.equals(city.provinceCode);
                    if (city.selected) {
                        current = city;
                    }
                }
            }
        }
    }

    /**
     * Does nothing for an unselected city, so current is never cleared here.
     */
    public static void updateCurrent(City city) {
        if (city.selected) {
            current = city;
        }
    }

    public static void load(JSONObject json) {

        // 如果json为空或者不存在city，则不处理
        if (json == null) {
            return;
        }
        JSONObject cityOfChina = json.optJSONObject("city");
        if (cityOfChina == null) {
            return;
        }

        // 解析各省份城市
        for (Province province : Province.provinces) {
            // A province key absent from the city object makes getJSONObject throw; the exception
            // is logged and that province is skipped, so any list stored for it by an earlier load
            // stays in place.
            JSONObject citiesJson = null;

            try {
                citiesJson = cityOfChina.getJSONObject(province.code);
            } catch (JSONException ex) {
                LogUtil.log("City", ex.getMessage());
            }

            if (citiesJson != null) {
                Iterator<String> keys = citiesJson.keys();
                List<City> cities = new ArrayList<>();
                while (keys.hasNext()) {
                    City city = new City();
                    city.provinceCode = province.code;

                    // Each key is a city code and its string value the name; a failed getString
                    // leaves name null, and entries with an empty code or name are dropped.
                    city.code = keys.next();
                    try {
                        city.name = citiesJson.getString(city.code);
                    } catch (JSONException ex) {
                        LogUtil.log("City", ex.getMessage());
                    }

                    if (PassportUtils.isEmptyOrNull(city.code) || PassportUtils.isEmptyOrNull(city.name)) {
                    } else {
                        cities.add(city);
                    }
                }
                // Replaces any earlier list for this province code; a province whose object has no
                // usable entries gets an empty list.
                citiesByProvince.put(province.code, cities);
            }
        }
    }
}
