/*
 * Feeds a grid of stickers where every cell is the sticker_item layout showing one drawable id
 * from the caller's list, so that layout's root must be an ImageView. The list is kept by
 * reference, so the caller can change it and then call notifyDataSetChanged.
 */
package home.techno.familyphotoframe.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import home.techno.familyphotoframe.R;

import java.util.ArrayList;

/**
 * Grid adapter for the sticker dialog: one image per drawable resource id. Any Context works, as
 * it inflates through LayoutInflater.from.
 */
public class StickerAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Integer> stickers;

    public StickerAdapter(Context context, ArrayList<Integer> stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public Object getItem(int position) {
        return stickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is and only gets a new image; a fresh one is inflated
        // with attachToRoot false, as an AdapterView requires.
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = (ImageView) LayoutInflater.from(context).inflate(R.layout.sticker_item, parent, false);
        }
        image.setImageResource(stickers.get(position));
        return image;
    }
}
