/*
 * Shows the my_wallpaper layout and keeps a reference to its spinner; no listener or data is
 * attached to it here.
 */
package qualevel.prashant.com.launcher10;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Spinner;

public class MyWallpaper extends AppCompatActivity {

    Spinner spinner;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_wallpaper);
        spinner=findViewById(R.id.spinner2);
    }
}
