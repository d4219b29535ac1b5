/*
 * Turns an area list response into a map of three lists, keyed hotareas, areas and local, that
 * hold AreaCode entries. parse walks the JSON, and addAreas turns one area object into one or more
 * entries.
 */
package passport.request.parser;

import config.AreaCode;
import app.passport.http.api.AbsVipParser;
import app.passport.helper.PassportUtilsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AreaListParser extends AbsVipParser {
    @Override
    public Object parse(JSONObject json) {
        boolean success = "A00000".equals(getString(json, "code"));
        // The map stays null unless code is A00000 and data is an object; otherwise all three keys
        // are present, each possibly with an empty list.
        Map<String, List<AreaCode>> map = null;
        if (success) {
            JSONObject data = PassportUtilsKt.optJSONObjectSafe(json, "data");
            if (data != null) {
                JSONArray hotAreas = PassportUtilsKt.optJSONArraySafe(data, "hotareas");
                JSONObject local = PassportUtilsKt.optJSONObjectSafe(data, "local");
                JSONArray areas = PassportUtilsKt.optJSONArraySafe(data, "areas");
                List<AreaCode> hotList = new ArrayList<>();
                List<AreaCode> localList = new ArrayList<>();
                List<AreaCode> areaList = new ArrayList<>();
                if (!(hotAreas == null || hotAreas.length() == 0)) {
                    for (int i = 0; i < hotAreas.length(); i++) {
                        addAreas(hotList, PassportUtilsKt.at(hotAreas, i));
                    }
                }
                // areas is a list of groups; each group's value array is flattened into one list,
                // and the grouping itself is not kept.
                if (!(areas == null || areas.length() == 0)) {
                    for (int i2 = 0; i2 < areas.length(); i2++) {
                        JSONObject group = PassportUtilsKt.at(areas, i2);
                        if (group != null) {
                            JSONArray values = PassportUtilsKt.optJSONArraySafe(group, "value");
                            if (values != null && values.length() > 0) {
                                for (int i3 = 0; i3 < values.length(); i3++) {
                                    addAreas(areaList, PassportUtilsKt.at(values, i3));
                                }
                            }
                        }
                    }
                }
                // local is a single object, yet it can still give several entries through the
                // slash split.
                addAreas(localList, local);
                map = new HashMap<>();
                map.put("hotareas", hotList);
                map.put("areas", areaList);
                map.put("local", localList);
            }
        }
        return map;
    }

    /**
     * Null json adds nothing.
     */
    public final void addAreas(List<AreaCode> list, JSONObject json) {
        if (json != null) {
            String name = getString(json, "name");
            String rcode = getString(json, "rcode");
            String acode = getString(json, "acode");
            String init = getString(json, "init");
            String[] names = null;
            // A slash after the first character splits the name, and each piece gets the same
            // codes: name A/B gives two entries, A and B. A name starting with / has indexOf 0 and
            // is kept whole.
            if (name.indexOf("/") > 0) {
                names = name.split("/");
            }
            if (names != null) {
                for (String str : names) {
                    list.add(new AreaCode(str, acode, init, rcode));
                }
                return;
            }
            list.add(new AreaCode(name, acode, init, rcode));
        }
    }
}
