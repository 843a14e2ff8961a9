/*
 * Holds an icon drawable and a text label together as one entry.
 */
package qualevel.prashant.com.launcher10;

import android.graphics.drawable.Drawable;

public class User {
    public Drawable icon;
    public String label;
    public User(Drawable icon,String label)
    {
        this.icon=icon;
        this.label=label;
    }
}
