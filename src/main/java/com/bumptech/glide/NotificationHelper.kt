/*
 * Posts one reminder. On Android 8 and later it first makes sure the channel exists. It opens
 * WeatherActivity for WEATHER and TrafficActivity for any other type, wrapped in an immutable
 * PendingIntent. The PendingIntent request code and the notification id are both the type's
 * ordinal, so a new reminder of one type replaces the earlier one of that type and leaves the
 * other type's notification in place.
 */
package com.bumptech.glide

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.briralix.userlocation.R
import com.briralix.userlocation.feature.traffic.TrafficActivity
import com.briralix.userlocation.feature.weather.WeatherActivity
import h4.NotificationType

/** Posts a reminder whose tap opens the weather or traffic screen; one notification per reminder type. */
object NotificationHelper {
    private const val CHANNEL_ID = "daily_reminders"

    @JvmStatic
    fun showNotification(context: Context, title: String, description: String, type: NotificationType) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel that already exists only updates its name, so doing it on every call
        // adds no duplicates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.notif_channel), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val screen = if (type == NotificationType.WEATHER) WeatherActivity::class.java else TrafficActivity::class.java
        // NEW_TASK is required because the context may be a receiver or application rather than an
        // activity.
        val open = Intent(context, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // setAutoCancel removes the notification when it is tapped.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(description)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, type.ordinal, open, PendingIntent.FLAG_IMMUTABLE))
            .build()
        // For example, TRAFFIC has ordinal 1, so it never overwrites the WEATHER notification,
        // which has id 0.
        manager.notify(type.ordinal, notification)
    }
}
