/*
 * Lets the user pick the launcher's list and bar color with four seek bars (red, green, blue,
 * alpha) and toggle the clock, previewing the color live. The screen reads and writes the same
 * private "launcher10" preferences as MainActivity, under the keys alpha, red, green, blue and
 * time. setColors loads the saved values into the bars before any listener is attached, and each
 * listener then refreshes the preview. savePref stores the bar positions and leaves. cancelPref
 * leaves without touching the colors. MainActivity picks up the result when it is recreated on
 * return.
 */
package qualevel.prashant.com.launcher10;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

public class MyPreference extends AppCompatActivity {

    /**
     * In this Activity Setting of the launcher  will handled.
     * seek1,seek2,seek3 for the RGB color settings, seek4 for the alpha
     * indicator shows the color which you selected
     * txt shows the Hex-CODE of the color
     * editor is used to input value in SharedPreference,sp.
     */

    SeekBar seek1, seek2, seek3,seek4;
    CheckBox check;
    Button indicator;
    TextView txt;
    /**
     * Working copy used only for the preview; savePref reads the bars, not these fields.
     */
    int red, blue, green , alpha;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_preference);
        sp = getSharedPreferences("launcher10", MODE_PRIVATE);




        blue = 0;
        green = 0;
        red = 0;
        // These starting values are replaced by the bar positions as soon as any bar moves.
        alpha=255;

        indicator = findViewById(R.id.bt_indicator);
        check = findViewById(R.id.checkBox);
        seek1 = findViewById(R.id.seekBar2);
        seek2 = findViewById(R.id.seekBar3);
        seek3 = findViewById(R.id.seekBar4);
        seek4 = findViewById(R.id.seekBar5);
        txt =findViewById(R.id.textView3);
        // Runs before the listeners are attached, so the setProgress calls inside it do not
        // trigger showIndicator.
        setColors();

        // Mirrors the saved "time" flag, which defaults to true exactly as in MainActivity.
        if(sp.getBoolean("time",true)){

            check.setChecked(true);
        }else {

            check.setChecked(false);
        }




        seek1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each listener takes its own bar's value from progress and re-reads the other
                // three bars. The preview therefore always reflects all four current positions,
                // even though the fields start at 0, 0, 0 and 255.
                red=progress;
                green= seek2.getProgress();
                blue=seek3.getProgress();
                alpha=seek4.getProgress();

                showIndicator();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seek2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                green=progress;
                red=seek1.getProgress();
                blue=seek3.getProgress();
                alpha=seek4.getProgress();
                showIndicator();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seek3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                blue=progress;
                green=seek2.getProgress();
                red=seek1.getProgress();
                alpha=seek4.getProgress();

                showIndicator();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seek4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                alpha=progress;
                green=seek2.getProgress();
                blue=seek3.getProgress();
                red=seek1.getProgress();

                showIndicator();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void setColors() {

        // These locals shadow the fields, so loading here leaves the fields untouched. The
        // defaults match MainActivity: argb(200, 14, 36, 60).
        int alpha = sp.getInt("alpha", 200);
        int red=sp.getInt("red",0x0e);
        int green=sp.getInt("green",0x24);
        int blue=sp.getInt("blue",0x3c);

        seek1.setProgress(red);
        seek2.setProgress(green);
        seek3.setProgress(blue);
        seek4.setProgress(alpha);

        indicator.setBackgroundColor(Color.argb(alpha,red,green,blue));

        // The hex text joins the four components in ARGB order.
        txt.setText(Integer.toHexString(alpha)+Integer.toHexString(red)+Integer.toHexString(green)+Integer.toHexString(blue));

    }


   public void showIndicator(){
        indicator.setBackgroundColor(Color.argb(alpha,red,green,blue));
        txt.setText(Integer.toHexString(alpha)+Integer.toHexString(red)+Integer.toHexString(green)+Integer.toHexString(blue));
    }

    public void savePref(View v){
       editor = sp.edit();
        // The checkbox state is written as the "time" flag that MainActivity reads to show or hide
        // the clock.
        if(check.isChecked()) {
            editor.putBoolean("time", true);
        } else{
           editor.putBoolean("time",false);
        }


            // Values are read straight from the bars, so the saved color always equals what the
            // bars show, whatever the fields hold.
            editor.putInt("alpha",seek4.getProgress());
            editor.putInt("red", seek1.getProgress());
            editor.putInt("green", seek2.getProgress());
            editor.putInt("blue", seek3.getProgress());

        // The changed flag is true after a save and false after a cancel.
        editor.putBoolean("changed",true);

        // apply writes to disk in the background, but the in-memory values update at once.
        // MainActivity reads the same preferences file when it recreates, so it sees the new
        // values.
        editor.apply();
        // Finishes this screen and returns to MainActivity, whose onRestart recreates it with the
        // new values.
        onBackPressed();
        Toast.makeText(this,"Saved..",Toast.LENGTH_LONG).show();

    }

    public void cancelPref(View v){
        editor = sp.edit();

        // Only the changed flag is written. The colors and time flag saved earlier stay as they
        // were, and any bar moves are discarded.
        editor.putBoolean("changed",false);

        editor.apply();
        onBackPressed();
        Toast.makeText(this,"Action Canceled",Toast.LENGTH_LONG).show();

    }


}
