/*
 * List adapter over FrameModel items that shows each item's thumbnail through Glide and draws a
 * rectangle background behind the selected position. Rows are recycled through a ViewHolder stored
 * in the view's tag, and setSelectedPosition sets which row is highlighted.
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

public class GradientAdapter extends BaseAdapter {
    Context context;

    private LayoutInflater inflater;
    ArrayList<FrameModel> frames;
    /**
     * Starts at 0, so the first gradient is highlighted until another position is set.
     */
    private int selectedPosition;

    public GradientAdapter(Context context, ArrayList<FrameModel> frames) {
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
        GradientAdapter.ViewHolder holder;

        // Inflates the shared frame_item layout only for new rows; recycled rows take their views
        // from the holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.frame_item, parent, false);

            holder = new GradientAdapter.ViewHolder();

            holder.frm_frame = (FrameLayout) convertView.findViewById(R.id.frame_frm);
            holder.img_frame = (ImageView) convertView.findViewById(R.id.img_frame);

            convertView.setTag(holder);
        } else {
            holder = (GradientAdapter.ViewHolder) convertView.getTag();
        }


        // The item's thumbnail id is the only value displayed.
        int thumbId = frames.get(position).getThumbId();

        // Both branches set the background, so recycled rows never keep a stale highlight.
        if(position == selectedPosition){
            holder.frm_frame.setBackgroundResource(R.drawable.rectangle);
        }else{
            holder.frm_frame.setBackgroundResource(0);
        }

        // Glide loads the thumbnail resource into the row's image, replacing the recycled content.
        Glide.with(context).load(thumbId).into(holder.img_frame);
        System.gc();

        return convertView;
    }

    public class ViewHolder{
        FrameLayout frm_frame;
        ImageView img_frame;
    }
    /**
     * Stores the index only; the highlight moves when rows are bound again, for example after
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int position){
        selectedPosition = position;
    }
}
