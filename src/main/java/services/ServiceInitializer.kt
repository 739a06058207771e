/*
 * For each hour, it builds a broadcast PendingIntent to the alarm receiver. It then registers a
 * daily repeating RTC_WAKEUP alarm at the next occurrence of that hour in the device's time zone.
 */
package services

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.briralix.userlocation.notifications.MapsAndTravelAlarmReceiver
import java.util.Calendar

/** Schedules the daily reminders: the alarm receiver runs at 9:00 (weather) and 14:00 (traffic). */
object ServiceInitializer {
    fun initialize(app: Application) {
        val alarmManager = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        for (hour in intArrayOf(9, 14)) {
            val intent = Intent(app, MapsAndTravelAlarmReceiver::class.java)
            // The request code is the hour, so the two alarms get separate PendingIntents; calling
            // initialize again replaces each alarm rather than adding a second one.
            val pending = PendingIntent.getBroadcast(app, hour, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            val time = Calendar.getInstance()
            time.set(Calendar.HOUR_OF_DAY, hour)
            time.set(Calendar.MINUTE, 0)
            time.set(Calendar.SECOND, 0)
            time.set(Calendar.MILLISECOND, 0)
            // If the hour has already passed today, for example at 15:00 for the 14:00 alarm, the
            // first run moves to tomorrow so that it doesn't fire at once.
            if (time.timeInMillis <= System.currentTimeMillis()) time.add(Calendar.DAY_OF_YEAR, 1)
            // Since API 19, repeating alarms are inexact, so delivery can drift from the exact
            // hour.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.timeInMillis, AlarmManager.INTERVAL_DAY, pending)
        }
    }
}
