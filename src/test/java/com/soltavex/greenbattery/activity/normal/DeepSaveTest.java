/*
 * Drives deep save through the list, the white list, Extend, the overlay permission, the
 * accessibility dialog, the stopping overlay and the KillAppService that presses Force stop on
 * each app's info page. Every activity opened through open() goes into the static opened list, and
 * close() ends them all after each test. DeepSaveResultTest uses the same open() and close().
 * openList waits on the DEEP_SAVE_DATA_SET event through a latch and then idles past the progress.
 * The app's counters and timers run in real time, so until() alternates sleeping with running the
 * main looper. A finished flow ends with a DeepSaveResultActivity intent carrying saved_hours and
 * saved_minutes.
 */
package com.soltavex.greenbattery.activity.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.robinhood.ticker.TickerView;
import com.soltavex.greenbattery.DeviceApps;
import com.soltavex.greenbattery.Host;
import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.data.bean.AppPackageInfo;
import com.soltavex.greenbattery.permission.overlay.OverlayPermissionHintActivity;
import com.soltavex.greenbattery.saver.deep.KillAppService;
import com.soltavex.greenbattery.support.BatterySettings;
import com.soltavex.greenbattery.utils.EventMsg;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Deep save from the Advanced button: the list, the white list, Extend, the overlay and the stopping. */
@RunWith(RobolectricTestRunner.class)
public class DeepSaveTest {
    /**
     * Static so the helpers and DeepSaveResultTest can share it; after close() clears it, get(0)
     * is the first activity opened in the current test.
     */
    static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void device() {
        // Sets the battery state before each test; DeepSaveResultTest calls this too.
        Host.battery(50, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 300);
    }

    @After
    public void close() {
        // Takes each activity through the end of its lifecycle in order, then clears the list for
        // the next test.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        opened.clear();
    }

    @Test
    public void advancedListsAppsAndStopsTheCheckedOnes() throws Exception {
        // Game is only installed, not running, yet it is listed checked because it is in the saved
        // killed apps. Mail is running but white-listed, so it starts unchecked.
        DeviceApps.running("com.example.chat", "Chat");
        DeviceApps.running("com.example.mail", "Mail");
        DeviceApps.install("com.example.game", "Game", 0);
        BatterySettings.saveKilledApps(Collections.singletonList(new AppPackageInfo("com.example.game")));
        BatterySettings.addToWhiteList("com.example.mail"); // unchecked by the user last time

        Activity main = open(MainV2Activity.class, null);
        DeviceApps.tap(main, R.id.advanced);
        // The Advanced tap's started intent is handed to openList, so deep save opens exactly as
        // the home screen started it.
        DeepSaveActivity deep = openList(shadowOf(main).getNextStartedActivity());
        ListView list = deep.findViewById(R.id.list);
        assertEquals(Arrays.asList("Chat true", "Game true", "Mail false"), rows(list));
        // The tickers add up only the checked rows: Chat's minutes plus Game's.
        assertEquals(minutes(list, 0) + minutes(list, 1), tickers(deep));

        ((CheckBox) list.getChildAt(0).findViewById(R.id.checkbox)).performClick(); // Chat off
        // After Chat is unchecked, only Game's minutes remain in the total.
        assertEquals(minutes(list, 1), tickers(deep));
        // With the overlay already allowed, Extend skips the permission hint and shows the
        // accessibility dialog.
        ShadowSettings.setCanDrawOverlays(true);
        DeviceApps.tap(deep, R.id.extend);
        assertEquals(View.VISIBLE, deep.findViewById(R.id.dialog).getVisibility()); // accessibility is off
        DeviceApps.tap(deep, R.id.close); // go on without it
        Host.idleFor(300);
        // Kept so the overlay can still be read after deep save has finished.
        View layer = deep.layerLayout;
        assertTrue(layer.isAttachedToWindow());

        until(deep::isFinishing, 8000); // stopped, result opened, overlay gone
        Intent result = started(deep, DeepSaveResultActivity.class);
        // Game, the only app still checked, is the one recorded as killed in the background.
        assertEquals("com.example.game", shadowOf(deep.getSystemService(ActivityManager.class)).getBackgroundPackage());
        // The -1 defaults make a missing extra fail the sum; hours × 60 + minutes must equal
        // Game's row.
        assertEquals(minutes(list, 1), result.getIntExtra("saved_hours", -1) * 60 + result.getIntExtra("saved_minutes", -1));
        assertFalse(result.getBooleanExtra("no_need_clean", true));
        // The overlay counted one stopped app.
        assertEquals("1", ((TextView) layer.findViewById(R.id.stoped_count)).getText().toString());
        // Chat, unchecked this time, joins Mail in the stored white list.
        assertEquals(new HashSet<>(Arrays.asList("com.example.chat", "com.example.mail")), BatterySettings.getWhiteList());
    }

