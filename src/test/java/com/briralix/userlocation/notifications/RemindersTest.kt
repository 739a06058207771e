/*
 * Checks the two daily alarms and the reminders they bring, through the shadow AlarmManager and
 * NotificationManager. The tests expect the receiver to pick a reminder by the current local hour,
 * so localTime moves local time by replacing the default time zone instead of the clock.
 * restoreZone puts the zone back after each test. Notifications pile up within a test, so each
 * check reads the whole list.
 */
package com.briralix.userlocation.notifications

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.text.format.DateUtils
import androidx.test.core.app.ApplicationProvider
import com.briralix.userlocation.R
import com.briralix.userlocation.feature.traffic.TrafficActivity
import com.briralix.userlocation.feature.weather.WeatherActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone

/** The app schedules daily alarms at 9:00 and 14:00, and each brings its reminder. */
@RunWith(RobolectricTestRunner::class)
class RemindersTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val defaultZone = TimeZone.getDefault()
    private val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @After
    fun restoreZone() = TimeZone.setDefault(defaultZone)

    /** Moves the local clock to [hour]:[minute] by choosing the time zone. */
    private fun localTime(hour: Int, minute: Int = 30) {
        val now = System.currentTimeMillis()
        // The offset is the target minute of the day in ms minus the ms already past UTC midnight,
        // so now plus offset falls on the target. For example, at 03:00 UTC a target of 9:30 gives
        // +6.5 h. The offset is less than a day in size, so it fits an Int.
        TimeZone.setDefault(SimpleTimeZone(((hour * 60 + minute) * DateUtils.MINUTE_IN_MILLIS - now % DateUtils.DAY_IN_MILLIS).toInt(), "test"))
    }

    private fun titles() = shadowOf(notifications).allNotifications.map { shadowOf(it).contentTitle.toString() }

    /** Taps the notification with [title] and returns the screen that it opens. */
    private fun tap(title: Int): String? {
        // single fails if no notification, or more than one, has this title.
        shadowOf(notifications).allNotifications.single { shadowOf(it).contentTitle == app.getString(title) }.contentIntent.send()
        // Returns null if the tap started nothing.
        return shadowOf(app).nextStartedActivity?.component?.className
    }

    @Test
    fun dailyAlarmsBringWeatherAt9AndTrafficAt14() {
        // The alarms are read straight after app start, with nothing triggered first.
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        assertEquals(2, alarms.size)
        // Keys each alarm by its trigger hour in local time; two alarms at the same hour would
        // collapse into one key, which the key-set check would catch.
        val byHour = alarms.associateBy { Calendar.getInstance().apply { timeInMillis = it.triggerAtTime }.get(Calendar.HOUR_OF_DAY) }
        assertEquals(setOf(9, 14), byHour.keys)
        assertTrue(alarms.all { it.interval == AlarmManager.INTERVAL_DAY })

        // Local time is moved to the alarm's hour before it fires, because the receiver decides by
        // the current hour.
        localTime(9)
        byHour.getValue(9).operation!!.send()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(app.getString(R.string.notif_title_weather)), titles())
        localTime(14)
        byHour.getValue(14).operation!!.send()
        ShadowLooper.idleMainLooper()
        // Compared as a set, so the order of notifications does not matter.
        assertEquals(setOf(app.getString(R.string.notif_title_weather), app.getString(R.string.notif_title_traffic)), titles().toSet())
        assertEquals(WeatherActivity::class.java.name, tap(R.string.notif_title_weather))
        assertEquals(TrafficActivity::class.java.name, tap(R.string.notif_title_traffic))
    }

    @Test
    fun onlyTheHoursOf9And14BringAReminder() {
        // Times just outside both hours (8:59, 10:00, 13:59, 15:00) should bring nothing; the
        // receiver is called directly with a null intent.
        for ((hour, minute) in listOf(8 to 59, 10 to 0, 13 to 59, 15 to 0)) {
            localTime(hour, minute)
            MapsAndTravelAlarmReceiver().onReceive(app, null)
        }
        assertTrue(titles().isEmpty())
        // 9:59 is still within the 9 o'clock hour, so only the weather reminder should appear.
        localTime(9, 59)
        MapsAndTravelAlarmReceiver().onReceive(app, null)
        assertEquals(listOf(app.getString(R.string.notif_title_weather)), titles())
    }
}
