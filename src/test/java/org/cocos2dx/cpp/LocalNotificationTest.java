/*
 * Drives LocalNotification's scheduling calls and checks their effects through Robolectric's
 * AlarmManager shadow. Scheduling twice with one id must keep a single exact alarm that may fire
 * while idle. Firing it must post the notification with the app's title and channel, and tapping
 * it must open AppActivity. Cancelling must remove one id's alarm or all of them.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import bramelin.death.R;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {
    private Activity activity;

    @Before
    public void start() throws Exception {
        activity = AppActivityTest.launch();
    }

    private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        // The shadow lists only alarms that are still set, so cancelled ones drop out.
        return shadowOf(activity.getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    @Test
    public void scheduleReplaceAndFire() throws Exception {
        LocalNotification.setLocalNotification("old", 30, 7);
        // Taken between the two calls, so the second alarm should trigger at about before + 60000
        // ms, within the 2000 ms tolerance below.
        long before = System.currentTimeMillis();
        LocalNotification.setLocalNotification("Come back!", 60, 7);

        // Both calls use id 7, so the 60-second alarm must have replaced the 30-second one.
        assertEquals(1, alarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().get(0);
        assertTrue(alarm.isAllowWhileIdle());
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.getWindowLengthMs());
        assertTrue(Math.abs(alarm.getTriggerAtMs() - before - 60000) < 2000);

        // send() fires the alarm's pending intent, and idling the main looper lets the resulting
        // broadcast be handled before notification 7 is read back.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(7);
        assertEquals("Come back!", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(activity.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(activity.getString(R.string.notif_channel_id), notification.getChannelId());
        assertEquals(AppActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void cancelOneLeavesTheOther() {
        LocalNotification.setLocalNotification("a", 60, 1);
        LocalNotification.setLocalNotification("b", 60, 2);
        LocalNotification.cancelLocalNotification(1);

        assertEquals(1, alarms().size());
        // The remaining alarm carries request code 2, so ids serve as request codes and cancelling
        // id 1 left id 2 alone.
        assertEquals(2, shadowOf(alarms().get(0).operation).getRequestCode());
    }

    @Test
    public void cancelAllLeavesNone() {
        LocalNotification.setLocalNotification("a", 60, 1);
        // Different delays show that cancelling all does not depend on matching trigger times.
        LocalNotification.setLocalNotification("b", 600, 2);
        LocalNotification.cancelLocalNotificationAll();

        assertEquals(0, alarms().size());
    }
}
