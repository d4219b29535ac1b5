/*
 * Plain data holder for one dynamic route: the target activity, its scheme, the registry entries
 * that lead to it and the parameter mappings. Every field is public and unvalidated, and the
 * toString methods only format the values for debugging.
 */
package org.velreren.video.router.dynamic;

import android.support.annotation.Keep;

import java.util.List;
import java.util.Map;

/**
 * 动态路由
 */
@Keep public class DynamicConfig {

    public String activity;

    public String scheme;

    public List<Registry> registry;

    /**
     * Any of these fields may be null, and toString then prints 'null' for it.
     */
    public Map<String, ParamMapping> mapping;

    @Override public String toString() {
        return "DynamicConfig{" +
            "activity='" + activity + '\'' +
            ", scheme='" + scheme + '\'' +
            ", registry=" + registry +
            ", mapping=" + mapping +
            '}';
    }

    /**
     * One registry entry as a biz_id and biz_sub_id pair, the same two parts that the router's
     * fixed table joins as "biz_id_biz_sub_id".
     */
    @Keep public static class Registry {
        public String biz_id;
        public String biz_sub_id;

        @Override public String toString() {
            return "Registry{" +
                "biz_id='" + biz_id + '\'' +
                ", biz_sub_id='" + biz_sub_id + '\'' +
                '}';
        }
    }

    /**
     * Each mapping keeps the parameter names as strings and its type as a string too, without any
     * conversion here.
     */
    @Keep public static class ParamMapping {
        public String registry_param;
        public String intent_param;
        public String type;

        @Override public String toString() {
            return "ParamMapping{" +
                "registry_param='" + registry_param + '\'' +
                ", intent_param='" + intent_param + '\'' +
                ", type='" + type + '\'' +
                '}';
        }
    }

}
