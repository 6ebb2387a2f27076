/*
 * Robolectric tests of creating and editing battery modes. Each test opens either the mode list,
 * whose rows come from the LitePal store holding four modes, or EditModeActivity directly. Changes
 * are made by tapping views and by touching the options of the dialogs those taps open. Results
 * are checked in the views, in the stored BatteryModeItem rows and in the result code the editor
 * sets.
 */
package com.soltavex.greenbattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.soltavex.greenbattery.activity.normal.EditModeActivity;
import com.soltavex.greenbattery.activity.normal.ModeListActivity;
import com.soltavex.greenbattery.data.bean.BatteryModeItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Adding and editing a battery mode from the mode list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class EditModeTest {
    /**
     * The mode list screen, rebuilt before each test; rows is its ListView of modes.
     */
    private ModeListActivity list;
    private ListView rows;

    @Before
    public void setUp() {
        list = Robolectric.buildActivity(ModeListActivity.class).setup().get();
        rows = list.findViewById(R.id.mode_list);
    }

    @Test
    public void addModeSavesTheRowAndTheListShowsIt() {
        // Rows 0 to 3 are the four stored modes, so index 4 is the Add Mode row.
        rows.getChildAt(4).performClick(); // "Add Mode"
        // The list starts the editor for a result; this intent is kept to build EditModeActivity
        // and later to hand the result back.
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        EditModeActivity edit = Robolectric.buildActivity(EditModeActivity.class, add.intent).setup().get();
        assertEquals("Custom Mode 1", text(edit, R.id.mode_name));
        DeviceApps.tap(edit, R.id.bright);
        // The fifty option of the brightness dialog; the timeout pick below works the same way.
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.rl_fifty));
        DeviceApps.tap(edit, R.id.timeout);
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.rl_1min));
        DeviceApps.tap(edit, R.id.bluetooth);
        assertEquals("50%", text(edit, R.id.tv_bright));
        assertEquals("1 minute", text(edit, R.id.tv_timeout));

        DeviceApps.tap(edit, R.id.save);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The new mode is stored after the four that were already there, so it is found under id
        // 5.
        BatteryModeItem saved = LitePal.find(BatteryModeItem.class, 5);
        assertEquals("Custom Mode 1", saved.getName());
        assertEquals(50, saved.getScreenLightness());
        // Picking a fixed level leaves automatic brightness off.
        assertFalse(saved.isAutoLightness());
        // One minute is stored in milliseconds: 60 × 1000 = 60000.
        assertEquals(60000, saved.getScreenTimeout());
        assertTrue(saved.isBluetoothOn());
        // Hands the OK result back to the list, as the system would after the editor finishes; the
        // list then reloads its rows.
        shadowOf(list).receiveResult(add.intent, Activity.RESULT_OK, null);
        Host.idle();
        // The new mode takes index 4, where the Add Mode row was.
        assertEquals("Custom Mode 1", text(rows.getChildAt(4), R.id.mode_name));
    }

    @Test
    public void emptyNameIsRefused() {
        // Starts the editor on its own, with a mode_type of 1 and no list behind it.
        EditModeActivity edit = Robolectric.buildActivity(EditModeActivity.class, new Intent().putExtra("mode_type", 1)).setup().get();
        // Clears the name field so that saving finds it empty.
        DeviceApps.tap(edit, R.id.name_delete);
        DeviceApps.tap(edit, R.id.save);
        assertEquals("Please give the mode a name", ShadowToast.getTextOfLatestToast());
        // The editor stays open and nothing is stored, so the store still holds its four modes.
        assertFalse(edit.isFinishing());
        assertEquals(4, LitePal.findAll(BatteryModeItem.class).size());
    }

    @Test
    public void backAfterEditingAsksToDiscard() {
        // The detail view in a row is its Edit button, and row 3 is Previous Settings.
        rows.getChildAt(3).findViewById(R.id.detail).performClick(); // "Edit" on Previous Settings
        ShadowActivity.IntentForResult edited = shadowOf(list).getNextStartedActivityForResult();
        // The list passes the stored id of the mode to edit, which is 4 for Previous Settings.
        assertEquals(4L, edited.intent.getLongExtra("extra_mode_edited", 0));
        EditModeActivity edit = Robolectric.buildActivity(EditModeActivity.class, edited.intent).setup().get();
        assertEquals("Previous Settings", text(edit, R.id.mode_name));
        // Keeps the stored Wi-Fi state from before the tap, to check that discarding left it
        // untouched.
        boolean wifi = LitePal.find(BatteryModeItem.class, 4).isWifiOn();
        DeviceApps.tap(edit, R.id.wifi);

        // After a change, Back asks first instead of finishing at once.
        edit.onBackPressed();
        Dialog discard = ShadowDialog.getLatestDialog();
        assertTrue(discard.isShowing());
        // alert_button_text_fix is the discard button: the editor finishes with RESULT_CANCELED
        // and saves nothing.
        discard.findViewById(R.id.alert_button_text_fix).performClick();
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
        assertEquals(wifi, LitePal.find(BatteryModeItem.class, 4).isWifiOn());
    }

    @Test
    public void aTakenBackPressSelectsNoOption() {
        EditModeActivity edit = Robolectric.buildActivity(EditModeActivity.class, new Intent().putExtra("mode_type", 1)).setup().get();
        String bright = text(edit, R.id.tv_bright);
        DeviceApps.tap(edit, R.id.bright);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View option = dialog.findViewById(R.id.rl_ten);
        // Runs pending looper work so the dialog is set up before the touches.
        Host.idle();
        // A press at (1, 1) inside the option, followed 10 ms later by a cancel instead of a
        // release.
        option.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        option.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_CANCEL, 1, 1, 0)); // the parent took the gesture
        // A cancelled gesture leaves the option unchecked, the dialog open and the brightness text
        // as it was.
        assertFalse(((CheckBox) option.findViewById(R.id.checkbox)).isChecked());
        assertTrue(dialog.isShowing());
        assertEquals(bright, text(edit, R.id.tv_bright));
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Reads the text of the view with this id under parent; that view must be a TextView or the
     * cast fails.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A finger's press and release on the middle of the view (the dialogs' options react to touch). */
    private static void touch(View view) {
        // Runs pending layout and posted work first, so the view has its final position and size.
        Host.idle();
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Aims at the centre in screen coordinates: a view at (20, 300) that is 320 wide and 48
        // high is touched at (180, 324).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // The release comes 10 ms after the press at the same point, which reads as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }
}
