package qualevel.prashant.com.launcher10;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the tests do as a user would, on the screens that the app opens. */
final class Screens {

    private Screens() {
    }

    /** Installs an app with one MAIN/LAUNCHER activity named pkg + ".Main". */
    static void install(String pkg, String label) {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        packages.addActivityIfNotPresent(main).nonLocalizedLabel = label;
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
    }

    static ActivityController<MainActivity> startLauncher() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Clicks the view that shows this text, as a button is found by a user. */
    static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * Clicks the launcher's button with this text and opens the screen that it starts, as the
     * system does with its intent, stopping the launcher behind it.
     */
    static <T extends Activity> ActivityController<T> open(
            ActivityController<MainActivity> launcher, String button, Class<T> screen) {
        click(launcher.get(), button);
        launcher.pause().stop();
        Intent started = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup();
    }

    static int listColor(Activity launcher) {
        return ((ColorDrawable) ((ListView) launcher.findViewById(R.id.listView)).getBackground()).getColor();
    }

    static int backgroundResource(Activity launcher) {
        return shadowOf(launcher.findViewById(R.id.id_relative).getBackground()).getCreatedFromResId();
    }
}
