/*
 * Robolectric tests that drive MainActivity as a user would and check the intents it starts, the
 * toasts it shows and the look it applies. Each test installs fake apps with Screens.install,
 * starts the launcher, then clicks rows, buttons and menus or sends broadcasts. Broadcasts reach
 * the activity only after ShadowLooper.idleMainLooper runs the main looper. The field sp is used
 * to seed settings before a rebuild or to read what a broadcast stored.
 */
package qualevel.prashant.com.launcher10;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The preferences file named "launcher10": tests write keys such as "red" and "time" here and
     * read "inbuilt" back, so it must match the name the launcher uses.
     */
    private final SharedPreferences sp =
            RuntimeEnvironment.getApplication().getSharedPreferences("launcher10", Context.MODE_PRIVATE);

    private static ListView list(Activity launcher) {
        return launcher.findViewById(R.id.listView);
    }

    /**
     * Walks every adapter position in order, casts each item to User and asserts it has an icon,
     * so comparing the returned labels with a list checks both contents and sort order.
     */
    private static List<String> rows(Activity launcher) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list(launcher).getCount(); i++) {
            User user = (User) list(launcher).getItemAtPosition(i);
            assertNotNull(user.icon);
            labels.add(user.label);
        }
        return labels;
    }

    /**
     * Takes the next intent the activity asked to start off the shadow's queue; it is null when
     * nothing was started, which several tests assert to prove a tap did nothing.
     */
    private static Intent nextStarted(Activity launcher) {
        return shadowOf(launcher).getNextStartedActivity();
    }

    /** Long-presses a row and picks an item of the context menu that opens. */
    private static void longPressAndPick(Activity launcher, int row, String item) {
        // The child index stands for the row only while the list is not scrolled, which holds for
        // the few apps these tests install.
        list(launcher).getChildAt(row).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        for (int i = 0; i < items.getCount(); i++) {
            // Matches menu items by their text and clicks every item with that text.
            if (item.equals(items.getItemAtPosition(i).toString())) {
                items.performItemClick(null, i, i);
            }
        }
    }

    @Test
    public void homeScreenShowsAppsSortedByLabelWithDefaultLook() {
        Screens.install("com.c", "cherry");
        Screens.install("com.b", "banana");
        // Installed out of order and mixed in case to show the sorting.
        Screens.install("com.a", "Apple");
        // An app whose launcher entry has a label of its own, apart from its activity's.
        ResolveInfo mail = new ResolveInfo();
        // The entry's own label "Mail" is what the row must show, not the activity's "Inbox".
        mail.nonLocalizedLabel = "Mail";
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.nonLocalizedLabel = "Inbox";
        mail.activityInfo.applicationInfo = new ApplicationInfo();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), mail);
        MainActivity launcher = Screens.startLauncher().get();

        // The order is case-sensitive: "Apple" (A=65) < "Launcher10" (L=76) < "Mail" (M=77) <
        // "banana" (b=98) < "cherry". The launcher lists itself as "Launcher10".
        assertEquals(Arrays.asList("Apple", "Launcher10", "Mail", "banana", "cherry"), rows(launcher));
        // The default list color when no preferences are saved: alpha 200 over red 0x0e, green
        // 0x24, blue 0x3c.
        int color = Color.argb(200, 0x0e, 0x24, 0x3c);
        assertEquals(color, Screens.listColor(launcher));
        assertEquals(color, ((ColorDrawable) launcher.findViewById(R.id.linearLayout).getBackground()).getColor());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.textClock).getVisibility());
        assertEquals(R.drawable.my_img1, Screens.backgroundResource(launcher));
    }

    @Test
    public void tappingRowStartsThatAppOrTellsWhyNot() {
        Screens.install("com.b", "banana");
        // Two apps share one label, so their order is not fixed; the started components are
        // compared as a set.
        Screens.install("com.d", "banana");
        MainActivity launcher = Screens.startLauncher().get();

        List<String> started = new ArrayList<>();
        // Rows 1 and 2, since row 0 is "Launcher10", which sorts before "banana".
        for (int row = 1; row <= 2; row++) {
            list(launcher).performItemClick(list(launcher).getChildAt(row), row, row);
            started.add(nextStarted(launcher).getComponent().flattenToString());
        }
        assertEquals(new HashSet<>(Arrays.asList("com.b/com.b.Main", "com.d/com.d.Main")), new HashSet<>(started));

        // Removes the package that row 1 started; with no broadcast the list is not rebuilt, so
        // row 1 still names the missing app.
        shadowOf(launcher.getPackageManager()).removePackage(started.get(0).split("/")[0]);
        list(launcher).performItemClick(list(launcher).getChildAt(1), 1, 1);
        assertNull(nextStarted(launcher));
        // Only the prefix is fixed, so only the prefix is checked.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error opening file "));
    }

    @Test
    public void contextMenuOpensAppInfoAndUninstallsWithEachResult() {
        Screens.install("com.b", "banana");
        MainActivity launcher = Screens.startLauncher().get();

        // Row 1 is "banana"; row 0 is the launcher itself.
        longPressAndPick(launcher, 1, "App info");
        Intent info = nextStarted(launcher);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals(Uri.parse("package:com.b"), info.getData());
        assertEquals("Opening App Info ", ShadowToast.getTextOfLatestToast());

        // Each result code the uninstaller can send back is paired with the toast the launcher
        // must show for it.
        int[] results = {Activity.RESULT_OK, Activity.RESULT_CANCELED, Activity.RESULT_FIRST_USER};
        String[] toasts = {"Uninstall Finished", "Action Cancelled", "Fail to uninstall app"};
        for (int i = 0; i < results.length; i++) {
            longPressAndPick(launcher, 1, "Uninstall");
            Intent uninstall = nextStarted(launcher);
            assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
            assertEquals(Uri.parse("package:com.b"), uninstall.getData());
            assertTrue(uninstall.getBooleanExtra(Intent.EXTRA_RETURN_RESULT, false));
            // Delivers the result to the launcher as if the uninstaller had finished; the
            // EXTRA_RETURN_RESULT flag checked above is what makes the uninstaller send one.
            shadowOf(launcher).receiveResult(uninstall, results[i], null);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void contextMenuDoesNothingBeforeARowIsLongPressed() {
        Screens.install("com.b", "banana");
        MainActivity launcher = Screens.startLauncher().get();

        // A long press on the list, not through a row's listener, leaves longPos at -1.
        list(launcher).performLongClick();
        // Picks both menu items; neither may start anything or toast.
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, 0, 0);
        menu.getListView().performItemClick(null, 1, 1);

        assertNull(nextStarted(launcher));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void packageBroadcastRebuildsTheList() {
        Screens.install("com.b", "banana");
        ActivityController<MainActivity> controller = Screens.startLauncher();
        // Counts receivers before the rebuild so the count afterwards shows the old screen let its
        // receivers go.
        int receivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();

        Screens.install("com.c", "cherry");
        // "com.c" is installed before the broadcast, so the rebuilt list finds it.
        controller.get().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.c")));
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("Launcher10", "banana", "cherry"), rows(controller.get()));
        assertEquals("Package changed", ShadowToast.getTextOfLatestToast());
        // The screen that was rebuilt no longer listens for packages, batteries or wallpapers.
        assertEquals(receivers, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
    }

    @Test
    public void batteryBroadcastShowsPercentageAndIgnoresZero() {
        MainActivity launcher = Screens.startLauncher().get();
        // The text view that shows the battery level.
        TextView power = launcher.findViewById(R.id.textView4);

        launcher.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));
        ShadowLooper.idleMainLooper();
        assertEquals("45%", power.getText().toString());

        launcher.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 0).putExtra(BatteryManager.EXTRA_SCALE, 100));
        ShadowLooper.idleMainLooper();
        // A level of 0 is ignored and the last percentage stays.
        assertEquals("45%", power.getText().toString());
    }

    @Test
    public void wallpaperBroadcastSwitchesToSystemWallpaperForGood() {
        ActivityController<MainActivity> controller = Screens.startLauncher();

        controller.get().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        ShadowLooper.idleMainLooper();
        // The default true lets false prove that the broadcast wrote the key.
        assertFalse(sp.getBoolean("inbuilt", true));
        // Robolectric's system wallpaper is no drawable at all.
        assertNull(controller.get().findViewById(R.id.id_relative).getBackground());

        // The recreated activity reads "inbuilt" again and keeps the system wallpaper.
        controller.recreate();
        assertNull(controller.get().findViewById(R.id.id_relative).getBackground());
    }

    @Test
    public void searchBoxSearchesTheWebOrAsksForWords() {
        MainActivity launcher = Screens.startLauncher().get();
        EditText search = launcher.findViewById(R.id.id_search);

        search.setText("home screen");
        search.onEditorAction(KeyEvent.KEYCODE_ENTER);
        Intent web = nextStarted(launcher);
        assertEquals(Intent.ACTION_WEB_SEARCH, web.getAction());
        assertEquals("home screen", web.getStringExtra(SearchManager.QUERY));
        // The box is cleared after a search, so the second Enter below finds it empty.
        assertEquals("", search.getText().toString());

        search.onEditorAction(KeyEvent.KEYCODE_ENTER);
        assertNull(nextStarted(launcher));
        // An empty box starts nothing and asks for words instead.
        assertEquals("Enter search keyword", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startButtonTogglesListAndBackOnlyHidesIt() {
        MainActivity launcher = Screens.startLauncher().get();
        View start = launcher.findViewById(R.id.btn_start);

        // Each click flips the list between GONE and VISIBLE.
        start.performClick();
        assertEquals(View.GONE, list(launcher).getVisibility());
        start.performClick();
        assertEquals(View.VISIBLE, list(launcher).getVisibility());

        // Back is pressed twice as a down and up pair; both times the list ends up hidden and the
        // activity does not finish, so Back never leaves the launcher.
        for (int i = 0; i < 2; i++) {
            launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertEquals(View.GONE, list(launcher).getVisibility());
            assertFalse(launcher.isFinishing());
        }
    }

    @Test
    public void shortcutsStartPicturesBrowserSettingsDialerAndContacts() {
        // Installs a package named "com.android.settings" with a launcher activity, so the
        // settings shortcut has a component to start.
        Screens.install("com.android.settings", "Settings");
        MainActivity launcher = Screens.startLauncher().get();

        launcher.findViewById(R.id.short_1).performClick();
        Intent pictures = nextStarted(launcher);
        assertEquals(Intent.ACTION_VIEW, pictures.getAction());
        assertEquals("image/*", pictures.getType());

        launcher.findViewById(R.id.short_2).performClick();
        assertEquals(Uri.parse("http://www.yahoo.com"), nextStarted(launcher).getData());

        launcher.findViewById(R.id.short_4).performClick();
        assertEquals("com.android.settings", nextStarted(launcher).getComponent().getPackageName());

        launcher.findViewById(R.id.imageView2).performClick();
        assertEquals(Intent.ACTION_DIAL, nextStarted(launcher).getAction());

        launcher.findViewById(R.id.imageView3).performClick();
        assertEquals("vnd.android.cursor.dir/contact", nextStarted(launcher).getType());
    }

    @Test
    public void buttonsOpenSettingsWallpapersAboutAndVideos() {
        MainActivity launcher = Screens.startLauncher().get();
        String[] buttons = {"Color", "Wallpaper", "About"};
        Class<?>[] screens = {MyPreference.class, MySetting.class, ImageActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // Buttons are found by their text, as a user would find them.
            Screens.click(launcher, buttons[i]);
            assertEquals(screens[i].getName(), nextStarted(launcher).getComponent().getClassName());
        }

        Screens.click(launcher, "Video");
        Intent video = nextStarted(launcher);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("video/*", video.getType());
    }

    @Test
    public void optionsMenuAsksForTheHomeScreen() {
        MainActivity launcher = Screens.startLauncher().get();

        shadowOf(launcher).clickMenuItem(R.id.item_wallpaper);
        Intent home = nextStarted(launcher);
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // The home chooser is started in a new task.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void comingBackRebuildsWithSavedSettings() {
        ActivityController<MainActivity> controller = Screens.startLauncher();

        // Saved while the launcher is running, so only the rebuild on coming back can show them.
        sp.edit().putInt("red", 255).putBoolean("time", false).commit();
        // The lifecycle a launcher goes through when another screen covers it and then closes.
        controller.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();

        // Red changes to 255 while alpha, green and blue keep their defaults.
        assertEquals(Color.argb(200, 255, 0x24, 0x3c), Screens.listColor(controller.get()));
        assertEquals(View.GONE, controller.get().findViewById(R.id.textClock).getVisibility());
    }
}
