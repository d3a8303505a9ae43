/*
 * Checks that starting the app wires it up. launch() is shared by the other test classes. This
 * test confirms that the started activity is stored in the banner module's _main field and that a
 * notification channel named after the app exists with high importance.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;

import com.tornevel.UnityAdsModule.UnityAdsBannerModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import bramelin.death.R;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    // Starts the launcher activity that the manifest names, as Android does.
    public static Activity launch() throws ClassNotFoundException {
        // Sends Android log calls to standard output so test runs show them.
        ShadowLog.stream = System.out;
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("bramelin.death");
        // Class.forName throws if the manifest names a class that is not on the classpath, and
        // asSubclass throws ClassCastException if that class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and visible, so onCreate and its module
        // calls have run before this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void startJoinsBannerModuleAndCreatesChannel() throws Exception {
        Activity activity = launch();

        assertSame(activity, UnityAdsBannerModule._main);
        NotificationChannel channel = activity.getSystemService(NotificationManager.class)
                .getNotificationChannel(activity.getString(R.string.notif_channel_id));
        assertEquals(activity.getString(R.string.app_name), channel.getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
    }
}
