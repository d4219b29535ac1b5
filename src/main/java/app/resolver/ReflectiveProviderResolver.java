/*
 * Makes a ContentResolver whose provider acquire, release and death hooks run on the resolver of
 * the context it was built with, not on its own. Each override looks up the matching method by
 * name and parameter types through ObjectReflector and calls it on contentResolver. Every call
 * passes the same static providerMethodCache. The constructor must set contentResolver before any
 * hook runs.
 */
package app.resolver;

import android.content.ContentResolver;
import android.content.Context;
import android.content.IContentProvider;

import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import app.host.plugin.dex.ObjectReflector;

/**
 * ContentResolver that forwards the provider calls to the context's own resolver via reflection.
 */
public class ReflectiveProviderResolver extends ContentResolver {

    /**
     * Static, so every instance and every calling thread shares this one map; the concurrent type
     * allows that sharing, and 5 is only its initial capacity.
     */
    public static ConcurrentMap<String, Vector<Method>> providerMethodCache = new ConcurrentHashMap<>(5);

    /**
     * Public and mutable: reassigning it redirects every later forwarded call.
     */
    public ContentResolver contentResolver;

    @Override
    public IContentProvider acquireExistingProvider(Context context, String name) {
        // The Class array picks the (Context, String) signature; the untyped result is cast back
        // to IContentProvider.
        return (IContentProvider) new ObjectReflector(contentResolver).invokeMethod("acquireExistingProvider", providerMethodCache,
                new Class[]{Context.class, String.class}, context, name).result;
    }

    @Override
    public IContentProvider acquireProvider(Context context, String name) {
        return (IContentProvider) new ObjectReflector(contentResolver).invokeMethod("acquireProvider", providerMethodCache,
                new Class[]{Context.class, String.class}, context, name).result;
    }

    @Override
    public IContentProvider acquireUnstableProvider(Context context, String name) {
        return (IContentProvider) new ObjectReflector(contentResolver).invokeMethod("acquireUnstableProvider", providerMethodCache,
                new Class[]{Context.class, String.class}, context, name).result;
    }

    @Override
    public void appNotRespondingViaProvider(IContentProvider contentProvider) {
        // Void hooks discard the invocation result.
        new ObjectReflector(contentResolver).invokeMethod("appNotRespondingViaProvider", providerMethodCache,
                new Class[]{IContentProvider.class}, contentProvider);
    }

    @Override
    public boolean releaseProvider(IContentProvider contentProvider) {
        // Casting to primitive boolean unboxes the result, so a null result throws
        // NullPointerException here.
        return (boolean) new ObjectReflector(contentResolver).invokeMethod("releaseProvider", providerMethodCache,
                new Class[]{IContentProvider.class}, contentProvider).result;
    }

    @Override
    public boolean releaseUnstableProvider(IContentProvider contentProvider) {
        return (boolean) new ObjectReflector(contentResolver).invokeMethod("releaseUnstableProvider", providerMethodCache,
                new Class[]{IContentProvider.class}, contentProvider).result;
    }

    @Override
    public void unstableProviderDied(IContentProvider contentProvider) {
        new ObjectReflector(contentResolver).invokeMethod("unstableProviderDied", providerMethodCache,
                new Class[]{IContentProvider.class}, contentProvider);
    }

    public ReflectiveProviderResolver(Context context) {
        super(context);
        // Captured once; later calls always use this resolver unless the field is reassigned.
        contentResolver = context.getContentResolver();
    }
}
