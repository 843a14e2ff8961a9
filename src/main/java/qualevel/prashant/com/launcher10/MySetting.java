/*
 * Lets the user pick a built-in wallpaper from a list of thumbnails, previews the full picture,
 * and stores the choice in the "launcher10" shared preferences. onCreate fills the list, restores
 * the saved index into pos, and shows the matching src picture. Each row tap updates pos and the
 * preview. saveSetting writes pos, the chosen src resource id and an inbuilt flag, then leaves the
 * screen; cancelSetting leaves without writing.
 */
package qualevel.prashant.com.launcher10;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class MySetting extends AppCompatActivity {
    ListView listView2;
    ArrayList<User2> list2;
    SharedPreferences sp;
    MyAdapter2 adapter2;
    SharedPreferences.Editor edit;
    ImageView preview;
    String path=null;
    Uri uri;
    int pos=9;
    String[] srcName;
    /**
     * Thumbnails shown in the list; index i pairs with src[i]. The loop in onCreate reads thumb[i]
     * for every index of src, so this array must be at least as long as src.
     */
    int[] thumb={
            R.drawable.tmy_img1,
            R.drawable.tmy_img7,
            R.drawable.tmy_img11,
            R.drawable.tmy_img12,
            R.drawable.tmy_img14,
            R.drawable.tmy_img15,
            R.drawable.tmy_img16,
            R.drawable.tmy_img32,
            R.drawable.tmy_img33,
            R.drawable.tmy_img41,
            R.drawable.tmy_img42,
            R.drawable.tmy_img44,
            R.drawable.tmy_img45,
            R.drawable.tmy_img61,
            R.drawable.tmy_img63,

    };
    /**
     * Full-size pictures used for the preview and the saved wallpaper, chosen by the same index as
     * thumb.
     */
    int[] src={
            R.drawable.my_img1,
            R.drawable.my_img7,
            R.drawable.my_img11,
            R.drawable.my_img12,
            R.drawable.my_img14,
            R.drawable.my_img15,
            R.drawable.my_img16,
            R.drawable.my_img32,
            R.drawable.my_img33,
            R.drawable.my_img41,
            R.drawable.my_img42,
            R.drawable.my_img44,
            R.drawable.my_img45,
            R.drawable.my_img61,
            R.drawable.my_img63,
    };
    public void getCustomImage(View view){
    }
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_setting);
        listView2=findViewById(R.id.listView2);
        list2=new ArrayList<User2>();
        adapter2=new MyAdapter2(this,list2);
        listView2.setDrawingCacheEnabled(true);
        listView2.setAdapter(adapter2);
        sp=getSharedPreferences("launcher10",MODE_PRIVATE);
        // Starts at the stored position, so saving without tapping a row keeps the shown picture.
        pos=sp.getInt("position",0);
        preview=findViewById(R.id.imageView);
        srcName=new String[src.length];

        // Adds one row per picture, labelled by its index, so row 0 reads "Picture 0" and row 14
        // reads "Picture 14". A row's position therefore equals its index into src and thumb.
        for (int i=0;i<src.length;i++){
            srcName[i]="Picture "+i;
            adapter2.add(new User2(thumb[i],srcName[i]));
            adapter2.notifyDataSetChanged();
        }
        // src[pos] throws if the stored position is outside 0 to src.length-1. The stored value
        // comes from saveSetting, which only writes a restored index or a tapped row position.
        listView2.setSelection(pos);
        preview.setImageResource(src[pos]);
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the in-memory choice changes here; nothing is stored until saveSetting
                // runs.
                pos=position;
                preview.setImageResource(src[position]);
            }
        });
    }
    @Override
    public void onStop() {
        super.onStop();
        try{
            this.finalize();
        }
        catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }
    public void saveSetting(View v){

        edit=sp.edit();
        // The index and its resolved resource id are written together, and commit writes them
        // synchronously before the screen closes.
        edit.putInt("position",pos);
        edit.putBoolean("inbuilt",true);
        edit.putInt("wallpaper",src[pos]);
        edit.commit();
        onBackPressed();
        Toast.makeText(MySetting.this,"Setting Saved..",Toast.LENGTH_LONG).show();
    }
    public void cancelSetting(View view)
    {
        // Leaves without touching preferences, so the previously saved picture stays in effect.
        onBackPressed();
        Toast.makeText(MySetting.this,"Action Canceled..",Toast.LENGTH_LONG).show();
    }
}
