/*
 * List adapter over a list of drawable resource ids that shows each id with Glide and draws a
 * rectangle background behind the selected position. Rows are recycled through a ViewHolder kept
 * in the view's tag, and setSelectedPosition chooses which row is highlighted.
 */
package home.techno.familyphotoframe.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import home.techno.familyphotoframe.R;

import java.util.ArrayList;

public class CollageAdapter2 extends BaseAdapter {
        Context context;
        private int width;
        private int height;

        private LayoutInflater inflater;
        ArrayList<Integer> collage;
        private CollageAdapter2.ViewHolder viewholder;
/**
 * Defaults to 0, so the first item shows as selected until set otherwise.
 */
private int selectedPosition;
        ImageView img_editing;
        public CollageAdapter2(Context context, ArrayList<Integer> collage) {
        this.context = context;
        this.collage=collage;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
        return collage.size();
        }

        @Override
        public Object getItem(int i) {
        return collage.get(i);
        }

        @Override
        public long getItemId(int i) {
        return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
        CollageAdapter2.ViewHolder holder;

        // Inflates collage_item2 only for a new row; a recycled row gets its views back from the
        // holder in its tag instead of searching again.
        if (convertView == null) {
        convertView = LayoutInflater.from(context).inflate(R.layout.collage_item2, parent, false);

        holder = new CollageAdapter2.ViewHolder();

        holder.frm_collage = (FrameLayout) convertView.findViewById(R.id.collage_frm);
        holder.img_collage = (ImageView) convertView.findViewById(R.id.img_collage);

        convertView.setTag(holder);
        } else {
        holder = (CollageAdapter2.ViewHolder) convertView.getTag();
        }


        // Each list entry is itself a drawable resource id and is passed straight to Glide.
        int drawable = collage.get(position);
        // The background is set in both branches, so a recycled row that was highlighted does not
        // keep the rectangle when it shows another position.
        if(position == selectedPosition){
        holder.frm_collage.setBackgroundResource(R.drawable.rectangle);
        }else{
        holder.frm_collage.setBackgroundResource(0);
        }
        Glide.with(context).load(drawable).into(holder.img_collage);
        System.gc();
        return convertView;
        }

public class ViewHolder{
    FrameLayout frm_collage;
    ImageView img_collage;
}

/**
 * Stores the index only; the visible highlight changes when the adapter's rows are bound again,
 * such as after notifyDataSetChanged.
 */
public void setSelectedPosition(int position){
    selectedPosition = position;
}
}