    @Test
    public void extendWithNothingCheckedIsRefused() throws Exception {
        DeviceApps.running("com.example.chat", "Chat");
        DeepSaveActivity deep = openList(null);
        ShadowSettings.setCanDrawOverlays(true);
        ((ListView) deep.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.checkbox).performClick();
        // The only row has been unchecked, so Extend has nothing to stop.
        DeviceApps.tap(deep, R.id.extend);

        assertEquals(deep.getString(R.string.deep_save_no_app_selected), ShadowToast.getTextOfLatestToast());
        // No overlay layer was created.
        assertNull(deep.layerLayout);
        assertEquals(View.GONE, deep.findViewById(R.id.dialog).getVisibility());
        // The unchecked app is still saved to the white list, even though Extend was refused.
        assertTrue(BatterySettings.getWhiteList().contains("com.example.chat"));
    }

    @Test
    public void extendAsksForTheOverlayPermissionFirst() throws Exception {
        DeviceApps.running("com.example.chat", "Chat");
        DeepSaveActivity deep = openList(null);
        // The overlay permission is not granted here, so Extend first shows the hint.
        DeviceApps.tap(deep, R.id.extend);

        // Consumes started intents up to and including the hint.
        started(deep, OverlayPermissionHintActivity.class); // over the settings page
        ShadowActivity.IntentForResult settings;
        // Skips results requested with other codes until it reaches the settings page, which is
        // requested with code 0.
        do settings = shadowOf(deep).getNextStartedActivityForResult(); while (settings.requestCode != 0);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
        assertNull(deep.layerLayout);

        ShadowSettings.setCanDrawOverlays(true); // the user allows it and comes back
        // The result is cancelled, yet the dialog appears, so the permission itself is checked
        // again on return rather than the result code.
        shadowOf(deep).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, deep.findViewById(R.id.dialog).getVisibility()); // next: accessibility
    }

    @Test
    public void killAppServiceForceStopsTheCheckedAppsOnTheirInfoPages() throws Exception {
        DeviceApps.running("com.example.chat", "Chat");
        DeviceApps.running("com.example.game", "Game");
        DeepSaveActivity deep = openList(null);
        ListView list = deep.findViewById(R.id.list);
        ShadowSettings.setCanDrawOverlays(true);
        DeviceApps.tap(deep, R.id.extend);
        // Enable, on the accessibility dialog, opens the system accessibility settings.
        DeviceApps.tap(deep, R.id.enable);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(deep).getNextStartedActivity().getAction());

        // in the accessibility settings the user turns the service on; the system binds it
        Application app = RuntimeEnvironment.getApplication();
        // Marks the service enabled under its full class name, so a check of the enabled services
        // can find it.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), "enabled_accessibility_services",
                app.getPackageName() + "/" + KillAppService.class.getName());
        ServiceController<KillAppService> bound = Robolectric.buildService(KillAppService.class).create();
        KillAppService service = bound.get();
        // onServiceConnected is protected in AccessibilityService, so it is called by reflection,
        // as the system would call it after binding.
        Method connected = android.accessibilityservice.AccessibilityService.class.getDeclaredMethod("onServiceConnected");
        connected.setAccessible(true);
        connected.invoke(service);
        // the Settings app's label, which the service reads from that app once; the host has none
        BatterySettings.setForceStopText("Force stop");
        // opened.get(0) is deep save, the only activity opened through open() in this test.
        opened.get(0).pause().resume(); // back from the settings: the overlay, then the first info page
        Host.idle();
        View layer = deep.layerLayout;

        // The first info page is Chat's, started for result with code 133.
        ShadowActivity.IntentForResult page = shadowOf(deep).getNextStartedActivityForResult();
        assertEquals(Uri.parse("package:com.example.chat"), page.intent.getData());
        assertEquals(133, page.requestCode);
        // Each call sets a new window root and sends a window-state change, so the service handles
        // the Force stop page and then its confirm dialog.
        AccessibilityNodeInfo forceStop = button(service, "FORCE STOP", true);
        AccessibilityNodeInfo ok = button(service, "OK", true); // the confirm dialog
        assertTrue(shadowOf(forceStop).getPerformedActions().contains(AccessibilityNodeInfo.ACTION_CLICK));
        assertTrue(shadowOf(ok).getPerformedActions().contains(AccessibilityNodeInfo.ACTION_CLICK));
        // Returning from the first page makes deep save start the next app's info page.
        shadowOf(deep).receiveResult(page.intent, Activity.RESULT_CANCELED, null); // the service pressed Back

        page = shadowOf(deep).getNextStartedActivityForResult();
        assertEquals(Uri.parse("package:com.example.game"), page.intent.getData());
        // A disabled Force stop button means the app is already stopped, so the service must not
        // click it.
        AccessibilityNodeInfo stopped = button(service, "FORCE STOP", false); // already stopped: nothing to press
        assertTrue(shadowOf(stopped).getPerformedActions().isEmpty());
        // Global action 1 is Back; it is performed once after each of the two pages.
        assertEquals(Arrays.asList(1, 1), shadowOf(service).getGlobalActionsPerformed()); // Back after each page
        shadowOf(deep).receiveResult(page.intent, Activity.RESULT_CANCELED, null);

        Intent result = started(deep, DeepSaveResultActivity.class);
        // With nothing unchecked, the saved time is the sum of both rows.
        assertEquals(minutes(list, 0) + minutes(list, 1),
                result.getIntExtra("saved_hours", -1) * 60 + result.getIntExtra("saved_minutes", -1));
        // Waits while the overlay counts both apps and closes.
        until(deep::isFinishing, 8000); // the overlay counts both apps and closes
        assertEquals("2", ((TextView) layer.findViewById(R.id.stoped_count)).getText().toString());
        // Unbinds the service built in this test.
        bound.unbind();
    }

    /** Accessibility on, but nothing stopped when the 10 s timeout comes: the result opens once. */
    @Test
    public void timeoutWithNothingStoppedOpensTheResultOnce() throws Exception {
        // Accessibility is marked on, but the service is never connected, so no page is handled
        // and the 10 s timeout is what ends the flow.
        DeviceApps.running("com.example.chat", "Chat");
        DeviceApps.running("com.example.game", "Game");
        DeviceApps.running("com.example.mail", "Mail");
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), "enabled_accessibility_services",
                app.getPackageName() + "/" + KillAppService.class.getName());
        DeepSaveActivity deep = openList(null);
        ShadowSettings.setCanDrawOverlays(true);
        DeviceApps.tap(deep, R.id.extend);

        // Waits 12 s, past the 10 s timeout, for the first started activity.
        until(() -> shadowOf(deep).peekNextStartedActivity() != null, 12_000);
        Thread.sleep(1000); // the counter's first tick came right after
        int results = 0;
        // Drains every started intent and counts only result screens, so exactly one must have
        // been started.
        for (Intent i; (i = shadowOf(deep).getNextStartedActivity()) != null; ) {
            if (DeepSaveResultActivity.class.getName().equals(i.getComponent().getClassName())) results++;
        }
        assertEquals(1, results);
    }

    /** The overlay shown again after its first timeout (1 s once the dialog is closed): no timer thread fails. */
    @Test
    public void overlayShownAgainStartsNoSecondCounter() throws Exception {
        // Failures on timer threads do not reach JUnit, so the default handler collects them and
        // the finally block restores it.
        List<Throwable> failed = Collections.synchronizedList(new ArrayList<>());
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failed.add(e));
        try {
            DeviceApps.running("com.example.chat", "Chat");
            DeepSaveActivity deep = openList(null);
            ShadowSettings.setCanDrawOverlays(true);
            DeviceApps.tap(deep, R.id.extend);
            DeviceApps.tap(deep, R.id.close); // go on without accessibility
            Host.idleFor(300);
            // 1.5 s is past the overlay's 1 s first timeout, so the second Extend shows the
            // overlay again.
            Thread.sleep(1500);
            DeviceApps.tap(deep, R.id.extend);
            Thread.sleep(1500);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // Any uncaught exception from a timer thread fails the test here.
        assertEquals(Collections.emptyList(), failed);
    }

    /** Cancel on the overlay before its first step: the close animation's timers end with it. */
    @Test
    public void cancelOnTheOverlayStopsItsTimers() throws Exception {
        DeviceApps.running("com.example.chat", "Chat");
        DeviceApps.running("com.example.game", "Game");
        DeepSaveActivity deep = openList(null);
        ShadowSettings.setCanDrawOverlays(true);
        DeviceApps.tap(deep, R.id.extend);
        DeviceApps.tap(deep, R.id.close);
        Host.idleFor(300);
        View layer = deep.layerLayout;
        // Cancel is pressed right after the overlay appears, before its first step.
        DeviceApps.tap(layer.findViewById(R.id.cancel)); // before the first app is stopped
        until(deep::isFinishing, 8000);

        assertFalse(layer.isAttachedToWindow());
        View cpv = layer.findViewById(R.id.cpv);
        // Timer.schedule throws IllegalStateException once the timer is cancelled. A schedule that
        // succeeds means the timer is still live, and the test fails.
        for (String name : Arrays.asList("stepTimer", "refreshTimer")) {
            Field field = cpv.getClass().getDeclaredField(name);
            field.setAccessible(true);
            try {
                ((Timer) field.get(cpv)).schedule(new TimerTask() {
                    @Override
                    public void run() {
                    }
                }, 0);
                fail(name + " still runs");
            } catch (IllegalStateException cancelled) {
            }
        }
    }

    /** A page of the Settings app with one button, as the window the service is given. */
    static AccessibilityNodeInfo button(KillAppService service, String text, boolean enabled) {
        // Builds a root with one clickable child holding the given text and enabled state, then
        // gives it to the service as the active window.
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        AccessibilityNodeInfo button = AccessibilityNodeInfo.obtain();
        button.setText(text);
        button.setClickable(true);
        button.setEnabled(enabled);
        shadowOf(root).addChild(button);
        shadowOf(service).setRootInActiveWindow(root);
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
        return button;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume; the controller is recorded
        // so close() can end it.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Opens deep save and waits for its list: loaded in the background, shown after the 2 s progress. */
    static DeepSaveActivity openList(Intent intent) throws Exception {
        // Registered before the activity is opened, so a data-set event posted during setup cannot
        // be missed.
        Loaded loaded = new Loaded();
        EventBus.getDefault().register(loaded);
        DeepSaveActivity deep = open(DeepSaveActivity.class, intent);
        // The 10 s wait's result is ignored; the 4 s idle that follows runs the 2 s progress and
        // shows the list.
        loaded.latch.await(10, TimeUnit.SECONDS);
        EventBus.getDefault().unregister(loaded);
        Host.idleFor(4000);
        return deep;
    }

    public static class Loaded {
        /**
         * Counts down once, on the first DEEP_SAVE_DATA_SET event.
         */
        final CountDownLatch latch = new CountDownLatch(1);

        @Subscribe
        public void onEvent(EventMsg msg) {
            if (msg == EventMsg.DEEP_SAVE_DATA_SET) latch.countDown();
        }
    }

    /** Lets real time pass for the app's timers while the main looper runs. */
    static void until(BooleanSupplier done, long ms) throws InterruptedException {
        // Each pass sleeps 50 ms of real time, then runs the looper's tasks for 100 ms, until done
        // holds or ms has passed; the final assert fails on timeout.
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            Host.idleFor(100);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static Intent started(Activity activity, Class<?> cls) {
        // Consumes started intents until one for cls is found; the non-matching intents before it
        // are dropped, and running out throws.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        throw new AssertionError(cls.getSimpleName() + " not started");
    }

    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row becomes its name and checkbox state, for example "Chat true".
            rows.add(((TextView) row.findViewById(R.id.name)).getText() + " "
                    + ((CheckBox) row.findViewById(R.id.checkbox)).isChecked());
        }
        return rows;
    }

    /** The row's "+N min". */
    static int minutes(ListView list, int row) {
        String text = ((TextView) list.getChildAt(row).findViewById(R.id.time)).getText().toString();
        // Strips every non-digit, so "+12 min" gives 12.
        return Integer.parseInt(text.replaceAll("\\D", ""));
    }

    /** The tickers' "+Xh YZm" in minutes. */
    static int tickers(Activity deep) {
        // Hours "1" and minute digits "0" and "5" give 1 × 60 + 5 = 65.
        String h = ((TickerView) deep.findViewById(R.id.tv_hours)).getText();
        String m = ((TickerView) deep.findViewById(R.id.tv_min1)).getText()
                + ((TickerView) deep.findViewById(R.id.tv_min2)).getText();
        return Integer.parseInt(h) * 60 + Integer.parseInt(m);
    }
}
