/*
 * Posts a weather or traffic reminder notification when a broadcast arrives, chosen only by the
 * device's current local hour. Each branch loads a title and description from string resources and
 * hands them, with a type tag, to a shared notification helper.
 */
package com.briralix.userlocation.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.briralix.userlocation.R;
import com.bumptech.glide.NotificationHelper;

import h4.NotificationType;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class MapsAndTravelAlarmReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only the context is checked; the intent is never read, so any broadcast delivered here
        // runs the same hour test.
        Intrinsics.checkNotNullParameter(context, "context");
        // Weather reminder at 9:00, traffic reminder at 14:00; other hours are ignored.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // HOUR_OF_DAY runs 0–23 in the default time zone, so a delivery at 9:45 still shows the
        // weather reminder.
        if (hour != 9) {
            if (hour != 14) {
                return;
            }
            String string = context.getString(R.string.notif_title_traffic);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            String string2 = context.getString(R.string.notif_desc_traffic);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
            NotificationHelper.showNotification(context, string, string2, NotificationType.TRAFFIC);
            return;
        }
        String string3 = context.getString(R.string.notif_title_weather);
        Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
        String string4 = context.getString(R.string.notif_desc_weather);
        Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
        NotificationHelper.showNotification(context, string3, string4, NotificationType.WEATHER);
    }
}
