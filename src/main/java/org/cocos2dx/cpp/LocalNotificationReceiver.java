/*
 * Turns a delivered broadcast into a posted notification whose text and id come from the intent's
 * extras. The same id is the tap intent's request code and the notification id, so a later
 * broadcast with that id replaces the earlier notification instead of adding one.
 */
package org.cocos2dx.cpp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import bramelin.death.R;

// アラームを受けてローカル通知を表示
public class LocalNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing id extra falls back to 0, and a missing message extra gives null text.
        int notificationId = intent.getIntExtra("notification_id", 0);
        String message = intent.getStringExtra("message");

        // タップでAppActivityを開く
        Intent open = new Intent(context, AppActivity.class);
        // With FLAG_UPDATE_CURRENT and the id as request code, each id keeps one pending intent,
        // which is updated rather than duplicated.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, open, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // Channels exist only from Android 8.0 (API 26); older versions post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(context.getString(R.string.notif_channel_id));
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationId, builder.build());
    }
}
