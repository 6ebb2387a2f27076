package com.soltavex.greenbattery.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeKeyHelperTest {

    @Test
    public void homeAndRecentsReachTheirOwnCallbacks() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> heard = new ArrayList<>();
        HomeKeyHelper helper = new HomeKeyHelper();
        helper.setListener(new HomeKeyHelper.HomeKeyListener() {
            @Override
            public void onRecentApps() {
                heard.add("recents");
            }

            @Override
            public void onHomeKey() {
                heard.add("home");
            }
        });
        helper.register(context);
        for (String reason : new String[]{"homekey", "recentapps", "voiceinteraction", null}) {
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        }
        shadowOf(Looper.getMainLooper()).idle();
        helper.unregister(context);

        assertEquals(List.of("home", "recents"), heard);
    }
}
