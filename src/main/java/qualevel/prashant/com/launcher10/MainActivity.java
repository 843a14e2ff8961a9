/*
 * Builds the launcher's home screen. It queries every launcher activity, sorts them by label into
 * a list, and wires taps to launch an app and long presses to an app-info or uninstall menu. List
 * and bar colors, clock visibility and the background choice come from the private "launcher10"
 * preferences, which MyPreference writes. Package changes and every return to the activity
 * recreate it, so the list and settings are rebuilt. Battery and wallpaper broadcasts update the
 * percentage text and the background in place. pkg is filled in the same order as the adapter and
 * maps each row back to its package for every row action.
 */
package qualevel.prashant.com.launcher10;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends AppCompatActivity  {


    /**
     * Main Activity Of The Application
     * contains the app list, search box, clock, battery indicator and SharedPreferences
     * longPos is the row position of the long-pressed list item
     */
    ArrayList<User> arrayList;
    MyAdapter adapter;
    ListView listV;
    PackageManager manager;
    Intent intent;
    List<ResolveInfo> list;
    /**
     * Resolve entries rearranged to follow the sorted label order, one entry per position in sort.
     */
    ResolveInfo infos[];
    /**
     * Alphabetically sorted labels; this order becomes the row order of the list.
     */
    String sort[];
    /**
     * Package name for each adapter row. Index i matches row i because both are filled in the same
     * loop, so the click, info and uninstall handlers can index it by row position.
     */
    String pkg[];
    ProgressDialog progress;
    int red,green,blue,alpha;
    /**
     * Stays -1 until the first long press; appInfo and uninstallApp do nothing while it is -1.
     */
    int longPos = -1;
    SharedPreferences sp;
    String col;
    ImageView start;
    EditText search;
    TextClock date;
    TextView power;
    String path = "fonts/Clockopia.ttf";
    DisplayMetrics display;
    int width,height;
    int bgImg=R.drawable.my_img1;
    WallpaperManager wManager;
    SharedPreferences.Editor editor;
    BroadcastReceiver receiver, battery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final RelativeLayout rel = findViewById(R.id.id_relative);
        wManager = WallpaperManager.getInstance(this);
        sp = getSharedPreferences("launcher10", MODE_PRIVATE);

        power=findViewById(R.id.textView4);

        alpha=255;red=0;green=0;blue=0;

        // Missing keys fall back to the same defaults that MyPreference.setColors shows, so both
        // screens agree before anything has been saved.
        alpha = sp.getInt("alpha", 200);
        red=sp.getInt("red",0x0e);
        green=sp.getInt("green",0x24);
        blue=sp.getInt("blue",0x3c);
        // Drawable resource id of the bundled background, applied only while the "inbuilt" flag is
        // true.
        bgImg=sp.getInt("wallpaper", R.drawable.my_img1);

        date=findViewById(R.id.textClock);
        search=findViewById(R.id.id_search);

        // The action id given here is KEYCODE_ENTER, which is the value the editor-action listener
        // below compares actionId against; the two must stay equal.
        search.setImeActionLabel("Search", KeyEvent.KEYCODE_ENTER);

        Typeface tf = Typeface.createFromAsset(getAssets(), path);
        date.setTypeface(tf);



        col=sp.getString("color", "#355b94");
        col = col.replace("#", "#"+sp.getString("hex", "ff"));


            progress = new ProgressDialog(this);
            progress.setMessage("Wait...");
            progress.setIndeterminate(true);
            progress.setCancelable(false);
            progress.show();

            display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);

        width = display.widthPixels;
        height = display.heightPixels;


            start = findViewById(R.id.btn_start);


            arrayList = new ArrayList<>();

            adapter = new MyAdapter(this, arrayList);

            listV = findViewById(R.id.listView);

            // The list takes three quarters of each screen dimension: a width of 1080 gives
            // 540 + 270 = 810.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width/2+width/4,height/2+height/4);

            listV.setLayoutParams(params);

            listV.setAdapter(adapter);


            // Matching MAIN plus LAUNCHER returns every activity that declares itself as an app
            // entry point, which is what a home screen lists.
            manager = getPackageManager();
            intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            list = manager.queryIntentActivities(intent, 0);

            infos = new ResolveInfo[list.size()];
            sort = new String[infos.length];
            pkg = new String[infos.length];

            for (int i = 0; i < infos.length; i++) {
                sort[i] = list.get(i).loadLabel(manager).toString();
            }

            Arrays.sort(sort);

            // For each sorted label the last matching entry in list order that no earlier label
            // took wins, so two apps with the same label each get their own row.
            for (int i = 0; i < sort.length; i++) {
                for (int j = 0; j < sort.length; j++) {
                    if (sort[i].equals(list.get(j).loadLabel(manager).toString()) && !Arrays.asList(infos).contains(list.get(j))) {
                        infos[i] = list.get(j);
                    }
                }
            }

            // Rows are added in sorted order, and pkg[i] is recorded in the same iteration, which
            // keeps the row-to-package mapping aligned.
            adapter.clear();

            for (int i = 0; i < infos.length; i++) {

                pkg[i] = infos[i].activityInfo.packageName;
                adapter.add(new User(infos[i].loadIcon(manager), infos[i].loadLabel(manager).toString()));
                adapter.notifyDataSetChanged();

            }

            listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Uses the package's default launch intent rather than the exact resolved
                        // activity; any exception from starting it is shown as a toast instead of
                        // crashing the launcher.
                        Intent intent = getPackageManager().getLaunchIntentForPackage(pkg[position]);
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Error opening file " + e.toString(), Toast.LENGTH_LONG).show();
                    }
                }
            });

            listV.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row is stored before the menu opens because onContextItemSelected
                    // receives only the menu item, not the row. Returning true consumes the press.
                    longPos=position;
                    openContextMenu(listV);
                    return true;
                }
            });

        registerForContextMenu(listV);

        // Package added, install or removed broadcasts rebuild the whole activity, which
        // re-queries and re-sorts the apps so the list and pkg match the installed set.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                    recreate();
                    Toast.makeText(getApplicationContext(), "Package changed", Toast.LENGTH_LONG).show();

            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_INSTALL);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // These broadcasts carry a package: URI, and a filter without a matching data scheme would
        // match none of them.
        filter.addDataScheme("package");
        registerReceiver(receiver, filter);




        // inbuilt defaults to true, so a fresh install shows the bundled image. It becomes false
        // once a wallpaper-changed broadcast arrives below.
        if(!sp.getBoolean("inbuilt",true)){
             rel.setBackground(wManager.getFastDrawable());
        }else {
            rel.setBackgroundResource(bgImg);
        }


          battery= new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

                        // Both extras default to -1 when absent, and a level of 0 is also skipped,
                        // leaving the previous text. Integer division truncates: level 37 with
                        // scale 50 gives 3700 / 50 = 74%.
                        if (level > 0 && scale > 0) {
                            int total = (level * 100) / scale;
                            power.setText(total + "%");

                        }
                    } else if (intent.getAction().equals(Intent.ACTION_WALLPAPER_CHANGED)) {
                        RelativeLayout rel = findViewById(R.id.id_relative);
                        rel.setBackground(wManager.getFastDrawable());
                        editor = sp.edit();

                            editor.putBoolean("inbuilt", false);

                            editor.commit();

                    }
                }
            };

            IntentFilter filter2 = new IntentFilter();
            filter2.addAction(Intent.ACTION_BATTERY_CHANGED);
            filter2.addAction(Intent.ACTION_WALLPAPER_CHANGED);
            registerReceiver(battery,filter2);

        // The list and the top bar share the saved ARGB components; with the defaults this is
        // argb(200, 14, 36, 60).
        listV.setBackgroundColor(Color.argb(alpha,red,green,blue));
        LinearLayout lnr = findViewById(R.id.linearLayout);
        lnr.setBackgroundColor(Color.argb(alpha,red,green,blue));
        // time defaults to true; the checkbox in MyPreference writes it.
        if(sp.getBoolean("time",true)){
            date.setVisibility(View.VISIBLE);
        }else {
            date.setVisibility(View.GONE);
        }


        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
               boolean handled = false;
                // Only the custom Enter action is handled, and other actions return false so the
                // system processes them. Empty text shows a hint but still counts as handled.
                if(actionId==KeyEvent.KEYCODE_ENTER){
                    String str = search.getText().toString();
                    if(!str.isEmpty()) {
                        Intent searchIntent = new Intent(Intent.ACTION_WEB_SEARCH);
                        searchIntent.putExtra(SearchManager.QUERY, str);
                        startActivity(searchIntent);
                        search.setText("");
                    } else{
                        Toast.makeText(getApplicationContext(),"Enter search keyword", Toast.LENGTH_LONG).show();
                    }
                    handled = true;
                }
                return handled;
            }
        });

        progress.dismiss();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers were registered in onCreate, which every recreate() runs again.
        unregisterReceiver(receiver);
        unregisterReceiver(battery);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu ,View v , ContextMenu.ContextMenuInfo menuInfo){

        // Only listV is registered for a context menu, so this popup appears only for list rows.
        getMenuInflater().inflate(R.menu.popup,menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

      // Both actions act on longPos, which the long-click listener set just before opening this
      // menu.
      if(item.getItemId()==R.id.app_info) {
        appInfo(longPos );
        }
        else if(item.getItemId()==R.id.uninstall){
          uninstallApp(longPos);
      }
        return super.onContextItemSelected(item);
    }

/**
   Called from onContextItemSelected:
    app info and uninstall for the long-pressed app.
 */

    public void appInfo(int pos){
        if(pos!=-1){
            try {


                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
               // The details screen expects a package: URI naming the app to show.
               intent.setData(Uri.parse("package:" + pkg[pos]));
                startActivity(intent);
                Toast.makeText(getApplicationContext(), "Opening App Info ", Toast.LENGTH_LONG).show();

            }catch(Exception e){
                Toast.makeText(getApplicationContext(),"Error opning App Info "+e.toString(),Toast.LENGTH_LONG).show();
            }

        }
    }

    public void uninstallApp(int pos){
        if(pos!=-1){
            try {


                Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);

                intent.setData(Uri.parse("package:" + pkg[pos]));
                // EXTRA_RETURN_RESULT makes the uninstaller report back; onActivityResult handles
                // the result under request code 1.
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                startActivityForResult(intent, 1);


            }catch(Exception e){

                Toast.makeText(getApplicationContext(),"Error opening uninstall activity.",Toast.LENGTH_LONG).show();

            }

        }
    }

    public void myWallpaper(View view){
        // A type-only VIEW intent leaves the choice of video viewer to the system.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType("video/*");
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches uninstallApp. RESULT_FIRST_USER is reported to the user as a
        // failed uninstall.
        if(requestCode==1){
            if(resultCode==RESULT_OK){
                Toast.makeText(getApplicationContext(),"Uninstall Finished",Toast.LENGTH_LONG).show();
            }else if(resultCode==RESULT_CANCELED){
                Toast.makeText(getApplicationContext(),"Action Cancelled",Toast.LENGTH_LONG).show();
            } else if(resultCode==RESULT_FIRST_USER){
                Toast.makeText(getApplicationContext(),"Fail to uninstall app",Toast.LENGTH_LONG).show();
            }

        }
    }


