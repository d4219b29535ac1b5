/*
 * Finds a calendar on the device and adds or removes events in it through the Calendar content
 * provider. addCalendarEvent uses getPrimaryCalendarId to pick the target calendar, then inserts
 * the event and a reminder row tied to the new event's id. deleteCalendarEvent removes events by
 * exact title. hasCalendarPermission reports whether both read and write calendar permissions are
 * held, but the other methods query the provider without calling it.
 */
package app.device.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.iqiyi.flag.data.model.ConstellationInfo;

import app.passport.helper.PassportUtilsKt;

import org.jetbrains.annotations.NotNull;

import app.device.util2.AppLog;
import kotlin.jvm.internal.Intrinsics;

import java.util.TimeZone;

public final class CalendarHelper {
    public static final CalendarHelper INSTANCE = new CalendarHelper();
    public static ConstellationInfo constellationInfo;

    public final boolean hasCalendarPermission(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // A result of 0 is PackageManager.PERMISSION_GRANTED, so this returns true only when both
        // WRITE_CALENDAR and READ_CALENDAR are granted.
        return PassportUtilsKt.checkSelfPermissionCompat(context, "android.permission.WRITE_CALENDAR") == 0 && PassportUtilsKt.checkSelfPermissionCompat(context, "android.permission.READ_CALENDAR") == 0;
    }

    public final int getPrimaryCalendarId(Context context) {
        // Stays -1 when no query yields a row, which addCalendarEvent treats as having no
        // calendar.
        int calendarId = -1;
        String[] projection = {"_id", "calendar_displayName"};
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(CalendarContract.Calendars.CONTENT_URI, projection, "visible = 1 AND isPrimary=1", null, "_id ASC");
        // No primary calendar: fall back to any visible one.
        if (cursor != null && cursor.getCount() <= 0) {
            cursor.close();
            ContentResolver fallbackResolver = context.getContentResolver();
            cursor = fallbackResolver.query(CalendarContract.Calendars.CONTENT_URI, projection, "visible = 1", null, "_id ASC");
        }
        if (cursor != null) {
            try {
            int count = cursor.getCount();
            AppLog.info(CalendarHelper.class, "Calendar count: " + count);
            // Only the first row is read, which with the _id ASC order is the matching calendar
            // with the lowest id.
            if (cursor.moveToFirst()) {
                int nameCol = cursor.getColumnIndex(projection[1]);
                int idCol = cursor.getColumnIndex(projection[0]);
                String name = cursor.getString(nameCol);
                Intrinsics.checkExpressionValueIsNotNull(name, "calCursor.getString(nameCol)");
                String id = cursor.getString(idCol);
                Intrinsics.checkExpressionValueIsNotNull(id, "calCursor.getString(idCol)");
                AppLog.info(CalendarHelper.class, "Calendar name = " + name + " Calendar ID = " + id);
                // The id is read as a string and parsed; a NumberFormatException would leave this
                // method only after the finally block has closed the cursor.
                calendarId = Integer.parseInt(id);
            }
            } finally {
                cursor.close();
            }
        }
        return calendarId;
    }

    /**
     * Adds an event with an alert at its start to the primary calendar; does nothing when there is
     * no calendar.
     */
    public static void addCalendarEvent(Context context, String title, long startTime, long endTime) {
        int calendarId = INSTANCE.getPrimaryCalendarId(context);
        // A negative id means neither query found a visible calendar, so nothing is inserted.
        if (calendarId < 0) {
            return;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DTSTART, startTime);
        event.put(CalendarContract.Events.DTEND, endTime);
        // HAS_ALARM flags the event as having reminders; the reminder row itself is inserted below
        // once the event id is known.
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // Start and end are epoch milliseconds, and the event is tagged with the device's default
        // time zone id.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        // A null URI means the provider did not insert the event, so there is no id to attach a
        // reminder to.
        if (uri == null) {
            return;
        }
        ContentValues reminder = new ContentValues();
        // The returned event URI ends in the new row id; a URI ending in /42 gives EVENT_ID 42.
        reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
        // Zero minutes before the start, combined with METHOD_ALERT, makes the alert fire at the
        // event's start time.
        reminder.put(CalendarContract.Reminders.MINUTES, 0);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
    }

    /** Deletes every calendar event with this title. */
    public static void deleteCalendarEvent(Context context, String title) {
        // The title is bound as a selection argument rather than spliced into SQL. The match is
        // exact and is not limited to the calendar chosen by getPrimaryCalendarId.
        context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.TITLE + " = ?", new String[]{title});
    }
}
