/*
 * Robolectric tests for the banner module's init, show, load and hide calls, started through the
 * normal launch path so the module already holds the activity. Banners are counted by scanning the
 * content view's direct children for BannerView instances, after the main looper is drained so
 * that work posted to the main thread has run. One test checks that repeated show and load calls
 * keep at most one bottom-centred banner; the other checks that an empty game id gives no banner
 * and error logs.
 */
package com.tornevel.UnityAdsModule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unity3d.services.banners.BannerView;

import org.cocos2dx.cpp.AppActivityTest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityAdsBannerModuleTest {
    private Activity activity;

    @Before
    public void start() throws Exception {
        activity = AppActivityTest.launch();
    }

    private List<View> banners() {
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<View> found = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof BannerView) {
                found.add(content.getChildAt(i));
            }
        }
        return found;
    }

    @Test
    public void showReloadAndHideKeepAtMostOneBanner() {
        UnityAdsBannerModule.init("1234567");
        UnityAdsBannerModule.showBanner();
        List<View> shown = banners();
        assertEquals(1, shown.size());
        View banner = shown.get(0);
        float density = activity.getResources().getDisplayMetrics().density;
        // The stub measures the size the module passes in, scaled by density, so at density 2 this
        // expects 640 by 100 pixels.
        assertEquals(Math.round(320 * density), banner.getWidth());
        assertEquals(Math.round(50 * density), banner.getHeight());
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM,
                ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

        // Loading again and then showing again must not add a second view.
        UnityAdsBannerModule.loadBanner();
        assertEquals(1, banners().size());
        UnityAdsBannerModule.showBanner();
        assertEquals(1, banners().size());

        // Hide removes the banner, and a later show must bring exactly one back.
        UnityAdsBannerModule.hideBanner();
        assertEquals(0, banners().size());
        UnityAdsBannerModule.showBanner();
        assertEquals(1, banners().size());
    }

    @Test
    public void failedInitShowsNoBannerAndLogsIt() {
        // The stub UnityAds reports failure to the listener for an empty game id, so the later
        // show has nothing to display.
        UnityAdsBannerModule.init("");
        UnityAdsBannerModule.showBanner();

        assertEquals(0, banners().size());
        int errors = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityAdsBannerModule")) {
            if (item.type == Log.ERROR) {
                errors++;
            }
        }
        // The test fixes the number of error entries under the module's tag, not their text.
        assertEquals(2, errors);
    }
}
