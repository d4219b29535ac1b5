/*
 * Keeps a named, ordered list of activities, and every read and write is synchronized on the stack
 * object. pushActivity appends entries and insertActivityFirst prepends them, while finishAll
 * empties the list.
 */
package app.proxy;

import android.app.Activity;

import java.util.Iterator;
import java.util.LinkedList;

import app.host.plugin.dex.ActivityChecker;

public class ActivityStack {
    public final LinkedList<Activity> activities;
    public String name;

    public ActivityStack(String str) {
        this.name = str;
        this.activities = new LinkedList();
    }

    public void pushActivity(Activity activity) {
        synchronized (this) {
            this.activities.addLast(activity);
        }
    }

    /**
     * Removes every entry. When z is true, it also finishes each non-null entry that
     * ActivityChecker does not report as a proxy activity.
     */
    public void finishAll(boolean z) {
        synchronized (this) {
            Iterator<Activity> it = this.activities.iterator();
            while (it.hasNext()) {
                Activity activity = it.next();
                if (!(activity == null || !z || ActivityChecker.isProxyActivity(activity))) {
                    activity.finish();
                }
                it.remove();
            }
        }
    }

    public boolean isEmpty() {
        boolean isEmpty;
        synchronized (this) {
            isEmpty = this.activities.isEmpty();
        }
        return isEmpty;
    }

    public boolean removeActivity(Activity activity) {
        boolean remove;
        synchronized (this) {
            // Removes only the first equal occurrence and returns whether one was found.
            remove = this.activities.remove(activity);
        }
        return remove;
    }

    public Activity peekTop() {
        Activity activity;
        synchronized (this) {
            // Returns the head of the list, which is the earliest pushed entry unless
            // insertActivityFirst placed one before it. LinkedList.getFirst throws
            // NoSuchElementException on an empty stack.
            activity = this.activities.getFirst();
        }
        return activity;
    }

    public void insertActivityFirst(Activity activity) {
        synchronized (this) {
            this.activities.addFirst(activity);
        }
    }
}
