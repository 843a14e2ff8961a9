/*
 * Pairs a drawable resource id with a display name, one per picture row.
 */
package qualevel.prashant.com.launcher10;

public class User2 {
    int drawable;
    String name;

    public User2(int drawable, String name) {
        this.drawable = drawable;
        this.name = name;
    }
}
