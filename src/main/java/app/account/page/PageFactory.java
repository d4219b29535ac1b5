/*
 * Builds pages by id from the classes registered in pageClasses, creating each one as a fragment
 * with no arguments.
 */
package app.account.page;

import android.support.v4.app.Fragment;

import android.app.Activity;

import app.plugin.util.PluginUtils;

import java.util.LinkedHashMap;

public class PageFactory {
    public LinkedHashMap<Integer, Class<? extends UiPage>> pageClasses;
    public Activity activity;

    public PageFactory(Activity activity) {
        pageClasses = new LinkedHashMap<Integer, Class<? extends UiPage>>();
        this.activity = activity;
    }

    public PassportPage createPage(int targetPageId) {
        PassportPage value = null;
        Class<? extends UiPage> clazz = this.pageClasses.get(targetPageId);
        if (clazz != null) {
            try {
                // The registered class must be a PassportPage. A failed instantiation is logged
                // and leaves value null.
                value = (PassportPage) Fragment.instantiate(this.activity, clazz.getName(), null);
            } catch (Fragment.InstantiationException e) {
                PluginUtils.logException(e);
            }
        }
        // Returns null when no class is registered or creation fails; otherwise the page carries
        // the requested id.
        if(value != null) value.pageId = targetPageId;
        return value;
    }
}
