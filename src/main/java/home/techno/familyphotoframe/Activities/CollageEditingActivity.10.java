package home.techno.familyphotoframe.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import home.techno.familyphotoframe.Adapters.StickerAdapter;
import home.techno.familyphotoframe.R;
import java.util.ArrayList;

public class CollageEditingActivity extends Activity implements View.OnClickListener {

    private StickerAdapter stickerAdapter;

    /**
     * Rebuilt on each showStickerDialog call. The grid's item handler reads stickers from it by
     * position, so it must always hold exactly the set the grid is showing.
     */
    private ArrayList<Integer> stickerlist;

    /**
     * Shows the sticker picker dialog. The four category buttons switch the sticker set
     * shown in the grid; picking a sticker adds it to the collage and closes the dialog.
     */
    public void showStickerDialog() {
        final Dialog dialog = new Dialog(this, R.style.AppTheme2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sticker_dialog);

        // A transparent window background drops the default dialog backdrop behind the layout.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Tapping outside closes the dialog the same way the back icon does.
        dialog.setCanceledOnTouchOutside(true);
        ImageView back = dialog.findViewById(R.id.back_dialog);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ImageView c1,c2,c3,c4;
        c1 = dialog.findViewById(R.id.c1);
        c2 = dialog.findViewById(R.id.c2);
        c3 = dialog.findViewById(R.id.c3);
        c4 = dialog.findViewById(R.id.c4);

        stickerlist = new ArrayList<>();
        final GridView gridView = dialog.findViewById(R.id.gridStickerList);

        // The dialog opens on the first category, the same set c1 shows.
        setStickerList1();

        stickerAdapter = new StickerAdapter(getApplicationContext(), stickerlist);
        gridView.setAdapter(stickerAdapter);

        c1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The category handlers refill the same list the item handler reads, then set a
                // new adapter, so a tapped position i matches the sticker shown there.
                stickerlist.clear();
                setStickerList1();
                stickerAdapter = new StickerAdapter(getApplicationContext(), stickerlist);
                gridView.setAdapter(stickerAdapter);

            }
        });
        c2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                stickerlist.clear();
                setStickerList2();
                stickerAdapter = new StickerAdapter(getApplicationContext(), stickerlist);
                gridView.setAdapter(stickerAdapter);


            }
        });
        c3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                stickerlist.clear();
                setStickerList3();
                stickerAdapter = new StickerAdapter(getApplicationContext(), stickerlist);
                gridView.setAdapter(stickerAdapter);


            }
        });
        c4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                stickerlist.clear();
                setStickerList4();
                stickerAdapter = new StickerAdapter(getApplicationContext(), stickerlist);
                gridView.setAdapter(stickerAdapter);

            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Position i indexes stickerlist, which the current adapter was built from. The
                // sticker is added before the dialog closes.
                addStickerView(stickerlist.get(i));
                dialog.dismiss();
            }
        });

        dialog.show();

    }
}
