package home.techno.familyphotoframe.Adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import home.techno.familyphotoframe.R;

import java.util.ArrayList;

/**
 * RecyclerView adapter over a list of image URI strings: each row shows its image through
 * setImageURI and forwards clicks on the image, share and delete views to a callback, passing the
 * row position. The caller owns the list and decides what each click does.
 */
public class Gallary_Adapter extends RecyclerView.Adapter<Gallary_Adapter.ViewHolder> {
    @NonNull
    Context context;
    ArrayList<String> IMAGEALLARY;
    OnrvgalleyItemClick objOnrvItemClick;

    /**
     * Callback for the three row actions; each method gets the adapter position of the row that
     * was clicked.
     */
    public interface OnrvgalleyItemClick{
        public void OnGalleyImageItemClick(int position);
        public void OnGalleyShareItemClick(int position);
        public void OnGalleyDeleteItemClick(int position);
    }

    public Gallary_Adapter(Context context,OnrvgalleyItemClick objOnrvItemClick,ArrayList<String> IMAGEALLARY) {
        this.context = context;
        this.objOnrvItemClick=objOnrvItemClick;
        this.IMAGEALLARY=IMAGEALLARY;
    }

    @Override
    public int getItemCount() {
        // The row count follows the caller's list, so the caller has to notify the adapter after
        // adding or removing entries.
        return IMAGEALLARY.size();

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Each string is parsed as a URI and handed to ImageView.setImageURI, which decodes the
        // image itself rather than through Glide.
        holder.iv_creationimage.setImageURI(Uri.parse(IMAGEALLARY.get(position)));
        // Listeners are set again on every bind, so a recycled row always reports the position it
        // was last bound to.
        holder.iv_creationimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time; after the list changes, rows must
                // be rebound or they will report positions that no longer match.
                objOnrvItemClick.OnGalleyImageItemClick(position);
            }
        });
        holder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                objOnrvItemClick.OnGalleyShareItemClick(position);
            }
        });
        holder.ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                objOnrvItemClick.OnGalleyDeleteItemClick(position);
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates list_gallary into the parent without attaching it, as RecyclerView requires.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_gallary, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_creationimage;
        LinearLayout ll_share,ll_delete;

        /**
         * Looks up the image, share and delete views once, when the holder is created.
         */
        public ViewHolder(@NonNull View v) {
            super(v);
            iv_creationimage=(ImageView)v.findViewById(R.id.iv_creationimage);
            ll_share=(LinearLayout)v.findViewById(R.id.ll_share);
            ll_delete=(LinearLayout)v.findViewById(R.id.ll_delete);
        }
    }
}
