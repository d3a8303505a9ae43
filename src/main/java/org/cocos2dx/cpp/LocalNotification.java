/*
 * Schedules and cancels one-shot local notifications as exact alarms that broadcast to
 * LocalNotificationReceiver, and creates their channel on Android 8.0 and later. Each notification
 * is keyed by an integer id, which serves as the PendingIntent request code and is also recorded
 * in a private SharedPreferences string set. setLocalNotification cancels any alarm with the same
 * id, schedules the new one and records the id. cancelLocalNotificationAll cancels every recorded
 * id and then clears the set.
 */
package org.cocos2dx.cpp;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import bramelin.death.R;

import org.cocos2dx.lib.Cocos2dxActivity;

// ローカル通知
public class LocalNotification {

	// [Android8.0(Oreo) 以上向け] チャネルのIDを設定
	public static void setLocalNotificationChannelId(Context context) {
	    Log.d("LocalNotification", "setLocalNotificationChannelId");
		// Android8.0(Oreo)以上の場合のみ設定
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// getString(bramelin.death.R.string.notif_channel_id)⇔扱うチャンネルID
			String id = context.getString(R.string.notif_channel_id);//リソースから取得
            // getString(com.bytedance.R.string.app_name)⇔扱うNotificationチャネル名の名前
			CharSequence name = context.getString(com.bytedance.R.string.app_name);//リソースから取得

			// IMPORTANCE_HIGH lets the notification sound and show as a heads-up; an existing
			// channel id is not duplicated, so repeated calls are harmless.
			NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
			NotificationManager manager = context.getSystemService(NotificationManager.class);
			manager.createNotificationChannel(channel);
		}
	}

	// ローカル通知をセット
	public static void setLocalNotification(String message, int afterSec, int notificationId) {
	    Log.d("LocalNotification", "setLocalNotification message=["+message+"] interval=["+afterSec+"] tag=["+notificationId+"]");
		// 前の登録を解除
		LocalNotification.cancelLocalNotification(notificationId);//notificationIdは各通知の一意の値

		PendingIntent pendingIntent = getPendingIntent(message, notificationId);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// The trigger time is now plus afterSec seconds, e.g. afterSec 3600 fires one hour after
		// the call; a negative value gives a past time, which the alarm fires at once.
		calendar.add(Calendar.SECOND, afterSec);
		
		AlarmManager alarmManager = (AlarmManager) Cocos2dxActivity.getContext().getSystemService(Context.ALARM_SERVICE);
		// API 23+ uses setExactAndAllowWhileIdle so the alarm still fires in Doze; API 19-22 needs
		// setExact because set may be batched and delayed there, while older set is already exact.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// android6以上
			Log.d("LocalNotification", "setExactAndAllowWhileIdle");
			alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// kitkat以上
			Log.d("LocalNotification", "setExact");
			alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
		} else {
			// それ以外
			Log.d("LocalNotification", "set");
			alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
		}
		// アラームはプロセス終了後も残るため、IDはSharedPreferencesに保存
		Set<String> ids = new HashSet<String>(getPreferences().getStringSet("ids", new HashSet<String>()));
		ids.add(String.valueOf(notificationId));
		getPreferences().edit().putStringSet("ids", ids).commit();
	}

	// ローカル通知をキャンセル
	public static void cancelLocalNotification(int notificationId) {
	    Log.d("LocalNotification", "cancelLocalNotification tag=["+notificationId+"]");
		// Alarm matching ignores extras, so a null message still finds the alarm scheduled with
		// the same id and receiver class.
		PendingIntent pendingIntent = getPendingIntent(null, notificationId);
		AlarmManager alarmManager = (AlarmManager) Cocos2dxActivity.getContext().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
	}

	// ローカル通知をすべてキャンセル
	public static void cancelLocalNotificationAll() {
	    Log.d("LocalNotification", "cancelLocalNotificationAll");
		// Ids are stored as decimal strings, so parseInt restores the exact request codes. A
		// single cancel leaves its id in the set; only this method empties it.
		for (String id : getPreferences().getStringSet("ids", new HashSet<String>())) {
			LocalNotification.cancelLocalNotification(Integer.parseInt(id));
		}
		getPreferences().edit().remove("ids").commit();
	}

    private static SharedPreferences getPreferences() {
        // One private file holds the id set for both scheduling and cancel-all.
        return Cocos2dxActivity.getContext().getSharedPreferences("LocalNotification", Context.MODE_PRIVATE);
    }

    // PendingIntent取得
    private static PendingIntent getPendingIntent(String message, int notificationId) {
        Context context = Cocos2dxActivity.getContext();

        Intent intent = new Intent(context.getApplicationContext(), LocalNotificationReceiver.class);
        intent.putExtra("notification_id", notificationId);
        intent.putExtra("message", message);

        // 第2引数(notificationId)で通知ごとのPendingIntentを区別する
        return PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
