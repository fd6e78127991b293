/*
 * List adapter over FrameModel items that shows each item's thumbnail with Glide and draws a
 * rectangle background behind the one selected position. Views are recycled through a ViewHolder
 * kept in the view's tag, and the selection is set from outside through setSelectedPosition.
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

public class BackGroundAdapter extends BaseAdapter {
    Context context;

    private LayoutInflater inflater;
    ArrayList<FrameModel> frames;
    /**
     * Starts at 0, so the first item is highlighted until another position is set.
     */
    private int selectedPosition;

    public BackGroundAdapter(Context context, ArrayList<FrameModel> frames) {
        this.context = context;
        this.frames=frames;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return frames.size();
    }

    @Override
    public Object getItem(int i) {
        return frames.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BackGroundAdapter.ViewHolder holder;

        // A new row is inflated only when there is no view to recycle; recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.frame_item, parent, false);

            holder = new BackGroundAdapter.ViewHolder();

            holder.frm_frame = (FrameLayout) convertView.findViewById(R.id.frame_frm);
            holder.img_frame = (ImageView) convertView.findViewById(R.id.img_frame);

            convertView.setTag(holder);
        } else {
            holder = (BackGroundAdapter.ViewHolder) convertView.getTag();
        }


        // The thumbnail resource id is what gets displayed; the model's other id is not used here.
        int thumbId = frames.get(position).getThumbId();

        // Both branches set the background, so a recycled row that was highlighted before loses
        // the rectangle when it shows an unselected item.
        if(position == selectedPosition){
            holder.frm_frame.setBackgroundResource(R.drawable.rectangle);
        }else{
            holder.frm_frame.setBackgroundResource(0);
        }

        // Glide loads the resource id into the row's image, replacing whatever the recycled view
        // showed.
        Glide.with(context).load(thumbId).into(holder.img_frame);
        System.gc();

        return convertView;
    }

    public class ViewHolder{
        FrameLayout frm_frame;
        ImageView img_frame;
    }
    /**
     * Only stores the index; the highlight moves once rows are bound again, for example after
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int position){
        selectedPosition = position;
    }
}
