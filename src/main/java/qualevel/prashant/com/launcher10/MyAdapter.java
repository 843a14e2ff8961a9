/*
 * Turns each User into a list row showing its icon and label. Rows are inflated once and then
 * recycled: a ViewHolder stored as the view's tag caches both child views, so reused rows skip the
 * lookups.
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

public class MyAdapter extends ArrayAdapter<User>{

public MyAdapter(Context context , ArrayList<User> user){

    // Resource id 0 is passed because getView inflates its own row layout.
    super(context,0,user);
}

@Override
public View getView(final int pos , View convert , ViewGroup group ){
    ViewHolder mHolder;

    User user = getItem(pos);

    if(convert==null){
        convert = LayoutInflater.from(getContext()).inflate(R.layout.list_layout,group,false);

        mHolder = new ViewHolder();


        mHolder.icon=convert.findViewById(R.id.img_icon);
        mHolder.lbl = convert.findViewById(R.id.txt_label);

        convert.setTag(mHolder);

    }else{

        // A recycled row already carries its holder from when it was first inflated.
        mHolder=(ViewHolder)convert.getTag();


    }

    mHolder.icon.setImageDrawable(user.icon);
    mHolder.lbl.setText(user.label);

    return convert;
}



private class ViewHolder{

    private ImageView icon;
    private TextView lbl;

}
}
