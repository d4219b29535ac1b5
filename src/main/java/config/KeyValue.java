/*
 * Pairs a key string with a value string, both set in the constructor and publicly mutable.
 */
package config;

import android.support.annotation.UiThread;

/**
 * 描述:键值对
 */
@UiThread
public class KeyValue {

    public String key;

    public String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
