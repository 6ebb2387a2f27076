package com.soltavex.greenbattery.activity.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.CheckBox;

import com.soltavex.greenbattery.Host;
import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.activity.more.MoreActivity;
import com.soltavex.greenbattery.service.BatteryService;
import com.soltavex.greenbattery.support.BatterySettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J13 Settings (from More) and J14 About (from Settings). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private SettingsActivity openFromMore() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        click(more, R.id.settings);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
    }

    /** A tap on a row; idling lets ButterKnife's click debounce re-arm. */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Host.idle();
    }

    /** A tap flips the box; a service-backed toggle sends BatteryService the command for its new state. */
    private void toggle(CheckBox box, boolean stored, int commandOn, int commandOff) {
        shadowOf(app).clearStartedServices();
        box.performClick();
        assertEquals(!stored, box.isChecked());
        if (commandOn != 0) {
            Intent service = shadowOf(app).getNextStartedService();
            assertEquals(BatteryService.class.getName(), service.getComponent().getClassName());
            assertEquals(stored ? commandOff : commandOn, service.getIntExtra("command_id", -1));
        }
    }

    @Test
    public void togglesStoreTheirFlagsAndSendServiceCommands() {
        SettingsActivity settings = openFromMore();
        // numbered layout 0x7f0c002b: the binding found the toggles, which show what is stored (issue 3)
        assertEquals(R.id.notifi_toggle, settings.notifiToggle.getId());
        boolean resident = BatterySettings.isResidentNotificationBar();
        boolean boost = BatterySettings.isShowLockScreen();
        boolean lowPower = BatterySettings.isLowPowerNotification();
        assertEquals(resident, settings.notifiToggle.isChecked());
        assertEquals(boost, settings.chargeBoost.isChecked());
        assertEquals(lowPower, settings.lowpower.isChecked());

        toggle(settings.notifiToggle, resident, 1, 6);
        assertEquals(!resident, BatterySettings.isResidentNotificationBar());
        toggle(settings.notifiToggle, !resident, 1, 6);
        assertEquals(resident, BatterySettings.isResidentNotificationBar());
        toggle(settings.chargeBoost, boost, 0, 0);
        assertEquals(!boost, BatterySettings.isShowLockScreen());
        // 13 / 14 are not handled by the service: the alert reads the stored flag
        toggle(settings.lowpower, lowPower, 13, 14);
        assertEquals(!lowPower, BatterySettings.isLowPowerNotification());
    }

    @Test
    public void rowsOpenIgnoreListStorePageAndAbout() {
        // the Play Store is on the device and takes market: links
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(store);
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = "com.android.vending";
        market.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.soltavex.greenbattery")), market);

        SettingsActivity settings = openFromMore();
        click(settings, R.id.ignore_list);
        assertEquals(IgnoreListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        click(settings, R.id.update);
        Intent storePage = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.vending", storePage.getComponent().getPackageName());
        assertEquals("market://details?id=com.soltavex.greenbattery", storePage.getDataString());
        click(settings, R.id.about);
        Intent about = shadowOf(app).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        // J14: About shows the version; Back closes it
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("V1.2.06", aboutScreen.tvVersion.getText().toString());
        click(aboutScreen, R.id.back);
        assertTrue(aboutScreen.isFinishing());
        click(settings, R.id.close);
        assertTrue(settings.isFinishing());
    }
}