/**
 *showHide(): it show or hide ListView of the application
 *setBackgroundImage: currently does nothing
 *openSettings: used get open MyPreference Activity
 *customWallpaper: used to open MySetting Activity
 *openShortcuts: used to open the targets of the shortcut buttons
 *openAbout(): it is used to open ImageActivity.
 *onRestart: onRestart override this function to recreate of the app.
 *onBackPressed: it is used to hide listView of the app.
 *onActivityResult: used to gain the result of the application like app uninstalled or not etc.
 *onContextItemSelected: used to call the uninstallApp() and appInfo() functions.
 *onCreateContextMenu: used to create long press menu.
 *onCreateOptionsMenu: used to create options menu.
 *onOptionsItemSelected: used to handle actions performing after click on options item.
 */
    public void showHide(View view){
        // Toggles the list: GONE becomes VISIBLE, and any other state becomes GONE.
        if(listV.getVisibility()==View.GONE){

            listV.setVisibility(View.VISIBLE);
        }else {
            listV.setVisibility(View.GONE);
        }
        }

    public void setBackgroundImage(){}

    public void openSettings(View view){
        Intent intent = new Intent(this,MyPreference.class);
        startActivity(intent);
    }

    public void customWallpaper(View view){
        Intent intent = new Intent(this,MySetting.class);
        startActivity(intent);
    }

    public void openShortcuts(View view){
        // Each listed view id maps to one intent; any other id falls through and does nothing.
        switch (view.getId()){
            case R.id.short_1:
                Intent intent2= new Intent(Intent.ACTION_VIEW);
                intent2.setType("image/*");
            startActivity(intent2);
                break;
            case R.id.short_2:
                Intent intent3= new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.yahoo.com"));
            startActivity(intent3);
                break;
            case R.id.short_4:
                Intent intent4 = getPackageManager().getLaunchIntentForPackage("com.android.settings");
                startActivity(intent4);
                break;
            case R.id.imageView2:
                Intent intent= new Intent(Intent.ACTION_DIAL);
                startActivity(intent);
                break;
            case R.id.imageView3:
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                intent1.setType("vnd.android.cursor.dir/contact");
                startActivity(intent1);
                break;
        }

    }

    public void openAbout(View v){
        Intent intent = new Intent(this,ImageActivity.class);
        startActivity(intent);
    }
    @Override
    public void onRestart(){
        super.onRestart();
        // Rebuilding on every return from another activity re-reads the preferences, so changes
        // saved in MyPreference take effect here.
        recreate();
    }

   @Override
   public void onBackPressed()
   {
       // Back only hides an open list. super is never called, so Back never leaves this screen.
       if(listV.getVisibility()==View.VISIBLE){
           listV.setVisibility(View.GONE);
       }

   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
       getMenuInflater().inflate(R.menu.my_menu, menu);
       return super.onCreateOptionsMenu(menu);
   }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home intent with NEW_TASK lets the system start its home activity or ask which home
        // app to use.
        if(item.getItemId()==R.id.item_wallpaper){
            Intent selector = new Intent();
            selector.setAction(Intent.ACTION_MAIN);
            selector.addCategory(Intent.CATEGORY_HOME);
            selector.addCategory(Intent.CATEGORY_DEFAULT);
            selector.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(selector);
        }

        return super.onOptionsItemSelected(item);
    }

}
