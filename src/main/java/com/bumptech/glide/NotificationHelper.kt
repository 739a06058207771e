package com.bumptech.glide

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.briralix.userlocation.R
import h4.NotificationType

/** Posts a reminder that opens the app; one notification per reminder type. */
object NotificationHelper {
    private const val CHANNEL_ID = "daily_reminders"

    @JvmStatic
    fun showNotification(context: Context, title: String, description: String, type: NotificationType) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.notif_channel), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(description)
            .setAutoCancel(true)
            .setContentIntent(launch?.let { PendingIntent.getActivity(context, type.ordinal, it, PendingIntent.FLAG_IMMUTABLE) })
            .build()
        manager.notify(type.ordinal, notification)
    }
}
