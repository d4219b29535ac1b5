package app.services.internal;

import java.util.Comparator;
import java.util.Map;

/**
 * Stand-in for the AGConnect core SDK (Huawei; not served), under the package the decompiled
 * AGConnectInitializeProvider imports: orders registrars (class name to priority) by priority,
 * lowest first.
 */
public class RegistrarComparator implements Comparator<Map.Entry<String, Integer>> {

    public RegistrarComparator(Object unused) {
    }

    @Override
    public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
        return a.getValue() - b.getValue();
    }
}
