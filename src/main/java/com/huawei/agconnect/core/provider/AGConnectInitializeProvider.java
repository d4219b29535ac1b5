/*
 * Collects registrar class names from the meta-data of the ServiceDiscovery service and gives each
 * a priority. The list is ordered with RegistrarComparator, and each class is instantiated by
 * reflection. Every registrar that is created is initialized and asked for its ServiceRecords. The
 * records are then keyed by their key field. A name that cannot be parsed, loaded or instantiated
 * is logged and skipped, so one bad entry does not stop the others.
 */
package com.huawei.agconnect.core.provider;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.huawei.agconnect.core.ServiceDiscovery;

import app.util.StringUtils;
import app.services.ServiceRecord;
import app.services.ServiceRegistrar;
import app.services.internal.RegistrarComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AGConnectInitializeProvider
        extends ContentProvider {
    @Override
    public boolean onCreate() {
        Context context = getContext();
        // The application context is preferred, and the provider's own context is the fallback
        // when it is null.
        Context applicationContext = context.getApplicationContext();
        Context context2;
        if (applicationContext != null) {
            context2 = applicationContext;
        } else {
            context2 = context;
        }

        List<String> registrars = new ArrayList<>();

        Bundle metaData = null;

        PackageManager packageManager = context2.getPackageManager();
        if (packageManager != null) {
            try {
                // GET_META_DATA is needed, or serviceInfo.metaData would not be filled in.
                ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context2, ServiceDiscovery.class), PackageManager.GET_META_DATA);
                if (serviceInfo != null) {
                    metaData = serviceInfo.metaData;
                } else {
                    Log.e("ServiceRegistrarParser", "Can not found ServiceDiscovery service.");
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("ServiceRegistrarParser", StringUtils.newBuilder("get ServiceDiscovery exception.").append(e.getLocalizedMessage()).toString());
            }
        }

        if (metaData != null) {
            // Meta-data entries look like "className" or "className:priority"
            Map<String, Integer> parts = new HashMap<>();
            for (String str : metaData.keySet()) {
                // Only keys whose value is exactly the registrar marker are used. For example,
                // "com.x.Reg:5" gives priority 5. "com.x.Reg" gives the default of 1000. "a:x"
                // fails the number parse, and "a:b:c" has three parts, so both are logged and
                // skipped.
                if ("com.huawei.agconnect.core.ServiceRegistrar".equals(metaData.getString(str))) {
                    String[] split = str.split(":");
                    if (split.length == 2) {
                        try {
                            // A class named both with and without a priority keeps whichever entry
                            // is put last, because both map to the same name.
                            parts.put(split[0], Integer.valueOf(split[1]));
                        } catch (NumberFormatException e2) {
                            Log.e("ServiceRegistrarParser", StringUtils.newBuilder("registrar configuration format error:").append(e2.getMessage()).toString());
                        }
                    } else if (split.length == 1) {
                        parts.put(split[0], 1000);
                    } else {
                        Log.e("ServiceRegistrarParser", StringUtils.newBuilder("registrar configuration error, ").append(str).toString());
                    }
                }
            }
            List<Map.Entry<String, Integer>> arrayList = new ArrayList<>(parts.entrySet());
            // The map has no order of its own, so this sort alone sets the order of instantiation.
            Collections.sort(arrayList, new RegistrarComparator(null));
            for (Map.Entry<String, Integer> entry : arrayList) {
                registrars.add(entry.getKey());
            }
        }
        List<ServiceRecord> allServices = new ArrayList<>();
        for (String str2 : registrars) {
            ServiceRegistrar instance = null;
            try {
                Class<?> cls = ServiceRegistrar.class;
                Class<?> cls2 = Class.forName(str2);
                // The check happens before instantiation, so a class that is not a
                // ServiceRegistrar is never constructed and is only logged.
                if (cls.isAssignableFrom(cls2)) {
                    instance = (ServiceRegistrar) Class.forName(str2).newInstance();
                } else {
                    Log.e("ServiceRegistrarParser", cls2 + " must extends from ServiceRegistrar.");
                }
            } catch (ClassNotFoundException e3) {
                Log.e("ServiceRegistrarParser", StringUtils.newBuilder("Can not found service class, ").append(e3.getMessage()).toString());
            } catch (Exception e4) {
                Log.e("ServiceRegistrarParser", StringUtils.newBuilder("instantiate service class exception ").append(e4.getLocalizedMessage()).toString());
            }
            if (instance != null) {
                // initialize and getServices are outside the try, so an exception from a registrar
                // here propagates out of onCreate. A null service list is ignored.
                instance.initialize(context2);
                List<ServiceRecord> b = instance.getServices(context2);
                if (b != null) {
                    allServices.addAll(b);
                }
            }
        }
        Map serviceRegistrations = new HashMap();
        Map singletons = new HashMap();
        for (ServiceRecord serviceRecord : allServices) {
            // When two records share a key, the one collected later replaces the earlier, so
            // registrar order decides which one is kept.
            serviceRegistrations.put(serviceRecord.key, serviceRecord);
        }
        return false;
    }

    /**
     * The provider holds no data. Query, getType and insert return null, and delete and update
     * report zero rows.
     */
    @Override
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(Uri uri, String str, String[] strArr) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        return 0;
    }
}
