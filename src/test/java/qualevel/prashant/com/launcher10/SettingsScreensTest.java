/*
 * Robolectric tests for the screens the launcher opens: the color screen MyPreference, the picture
 * screen MySetting, MyWallpaper and the about screen ImageActivity. Most tests open a screen
 * through Screens.open from a running launcher, which stops the launcher behind it. They then move
 * controls and press Save or Cancel, check the "launcher10" preferences and the toast, and resume
 * the launcher with comeBack to see the saved look. Other tests build a screen alone, with
 * preferences seeded first.
 */
package qualevel.prashant.com.launcher10;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private final SharedPreferences sp =
            RuntimeEnvironment.getApplication().getSharedPreferences("launcher10", Context.MODE_PRIVATE);

    /**
     * The resource id the shown drawable was made from, read through its shadow.
     */
    private static int shownResource(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Back on the launcher after a settings screen closed. */
    private static MainActivity comeBack(ActivityController<MainActivity> launcher) {
        // Resumes from the stopped state that Screens.open leaves, then runs posted work so the
        // rebuild is done before the checks.
        launcher.restart().start().resume();
        ShadowLooper.idleMainLooper();
        return launcher.get();
    }

    @Test
    public void colorBarsShowTheColorAndSaveReachesTheLauncher() {
        ActivityController<MainActivity> launcher = Screens.startLauncher();
        MyPreference screen = Screens.open(launcher, "Color", MyPreference.class).get();
        SeekBar red = screen.findViewById(R.id.seekBar2);
        TextView hex = screen.findViewById(R.id.textView3);

        // With nothing saved the bars start at the defaults: red 0x0e (14) and alpha 200.
        assertEquals(0x0e, red.getProgress());
        assertEquals(200, ((SeekBar) screen.findViewById(R.id.seekBar5)).getProgress());
        // Each channel is printed in hex without padding: alpha 200 gives "c8", red 0x0e gives
        // "e", then "24" and "3c", so the text is "c8e243c".
        assertEquals("c8e243c", hex.getText().toString());
        red.setProgress(255);
        assertEquals(Color.argb(200, 255, 0x24, 0x3c),
                ((ColorDrawable) screen.findViewById(R.id.bt_indicator).getBackground()).getColor());
        // Red at 255 gives "ff", so the text becomes "c8ff243c", and the swatch shows the new
        // color before anything is saved.
        assertEquals("c8ff243c", hex.getText().toString());
        ((CheckBox) screen.findViewById(R.id.checkBox)).setChecked(false);

        // Save stores the bars and the clock checkbox, sets "changed", closes the screen and
        // toasts.
        Screens.click(screen, "Save");
        assertEquals(255, sp.getInt("red", 0));
        assertFalse(sp.getBoolean("time", true));
        assertTrue(sp.getBoolean("changed", false));
        assertTrue(screen.isFinishing());
        assertEquals("Saved..", ShadowToast.getTextOfLatestToast());

        MainActivity home = comeBack(launcher);
        assertEquals(Color.argb(200, 255, 0x24, 0x3c), Screens.listColor(home));
        assertEquals(Color.argb(200, 255, 0x24, 0x3c),
                ((ColorDrawable) home.findViewById(R.id.linearLayout).getBackground()).getColor());
        // The cleared checkbox hides the clock on the launcher.
        assertEquals(View.GONE, home.findViewById(R.id.textClock).getVisibility());
    }

    @Test
    public void colorCancelKeepsTheSavedColors() {
        // Seeded values let the test see that the screen loads them and that Cancel leaves them
        // alone.
        sp.edit().putInt("red", 7).putBoolean("time", false).commit();
        MyPreference screen = Robolectric.buildActivity(MyPreference.class).setup().get();
        // The checkbox starts from the saved "time" value.
        assertFalse(((CheckBox) screen.findViewById(R.id.checkBox)).isChecked());

        ((SeekBar) screen.findViewById(R.id.seekBar2)).setProgress(255);
        ((CheckBox) screen.findViewById(R.id.checkBox)).setChecked(true);
        Screens.click(screen, "Cancel");

        assertEquals(7, sp.getInt("red", 0));
        assertFalse(sp.getBoolean("time", true));
        // Cancel also leaves "changed" unset.
        assertFalse(sp.getBoolean("changed", true));
        assertTrue(screen.isFinishing());
        assertEquals("Action Canceled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pictureListPreviewsAndSaveReachesTheLauncher() {
        // A saved position of 3 with "inbuilt" false: the screen still previews position 3.
        sp.edit().putInt("position", 3).putBoolean("inbuilt", false).commit();
        ActivityController<MainActivity> launcher = Screens.startLauncher();
        MySetting screen = Screens.open(launcher, "Wallpaper", MySetting.class).get();
        ListView pictures = screen.findViewById(R.id.listView2);
        ImageView preview = screen.findViewById(R.id.imageView);

        // The list holds 15 pictures, positions 0 to 14.
        assertEquals(15, pictures.getCount());
        View row = pictures.getChildAt(1);
        assertEquals("Picture 1", ((TextView) row.findViewById(R.id.myname)).getText().toString());
        // Each row shows a thumbnail resource beside its name.
        assertEquals(R.drawable.tmy_img7, shownResource(row.findViewById(R.id.preview)));
        assertEquals("Picture 14", ((User2) pictures.getItemAtPosition(14)).name);
        assertEquals(R.drawable.my_img12, shownResource(preview));

        // Tapping position 4 moves the preview to my_img14 at once.
        pictures.performItemClick(pictures.getChildAt(4), 4, 4);
        assertEquals(R.drawable.my_img14, shownResource(preview));
        Screens.click(screen, "Save");
        // Save stores the position, switches back to the inbuilt picture and stores its resource
        // id under "wallpaper".
        assertEquals(4, sp.getInt("position", 0));
        assertTrue(sp.getBoolean("inbuilt", false));
        assertEquals(R.drawable.my_img14, sp.getInt("wallpaper", 0));
        assertTrue(screen.isFinishing());
        assertEquals("Setting Saved..", ShadowToast.getTextOfLatestToast());

        assertEquals(R.drawable.my_img14, Screens.backgroundResource(comeBack(launcher)));

        // Saving again without a tap keeps the picture that the screen shows as chosen.
        Screens.click(Robolectric.buildActivity(MySetting.class).setup().get(), "Save");
        // A new screen starts at the saved position 4, so saving it without a tap keeps position 4
        // and my_img14.
        assertEquals(4, sp.getInt("position", 0));
        assertEquals(R.drawable.my_img14, sp.getInt("wallpaper", 0));
    }

    @Test
    public void pictureCancelStoresNothing() {
        MySetting screen = Robolectric.buildActivity(MySetting.class).setup().get();
        ListView pictures = screen.findViewById(R.id.listView2);

        // A tap changes only the preview; nothing is stored before Save.
        pictures.performItemClick(pictures.getChildAt(2), 2, 2);
        Screens.click(screen, "Cancel");

        assertFalse(sp.contains("position"));
        assertFalse(sp.contains("wallpaper"));
        assertTrue(screen.isFinishing());
        assertEquals("Action Canceled..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wallpaperViewerOpensWithItsEmptySpinner() {
        MyWallpaper screen = Robolectric.buildActivity(MyWallpaper.class).setup().get();
        Spinner spinner = screen.findViewById(R.id.spinner2);
        assertNotNull(spinner);
        // The spinner is laid out but never given an adapter.
        assertNull(spinner.getAdapter());
    }

    @Test
    public void aboutScreenShowsPictureAndName() {
        ActivityController<MainActivity> launcher = Screens.startLauncher();
        ImageActivity about = Screens.open(launcher, "About", ImageActivity.class).get();

        // The content view's first child is the page; its first child is the picture and its
        // second the app's name.
        ViewGroup page = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(((ImageView) page.getChildAt(0)).getDrawable());
        assertEquals("Launcher10", ((TextView) page.getChildAt(1)).getText().toString());
    }
}
