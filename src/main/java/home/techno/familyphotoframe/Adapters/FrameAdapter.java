/*
 * List adapter over FrameModel items that shows each item's thumbnail with Glide and draws a
 * rectangle background behind the selected position. Rows are recycled through a ViewHolder kept
 * in the tag, and setSelectedPosition moves the highlight.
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

public class FrameAdapter extends BaseAdapter {
    Context context;

    private LayoutInflater inflater;
    ArrayList<FrameModel> frames;
    /**
     * Starts at 0, so the first frame is highlighted by default.
     */
    private int selectedPosition;

    public FrameAdapter(Context context, ArrayList<FrameModel> frames) {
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
        FrameAdapter.ViewHolder holder;

        // Inflates frame_item only when no view is given for recycling; a reused view supplies its
        // holder from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.frame_item, parent, false);

            holder = new FrameAdapter.ViewHolder();

            holder.frm_frame = (FrameLayout) convertView.findViewById(R.id.frame_frm);
            holder.img_frame = (ImageView) convertView.findViewById(R.id.img_frame);

            convertView.setTag(holder);
        } else {
            holder = (FrameAdapter.ViewHolder) convertView.getTag();
        }


        // Only the thumbnail id is shown in the list.
        int thumbId = frames.get(position).getThumbId();

        // Setting the background in both branches clears a highlight left on a recycled row.
        if(position == selectedPosition){
            holder.frm_frame.setBackgroundResource(R.drawable.rectangle);
        }else{
            holder.frm_frame.setBackgroundResource(0);
        }

        // Glide loads the thumbnail resource into the row's image, overwriting what the recycled
        // view showed.
        Glide.with(context).load(thumbId).into(holder.img_frame);
        System.gc();

        return convertView;
    }

    public class ViewHolder{
        FrameLayout frm_frame;
        ImageView img_frame;
    }
    /**
     * Records the index only; rows show the change when they are bound again, for example after
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int position){
        selectedPosition = position;
    }
}
