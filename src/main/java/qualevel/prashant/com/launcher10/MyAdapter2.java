/*
 * Turns each User2 into a row with a preview image and a name. It uses the same recycling pattern,
 * with a ViewHolder2 tag caching both views so reused rows skip findViewById.
 */
package qualevel.prashant.com.launcher10;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class MyAdapter2 extends ArrayAdapter<User2> {

    public MyAdapter2(Context context , ArrayList<User2> list){

        // Layout id 0 is passed because getView inflates list2_layout itself.
        super(context,0,list);
    }

    @Override
    public View getView(final int pos , View convert , ViewGroup group ){
        ViewHolder2 mHolder;

        User2 usr2 = getItem(pos);

        if(convert==null){
            convert = LayoutInflater.from(getContext()).inflate(R.layout.list2_layout,group,false);

            mHolder = new ViewHolder2();


            mHolder.img=convert.findViewById(R.id.preview);
            mHolder.lbl = convert.findViewById(R.id.myname);

            convert.setTag(mHolder);

        }else{

            mHolder=(ViewHolder2)convert.getTag();


        }

        // drawable holds a resource id, so the image is loaded by id rather than from a Drawable
        // object.
        mHolder.img.setImageResource(usr2.drawable);
        mHolder.lbl.setText(usr2.name);

        return convert;
    }



    private class ViewHolder2{

        private ImageView img;
        private TextView lbl;

    }
}
