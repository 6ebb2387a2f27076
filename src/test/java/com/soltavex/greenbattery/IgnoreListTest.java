/*
 * Robolectric tests of the ignore list, which BatterySettings stores as a set of package names.
 * Before each test three user apps and one system app are installed. Tests seed the stored list,
 * open IgnoreListActivity from Settings or directly, and follow its add button to
 * IgnoreListAddActivity. Rows are found by their shown name, and each row's button removes or adds
 * that package; assertions read both the store and the rows left on screen. A private helper runs
 * AppInitializer's start-up refresh through reflection.
 */
package com.soltavex.greenbattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.ServiceInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soltavex.greenbattery.activity.normal.IgnoreListActivity;
import com.soltavex.greenbattery.activity.normal.IgnoreListAddActivity;
import com.soltavex.greenbattery.activity.normal.SettingsActivity;
import com.soltavex.greenbattery.base.AppInitializer;
import com.soltavex.greenbattery.data.bean.AppPackageInfo;
import com.soltavex.greenbattery.support.BatterySettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/** The ignore list (from Settings) and adding installed user apps to it. */
@RunWith(RobolectricTestRunner.class)
public class IgnoreListTest {

    /**
     * Dialer is the system app, which the add screen leaves out.
     */
    @Before
    public void apps() {
        DeviceApps.install("com.example.mail", "Mail", 0);
        DeviceApps.install("com.example.game", "Game", 0);
        DeviceApps.install("com.example.maps", "Maps", 0);
        DeviceApps.install("com.example.dialer", "Dialer", ApplicationInfo.FLAG_SYSTEM);
    }

    @Test
    public void settingsOpensListAndRemovingAppUpdatesStoreAndShowsToast() {
        // Seeds the stored list before the screens read it.
        BatterySettings.saveWhiteList(new HashSet<>(Arrays.asList("com.example.mail", "com.example.game")));
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        DeviceApps.tap(settings.findViewById(R.id.ignore_list));
        // follow checks that the tap started IgnoreListActivity and builds that screen from the
        // intent.
        Activity list = DeviceApps.follow(IgnoreListActivity.class);
        ListView rows = list.findViewById(R.id.app_list);
        // Row order is not checked, so the names are sorted first.
        assertEquals(Arrays.asList("Game", "Mail"), sorted(DeviceApps.column(rows, R.id.name)));

        // Finds the row by the index of its name, then its button removes that app.
        rows.getChildAt(DeviceApps.column(rows, R.id.name).indexOf("Mail")).findViewById(R.id.button).performClick();
        assertEquals(Collections.singleton("com.example.game"), BatterySettings.getWhiteList());
        assertEquals(Collections.singletonList("Game"), DeviceApps.column(rows, R.id.name));
        // The message is a view inside the screen, not a system toast.
        TextView toast = list.findViewById(R.id.toast);
        assertEquals(View.VISIBLE, toast.getVisibility());
        assertEquals("Mail was removed from the ignore list", toast.getText().toString());
    }

    /** A keyboard is put on the list at each start; once a person removes it, it stays off. */
    @Test
    public void keyboardRemovedStaysOffAfterTheNextStart() {
        DeviceApps.install("com.example.keys", "Keys", 0);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ServiceInfo ime = new ServiceInfo();
        ime.packageName = "com.example.keys";
        ime.name = "com.example.keys.Ime";
        // Binding with BIND_INPUT_METHOD is how an input method service is declared, so this makes
        // Keys a keyboard.
        ime.permission = Manifest.permission.BIND_INPUT_METHOD;
        pm.addOrUpdateService(ime);
        // The refresh run at start puts the keyboard on the list.
        refreshAsAtStart();
        assertTrue(BatterySettings.getWhiteList().contains("com.example.keys"));

        Activity list = Robolectric.buildActivity(IgnoreListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.app_list);
        // Removes Keys by hand; the next refresh must not add it back.
        rows.getChildAt(DeviceApps.column(rows, R.id.name).indexOf("Keys")).findViewById(R.id.button).performClick();
        refreshAsAtStart();
        assertFalse(BatterySettings.getWhiteList().contains("com.example.keys"));
    }

    /** AppInitializer's refresh of the monitored apps, which each start runs. */
    private static void refreshAsAtStart() {
        // Builds an AppInitializer over the test application and calls refreshMonitoredApps by
        // name, so renaming either one breaks this only when the test runs.
        AppInitializer started = ReflectionHelpers.callConstructor(AppInitializer.class,
                ReflectionHelpers.ClassParameter.from(Application.class, RuntimeEnvironment.getApplication()));
        ReflectionHelpers.callInstanceMethod(started, "refreshMonitoredApps");
    }

    @Test
    public void listedPackageNoLongerInstalledIsLeftOutAndTipsShow() {
        // The only listed package is one that is not installed.
        BatterySettings.saveWhiteList(new HashSet<>(Collections.singletonList("com.example.gone")));
        Activity list = Robolectric.buildActivity(IgnoreListActivity.class).setup().get();
        Host.idle();
        // The missing package gives no row, and the tips view shows for the empty list.
        assertEquals(0, ((ListView) list.findViewById(R.id.app_list)).getAdapter().getCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.tips).getVisibility());
        // its icon, looked up with none loaded before, is null (the app lists skip such an entry)
        assertNull(new AppPackageInfo("com.example.gone").getIcon());
    }

    @Test
    public void addScreenShowsUnlistedUserAppsAndAddingOneStoresIt() throws InterruptedException {
        // Mail starts on the ignore list and Maps in the black-white list.
        BatterySettings.saveWhiteList(new HashSet<>(Collections.singletonList("com.example.mail")));
        BatterySettings.addToBlackWhiteList("com.example.maps"); // removed from the list before
        Activity list = Robolectric.buildActivity(IgnoreListActivity.class).setup().get();
        // The add button starts IgnoreListAddActivity, which follow then builds.
        DeviceApps.tap(list.findViewById(R.id.add));
        Activity add = DeviceApps.follow(IgnoreListAddActivity.class);
        ListView rows = add.findViewById(R.id.app_list);
        // the loader thread posts EventMsg.IGNORE_LIST_REFRESH when the scan is done
        DeviceApps.await(() -> rows.getAdapter() != null);
        // The progress view is hidden once the scan has delivered its rows.
        assertEquals(View.GONE, add.findViewById(R.id.progress).getVisibility());
        // not the listed Mail, the system Dialer or the app itself
        assertEquals(Arrays.asList("Game", "Maps"), sorted(DeviceApps.column(rows, R.id.name)));

        // Adds Maps through its row's button.
        rows.getChildAt(DeviceApps.column(rows, R.id.name).indexOf("Maps")).findViewById(R.id.button).performClick();
        // Adding stores Maps next to Mail and also takes it out of the black-white list, which is
        // then empty.
        assertEquals(new HashSet<>(Arrays.asList("com.example.mail", "com.example.maps")), BatterySettings.getWhiteList());
        assertTrue(BatterySettings.getBlackWhiteList().isEmpty());
        assertEquals(Collections.singletonList("Game"), DeviceApps.column(rows, R.id.name));
        assertEquals("Maps was added to the ignore list", ((TextView) add.findViewById(R.id.toast)).getText().toString());
    }

    /**
     * Sorts the list in place and returns it. column builds a new list on each call, so no other
     * caller's list changes.
     */
    private static List<String> sorted(List<String> l) {
        Collections.sort(l);
        return l;
    }
}
