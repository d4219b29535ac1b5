/*
 * Keeps an in-memory trail of lifecycle transitions for lifecycle owners and fragments.
 * Architecture-component events arrive through onStateChanged, and fragment events through the
 * FragmentLifecycleCallbacks overrides. Both routes end in a recordX method, which logs a debug
 * line and appends a timestamped LifecycleEntry to one shared bounded list. That list keeps only
 * the newest 200 entries, and getEvents hands it out for reading or dumping. The observer only
 * records what it is notified of.
 */
package com.qualafen.crashreporter.core;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import crash.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.TimeZone;

public class ApmLifecycleObserver extends FragmentManager.FragmentLifecycleCallbacks implements GenericLifecycleObserver {

    /**
     * One recorded transition; toString gives "time: className - event", the line format used when
     * the list is dumped.
     */
    public static class LifecycleEntry {

        public String time;

        public String className;

        public String event;

        @Override
        public String toString() {
            return time + ": " + className + " - " + event;
        }

        public LifecycleEntry(String time, String className, String event) {
            this.time = time;
            this.className = className;
            this.event = event;
        }
    }

    /**
     * LinkedList capped at a fixed size that keeps only the newest elements.
     */
    private static class BoundedList<E> extends LinkedList<E> {
        public int capacity;

        public BoundedList(int capacity) {
            this.capacity = capacity;
        }

        // Drops the oldest entries once the capacity is exceeded.
        @Override
        public boolean add(E e) {
            // LinkedList.add always returns true, so trimming runs after every add, and remove()
            // takes the head, which is the oldest element. With capacity 200, the 201st add drops
            // the first entry and leaves 200.
            boolean updated = super.add(e);
            while (updated && size() > capacity) {
                super.remove();
            }
            return updated;
        }

        @Override
        public String toString() {
            // Joins entries with newlines and no trailing separator; an empty list gives "" rather
            // than the "[]" that LinkedList would print.
            Iterator<E> it = iterator();
            if (!it.hasNext())
                return "";
            StringBuilder sb = new StringBuilder();
            for (; ; ) {
                E e = it.next();
                sb.append(e.toString());
                if (!it.hasNext())
                    return sb.toString();
                sb.append("\n");
            }
        }
    }

    /**
     * Shared by every record method, so owner and fragment events interleave in arrival order.
     */
    public BoundedList<LifecycleEntry> events = new BoundedList<LifecycleEntry>(200);

    public final String currentTimestamp() {
        // A new formatter on each call means no SimpleDateFormat state is shared between callers;
        // output has millisecond precision in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getDefault());
        long now = System.currentTimeMillis();
        return sdf.format(new Date(now));
    }

    public void recordCreate(LifecycleOwner owner) {
        // Uses the runtime class name, so each subclass is recorded under its own name.
        LogUtil.logDebug("ApmLifecycleObserver", owner.getClass().getName() + "-onCreate");
        events.add(new LifecycleEntry(currentTimestamp(), owner.getClass().getName(), "onCreate"));
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // ON_ANY, and any event not listed here, is not recorded.
        if (event == Lifecycle.Event.ON_CREATE) {
            recordCreate(owner);
        } else if (event == Lifecycle.Event.ON_RESUME) {
            recordResume(owner);
        } else if (event == Lifecycle.Event.ON_START) {
            recordStart(owner);
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            recordPause(owner);
        } else if (event == Lifecycle.Event.ON_STOP) {
            recordStop(owner);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            recordDestroy(owner);
        }
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fragmentManager, Fragment f) {
        // Null fragments are skipped because the record methods call getClass on their argument;
        // the other fragment callbacks do the same.
        if (f != null) {
            recordDestroy(f);
        }
    }

    /**
     * Returns the live list, so it keeps growing with later events and any change a caller makes
     * alters the shared trail.
     */
    public LinkedList<LifecycleEntry> getEvents() {
        return events;
    }

    public void recordDestroy(LifecycleOwner owner) {
        LogUtil.logDebug("ApmLifecycleObserver", owner.getClass().getName() + "-onDestroy");
        events.add(new LifecycleEntry(currentTimestamp(), owner.getClass().getName(), "onDestroy"));
    }

    @Override
    public void onFragmentCreated(FragmentManager fragmentManager, Fragment f, Bundle savedInstanceState) {
        if (f != null) {
            recordCreate(f);
        }
    }

    public void recordPause(LifecycleOwner owner) {
        LogUtil.logDebug("ApmLifecycleObserver", owner.getClass().getName() + "-onPause");
        events.add(new LifecycleEntry(currentTimestamp(), owner.getClass().getName(), "onPause"));
    }

    @Override
    public void onFragmentPaused(FragmentManager fragmentManager, Fragment f) {
        if (f != null) {
            recordPause(f);
        }
    }

    public void recordResume(LifecycleOwner owner) {
        LogUtil.logDebug("ApmLifecycleObserver", owner.getClass().getName() + "-onResume");
        events.add(new LifecycleEntry(currentTimestamp(), owner.getClass().getName(), "onResume"));
    }

    @Override
    public void onFragmentResumed(FragmentManager fragmentManager, Fragment f) {
        if (f != null) {
            recordResume(f);
        }
    }

    public void recordStart(LifecycleOwner owner) {
        LogUtil.logDebug("ApmLifecycleObserver", owner.getClass().getName() + "-onStart");
        events.add(new LifecycleEntry(currentTimestamp(), owner.getClass().getName(), "onStart"));
    }

    @Override
    public void onFragmentStarted(FragmentManager fragmentManager, Fragment f) {
        if (f != null) {
            recordStart(f);
        }
    }

    public void recordStop(LifecycleOwner owner) {
        LogUtil.logDebug("ApmLifecycleObserver", owner.getClass().getName() + "-onStop");
        events.add(new LifecycleEntry(currentTimestamp(), owner.getClass().getName(), "onStop"));
    }

    @Override
    public void onFragmentStopped(FragmentManager fragmentManager, Fragment f) {
        if (f != null) {
            recordStop(f);
        }
    }
}
