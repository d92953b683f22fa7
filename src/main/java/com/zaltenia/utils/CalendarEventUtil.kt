/*
 * addEvent obtains the app's calendar id from calendarId, inserts a one-hour event, and then
 * inserts a reminder row tied to the new event id. hasEvent and deleteEvent match on the exact
 * title across every calendar, not only the app's own. Every exception is caught, so a caller sees
 * -1 or no effect instead of a throw.
 */
package com.zaltenia.utils

import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import java.util.TimeZone

/**
 * Reminder events in the device calendar, found by title. The app's own local calendar account is
 * made on first use. Every call needs the calendar permissions; without them it answers -1 / does nothing.
 */
object CalendarEventUtil {
    /**
     * Serves as the calendar's name, account name, display name and owner, and is also the key
     * calendarId searches by.
     */
    private const val ACCOUNT_NAME = "sw.app"

    /**
     * Returns the first calendar whose account name matches. Otherwise it inserts a new one and
     * parses the id from the returned uri, giving -1 when the insert yields nothing usable.
     */
    private fun calendarId(context: Context): Long {
        context.contentResolver.query(CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID),
            "${CalendarContract.Calendars.ACCOUNT_NAME} = ?", arrayOf(ACCOUNT_NAME), null)?.use {
            // This return leaves the whole function, and use still closes the cursor.
            if (it.moveToFirst()) return it.getLong(0)
        }
        val values = ContentValues().apply {
            put(CalendarContract.Calendars.NAME, ACCOUNT_NAME)
            put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
            put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT_NAME)
            put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
            put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME)
            put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().id)
        }
        // Inserting into Calendars is a sync-adapter operation, so the uri carries
        // CALLER_IS_SYNCADAPTER along with the account name and local type.
        val uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL).build()
        // For example, a returned uri ending in "/calendars/7" gives 7. A null uri or a
        // non-numeric last segment gives -1.
        return context.contentResolver.insert(uri, values)?.lastPathSegment?.toLongOrNull() ?: -1
    }

    /** 1 when an event titled [title] exists, 0 when none, -1 when the calendar can't be read. */
    @JvmStatic
    fun hasEvent(context: Context, title: String): Int = try {
        // A null cursor gives -1. Several events with the same title still give 1.
        context.contentResolver.query(CalendarContract.Events.CONTENT_URI, arrayOf(CalendarContract.Events._ID),
            "${CalendarContract.Events.TITLE} = ?", arrayOf(title), null)?.use { if (it.count > 0) 1 else 0 } ?: -1
    } catch (e: Exception) {
        -1
    }

    @JvmStatic
    fun deleteEvent(context: Context, title: String) {
        try {
            // Removes every event carrying that exact title, in any calendar. Errors are ignored,
            // so the caller cannot tell whether anything was deleted.
            context.contentResolver.delete(CalendarContract.Events.CONTENT_URI, "${CalendarContract.Events.TITLE} = ?", arrayOf(title))
        } catch (e: Exception) {
        }
    }

    /** A one-hour event at [start] (ms) with a reminder [remindMinutes] before it. */
    @JvmStatic
    fun addEvent(context: Context, title: String, description: String, start: Long, remindMinutes: Int) {
        try {
            val id = calendarId(context)
            // A negative id means no calendar was found or created, so no event is written.
            if (id < 0) return
            val event = ContentValues().apply {
                put(CalendarContract.Events.CALENDAR_ID, id)
                put(CalendarContract.Events.TITLE, title)
                put(CalendarContract.Events.DESCRIPTION, description)
                put(CalendarContract.Events.DTSTART, start)
                // Ends one hour later. For example, start = 1_000_000 gives DTEND = 4_600_000.
                put(CalendarContract.Events.DTEND, start + 60 * 60 * 1000L)
                // Flags that the event has a reminder, matching the reminder row inserted below.
                put(CalendarContract.Events.HAS_ALARM, 1)
                put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            }
            // Without an event id no reminder can be linked, so the method stops here and leaves
            // the event without a reminder row.
            val eventId = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, event)?.lastPathSegment?.toLongOrNull() ?: return
            // The reminder is its own row, linked through EVENT_ID. METHOD_ALERT raises an
            // on-device alert remindMinutes before DTSTART.
            context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, ContentValues().apply {
                put(CalendarContract.Reminders.EVENT_ID, eventId)
                put(CalendarContract.Reminders.MINUTES, remindMinutes)
                put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            })
        } catch (e: Exception) {
        }
    }
}
