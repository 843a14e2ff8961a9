package qualevel.prashant.com.launcher10;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The about screen opened by MainActivity.openAbout: a picture and the app's name.
 */
public class ImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
    }
}
