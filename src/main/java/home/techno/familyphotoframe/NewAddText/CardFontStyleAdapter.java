/*
 * Supplies grid cells that each draw a label in the typeface loaded from one asset path, and
 * outlines the cell at the selected position. getView reuses recycled cells through a RecordHolder
 * kept as the view tag. setSelectedPosition changes which index getView outlines.
 */
package home.techno.familyphotoframe.NewAddText;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import home.techno.familyphotoframe.R;

import java.util.ArrayList;

/**
 * Grid adapter that shows each entry of fontNames as a font sample; each entry is an asset path
 * to a font file.
 */
public class CardFontStyleAdapter extends BaseAdapter {
    private Context context;
    private final ArrayList<String> fontNames;
    private int selectedPosition;

    public CardFontStyleAdapter(Context context, ArrayList<String> fontNames) {
        this.context = context;
        this.fontNames = fontNames;
    }
   @Override
   public int getCount() {
      return fontNames.size();
   }
   @Override
   public Object getItem(int position) {
      return null;
   }
   @Override
   public long getItemId(int position) {
      return 0;
   }
   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      View grid;
      RecordHolder holder = null;
      if (convertView == null) {
          // Casts the context to Activity, so the adapter must be built with an Activity.
          grid = ((Activity) context).getLayoutInflater().inflate(R.layout.listitem_fontstyle, parent, false);
          holder = new RecordHolder();
          holder.background = (LinearLayout)grid.findViewById(R.id.ll_text_back);
          holder.label = (TextView) grid.findViewById(R.id.img_grid_item);
          // The holder is stored on the view's tag so that a recycled cell skips the findViewById
          // lookups.
          grid.setTag(holder);
      } else {
          grid = convertView;
          holder = (RecordHolder)grid.getTag();
      }

       // Recycled cells may still carry an old outline, so the background is set or cleared on
       // every bind. selectedPosition starts at 0, so the first font is outlined until
       // setSelectedPosition is called.
       if (selectedPosition == position){
           holder.background.setBackgroundResource(R.drawable.font_selector);
       }else{
           holder.background.setBackgroundResource(0);
       }

       // The font is loaded from assets again on each bind.
       holder.typeface = Typeface.createFromAsset(context.getAssets(), fontNames.get(position));
       holder.label.setTypeface(holder.typeface);
      return grid;
   }
    static class RecordHolder {
        LinearLayout background;
        TextView label;
        Typeface typeface;
    }

    public void setSelectedPosition(int position) {
        // This does not notify the adapter, so the outline moves only when the grid next rebinds
        // its cells.
        selectedPosition = position;
    }
}
