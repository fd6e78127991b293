/*
 * Robolectric tests that drive the collage editor through its screens, with real pixel drawing and
 * generated test photos. Each test puts the first g photos into the picker's static list, builds
 * the activity, then clicks strips, tabs, dialogs and slots, and checks slot tags, drawn pixels,
 * started intents and saved files. The helpers find the fragment in fl_Collage_Fragment and its
 * image slots by resource name, so open must run before any of them. Static fields on
 * CollageEditingActivity and ImagePickerActivity carry state between the editor, the photo editor
 * and the tests, which is why makePhotos resets BgId before each test.
 */
package home.techno.familyphotoframe.Activities;

import static home.techno.familyphotoframe.TestPhotos.near;
import static home.techno.familyphotoframe.TestPhotos.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import home.techno.familyphotoframe.Adapters.FrameModel;
import home.techno.familyphotoframe.Glob;
import home.techno.familyphotoframe.R;
import home.techno.familyphotoframe.RoundedCornerLayout;
import home.techno.familyphotoframe.SharedPreference;
import home.techno.familyphotoframe.TestPhotos;
import home.techno.familyphotoframe.multiselect.ImagePickerActivity;
import home.techno.familyphotoframe.stickerviewNew.StickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Native graphics mode makes view drawing and Bitmap.getPixel return real pixels, and the colour
 * checks below depend on that.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = TestPhotos.RealMedia.class)
public class CollageEditingActivityTest {
    /**
     * The generated photos live here, and JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ArrayList<Uri> photos;
    private CollageEditingActivity editor;

    @Before
    public void makePhotos() throws Exception {
        // Nine photos are enough for the largest group, and the tests expect photos.get(k - 1) to
        // appear in slot k.
        photos = TestPhotos.make(folder.getRoot(), 9);
        // BgId is static, so a background chosen in one test would otherwise still be set in the
        // next.
        CollageEditingActivity.BgId = 0;
    }

    /**
     * The activity reads mSelectedImages while it is set up, so the list must be filled first; g
     * must be 1 to 9, because subList throws past the nine photos.
     */
    private void open(int g) {
        ImagePickerActivity.mSelectedImages = new ArrayList<>(photos.subList(0, g));
        editor = Robolectric.buildActivity(CollageEditingActivity.class).setup().get();
    }

    /**
     * Returns whatever template fragment currently fills the collage container.
     */
    private Fragment shown() {
        return editor.getFragmentManager().findFragmentById(R.id.fl_Collage_Fragment);
    }

    private int id(String name) {
        return editor.getResources().getIdentifier(name, "id", editor.getPackageName());
    }

    /**
     * A template with one slot names its view iv_Image, while others number their slots iv_Image1,
     * iv_Image2 and so on; for k = 3 on a numbered template this looks up iv_Image3.
     */
    private ImageView slot(int k) {
        return shown().getView().findViewById(id(shown().getView().findViewById(id("iv_Image")) != null ? "iv_Image" : "iv_Image" + k));
    }

    /**
     * The click passes no view, and idling the main looper runs any work the click posted before
     * the caller asserts.
     */
    private void pick(int strip, int position) {
        AdapterView<?> list = editor.findViewById(strip);
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Slot k must carry photo k-1 as its tag and also draw that photo's colour; the message names
     * the template class so a failure points to it.
     */
    private void assertShowsPhotos(int g) {
        String name = shown().getClass().getSimpleName();
        for (int k = 1; k <= g; k++) {
            assertEquals(name + " slot " + k, photos.get(k - 1), slot(k).getTag());
            assertTrue(name + " slot " + k, shows(slot(k), k - 1));
        }
    }

    /**
     * Renders the view at its laid-out size, so the view must already have a non-zero width and
     * height.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Samples one pixel of the background bitmap; the background must hold a BitmapDrawable.
     */
    private int backgroundColour() {
        ImageView background = shown().getView().findViewById(R.id.iv_Background);
        Bitmap b = ((BitmapDrawable) background.getDrawable()).getBitmap();
        return b.getPixel(2, 2);
    }

    /**
     * Takes the same pixel from the decoded resource, so it can be compared directly with
     * backgroundColour.
     */
    private int resourceColour(int drawable) {
        Bitmap b = BitmapFactory.decodeResource(editor.getResources(), drawable);
        return b.getPixel(2, 2);
    }

    @Test
    public void everyTemplateOfEachGroupShowsThePhotosAndTheStripSwapsThem() throws Exception {
        // Adds up the distinct template classes seen in each group; the final total must be 140.
        int templates = 0;
        for (int g = 1; g <= 9; g++) {
            open(g);
            Set<Class<?>> seen = new HashSet<>();
            assertShowsPhotos(g);
            seen.add(shown().getClass());
            SeekBar corners = editor.findViewById(R.id.sb_Corners);
            int count = ((AdapterView<?>) editor.findViewById(R.id.hlv_Collage)).getAdapter().getCount();
            // Each strip position selects one template of the current group.
            for (int p = 0; p < count; p++) {
                // A moved slider first: the pick then sets it back to 20 for the new template.
                corners.setProgress(40 + p);
                pick(R.id.hlv_Collage, p);
                assertShowsPhotos(g);
                seen.add(shown().getClass());
                // The slider is moved again after the check, so the next pick also starts from a
                // changed value.
                corners.setProgress(60);
            }
            // Templates the strip does not reach are shown directly, as the strip would.
            String pkg = "home.techno.familyphotoframe." + (g == 5 ? "Collage5" : "collage" + g);
            // Tries the names Collage_g_1 to Collage_g_32 and skips any that do not exist.
            for (int n = 1; n <= 32; n++) {
                Class<?> cls;
                try {
                    cls = Class.forName(pkg + ".Collage_" + g + "_" + n);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                // Shows only templates the strip did not already reach, so no class is counted
                // twice.
                if (seen.add(cls)) {
                    editor.getFragmentManager().beginTransaction()
                            .replace(R.id.fl_Collage_Fragment, (Fragment) cls.newInstance(), cls.getSimpleName()).commit();
                    editor.getFragmentManager().executePendingTransactions();
                    assertShowsPhotos(g);
                }
            }
            templates += seen.size();
        }
        assertEquals(140, templates);
    }

    @Test
    public void spaceSliderRoundsTheSlotCorners() {
        open(2);
        // The plain grid shown first has no rounded slots or background: their tabs are hidden.
        for (int tab : new int[]{R.id.ll_Shadow, R.id.ll_Space, R.id.ll_Bg}) {
            assertEquals(View.GONE, editor.findViewById(tab).getVisibility());
        }
        // Position 6 is a template with rounded slots, and picking it makes the Space tab visible.
        pick(R.id.hlv_Collage, 6);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_Space).getVisibility());
        editor.findViewById(R.id.ll_Space).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_sp_Panel).getVisibility());
        RoundedCornerLayout rc = shown().getView().findViewById(R.id.rc1);
        shows(slot(1), 0);
        ((SeekBar) editor.findViewById(R.id.sb_Corners)).setProgress(0);
        // At progress 0 the slot's top-left pixel is fully opaque.
        assertEquals(255, Color.alpha(draw(rc).getPixel(0, 0)));
        ((SeekBar) editor.findViewById(R.id.sb_Corners)).setProgress(100);
        Bitmap rounded = draw(rc);
        // At progress 100 the corner is cut away and becomes transparent, while the centre below
        // still shows photo 0.
        assertEquals(0, Color.alpha(rounded.getPixel(0, 0)));
        assertTrue(near(TestPhotos.colour(0), rounded.getPixel(rc.getWidth() / 2, rc.getHeight() / 2)));
    }

    @Test
    public void shadowGradientAndBgDrawableOrGalleryPhotoFillTheBackground() {
        open(2);
        pick(R.id.hlv_Collage, 6);
        editor.findViewById(R.id.ll_Shadow).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.hlv_Gradient).getVisibility());
        // Picking a gradient must fill the background with that gradient's drawable, compared at
        // the same pixel.
        pick(R.id.hlv_Gradient, 3);
        FrameModel gradient = (FrameModel) ((AdapterView<?>) editor.findViewById(R.id.hlv_Gradient)).getAdapter().getItem(3);
        assertEquals(resourceColour(gradient.getFrmId()), backgroundColour());

        editor.findViewById(R.id.ll_Bg).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.hlv_Background).getVisibility());
        // Opening the Bg tab hides the gradient strip.
        assertEquals(View.GONE, editor.findViewById(R.id.hlv_Gradient).getVisibility());
        pick(R.id.hlv_Background, 4);
        FrameModel background = (FrameModel) ((AdapterView<?>) editor.findViewById(R.id.hlv_Background)).getAdapter().getItem(4);
        assertEquals(resourceColour(background.getFrmId()), backgroundColour());
        // A different template keeps the background chosen before it.
        pick(R.id.hlv_Collage, 7);
        assertEquals(resourceColour(background.getFrmId()), backgroundColour());

        // Position 1 of the background strip opens the gallery rather than applying a drawable.
        pick(R.id.hlv_Background, 1);
        Intent gallery = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The photo Uris hold plain file paths, so the gallery result is returned as a file Uri of
        // photo 5.
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photos.get(5).toString()))));
        assertTrue(near(TestPhotos.colour(5), backgroundColour()));
    }

    @Test
    public void frameOverlayShowsOverTheCollage() {
        open(2);
        editor.findViewById(R.id.ll_Frame).performClick();
        pick(R.id.hlv_Frame, 2);
        shows(slot(1), 0);
        View main = editor.findViewById(R.id.fl_Main);
        Bitmap collage = draw(main);
        FrameModel frame = (FrameModel) ((AdapterView<?>) editor.findViewById(R.id.hlv_Frame)).getAdapter().getItem(2);
        // The corner pixel of the whole drawing equals the frame drawable's corner, so the frame
        // is drawn on top of the collage.
        assertEquals(resourceColour(frame.getFrmId()), collage.getPixel(2, 2));
        // A point a quarter across at mid height differs from the frame colour, so the frame does
        // not cover the collage there.
        assertNotEquals(collage.getPixel(2, 2), collage.getPixel(main.getWidth() / 4, main.getHeight() / 2));
    }

    /**
     * Counts the stickers by collecting every StickerView child of fl_Main.
     */
    private ArrayList<StickerView> stickers() {
        ArrayList<StickerView> list = new ArrayList<>();
        ViewGroup main = editor.findViewById(R.id.fl_Main);
        for (int i = 0; i < main.getChildCount(); i++) {
            if (main.getChildAt(i) instanceof StickerView) {
                list.add((StickerView) main.getChildAt(i));
            }
        }
        return list;
    }

    @Test
    public void textDialogAddsTheStyledWordAsASticker() {
        open(3);
        editor.findViewById(R.id.ll_Text).performClick();
        // The dialog may be shown through posted work, so the looper is idled before it is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext)).setText("Hello");
        ((AdapterView<?>) dialog.findViewById(R.id.gvfontlist)).performItemClick(null, 3, 3);
        AdapterView<?> colours = dialog.findViewById(R.id.gvcolorlist);
        // Each colour grid item is a colour int; position 20 is the colour the drawn word must
        // contain.
        int colour = (Integer) colours.getItemAtPosition(20);
        colours.performItemClick(null, 20, 20);
        dialog.findViewById(R.id.iv_done).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, stickers().size());
        // The word is rendered into the static Glob.textBitmap, which is scanned until one pixel
        // exactly matches the picked colour.
        Bitmap text = Glob.textBitmap;
        boolean coloured = false;
        for (int x = 0; x < text.getWidth() && !coloured; x++) {
            for (int y = 0; y < text.getHeight() && !coloured; y++) {
                coloured = text.getPixel(x, y) == colour;
            }
        }
        assertTrue(coloured);
    }

    @Test
    public void stickerDialogAddsAStickerAndItsDeleteHandleRemovesIt() {
        open(3);
        editor.findViewById(R.id.ll_Sticker).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.c2).performClick();
        AdapterView<?> grid = dialog.findViewById(R.id.gridStickerList);
        // Grid items are drawable resource ids, which are decoded below to learn the sticker's
        // size.
        int sticker = (Integer) grid.getAdapter().getItem(0);
        grid.performItemClick(null, 0, 0);
        assertFalse(dialog.isShowing());
        assertEquals(1, stickers().size());

        StickerView view = stickers().get(0);
        Bitmap bitmap = BitmapFactory.decodeResource(editor.getResources(), sticker);
        // The test expects the sticker centred and scaled so that its longer side is at most half
        // of the view's shorter side, and never enlarged. For example, a 400x300 view and a
        // 200x100 sticker give scale 150/200 = 0.75, left (400-150)/2 = 125 and top (300-75)/2 =
        // 112.5.
        float scale = Math.min(1f, Math.min(view.getWidth(), view.getHeight()) / 2f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        float left = (view.getWidth() - bitmap.getWidth() * scale) / 2;
        float top = (view.getHeight() - bitmap.getHeight() * scale) / 2;
        // A touch at the sticker's top-left corner hits its delete handle, which removes the view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, left, top, 0));
        assertEquals(0, stickers().size());
    }

    @Test
    public void aTappedSlotOpensThePhotoEditorAndTheReturnedPhotoReplacesIt() {
        open(3);
        shows(slot(2), 1);
        slot(2).performClick();
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(ImageEditingActivity.class.getName(), started.intent.getComponent().getClassName());
        // The tapped slot's photo is handed over through the static selectedUri.
        assertEquals(photos.get(1), CollageEditingActivity.selectedUri);

        // Runs the real photo editor with the intent the collage started, applies effect ef5 and
        // closes it, which saves a new file and points selectedUri at it.
        ImageEditingActivity photoEditor = Robolectric.buildActivity(ImageEditingActivity.class, started.intent).setup().get();
        photoEditor.findViewById(R.id.ef5).performClick();
        photoEditor.findViewById(R.id.iv_Close).performClick();
        assertTrue(photoEditor.isFinishing());
        Uri edited = CollageEditingActivity.selectedUri;
        assertTrue(new File(edited.toString()).exists());

        // Returning RESULT_OK makes the collage put the edited file into slot 2.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertEquals(edited, slot(2).getTag());
        Bitmap returned = BitmapFactory.decodeFile(edited.toString());
        int colour = returned.getPixel(returned.getWidth() / 2, returned.getHeight() / 2);
        // The new image may load asynchronously, so the test waits until the slot's centre matches
        // the saved file.
        TestPhotos.await(() -> near(colour, TestPhotos.shown(slot(2))));
        assertTrue(near(colour, TestPhotos.shown(slot(2))));
        Bitmap shown = ((BitmapDrawable) slot(2).getDrawable()).getBitmap();
        // The shown bitmap keeps the saved file's aspect ratio, within 0.01.
        assertEquals((float) returned.getWidth() / returned.getHeight(), (float) shown.getWidth() / shown.getHeight(), 0.01f);
        // The edited file also replaces entry 1 of the picked list, keeping the list in step with
        // the slots.
        assertEquals(edited, ImagePickerActivity.mSelectedImages.get(1));
    }

    @Test
    public void aLongPressDraggedOntoAnotherSlotSwapsTheTwoPhotos() throws Exception {
        open(3);
        shows(slot(1), 0);
        shows(slot(3), 2);
        // The long press must be handled to start a drag.
        assertTrue(slot(1).performLongClick());
        Fragment f = shown();
        // Builds the fragment's inner PassObject through reflection, with the fragment as outer
        // instance and slot 1 as source; a drop reads it as local state.
        Object passed = ReflectionHelpers.callConstructor(Class.forName(f.getClass().getName() + "$PassObject"),
                ReflectionHelpers.ClassParameter.from(f.getClass(), f), ReflectionHelpers.ClassParameter.from(View.class, slot(1)));
        // Only a drop event is sent; the photos must be swapped without any start or enter events.
        DragEvent drop = DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(passed).build();
        slot(3).dispatchDragEvent(drop);
        assertEquals(photos.get(2), slot(1).getTag());
        assertEquals(photos.get(0), slot(3).getTag());
        assertTrue(shows(slot(1), 2));
        assertTrue(shows(slot(3), 0));

        // An edit of the swapped slot replaces its own photo in the picked list, not the other.
        slot(1).performClick();
        Intent photoEditor = shadowOf(editor).getNextStartedActivityForResult().intent;
        // Stands in for what the photo editor sets on close: a new path and the changed flag.
        CollageEditingActivity.selectedUri = Uri.parse(new File(folder.getRoot(), "edited.jpg").getPath());
        CollageEditingActivity.isChanged = true;
        shadowOf(editor).receiveResult(photoEditor, Activity.RESULT_OK, new Intent());
        // After the swap, slot 1 holds photo 2, so its edit replaces photo 2 in the list; photo 0
        // stays and the new path is added, leaving three distinct entries.
        assertEquals(3, new HashSet<>(ImagePickerActivity.mSelectedImages).size());
        assertTrue(ImagePickerActivity.mSelectedImages.contains(photos.get(0)));
        assertTrue(ImagePickerActivity.mSelectedImages.contains(CollageEditingActivity.selectedUri));
    }

    @Test
    public void aDropOnCollage_8_6SwapsThePicturesWithTheTags() throws Exception {
        open(8);
        // Collage_8_6 is shown directly, because this test needs that template in particular.
        editor.getFragmentManager().beginTransaction()
                .replace(R.id.fl_Collage_Fragment, new home.techno.familyphotoframe.collage8.Collage_8_6(), "Collage_8_6").commit();
        editor.getFragmentManager().executePendingTransactions();
        shows(slot(1), 0);
        shows(slot(2), 1);
        Fragment f = shown();
        Object passed = ReflectionHelpers.callConstructor(Class.forName(f.getClass().getName() + "$PassObject"),
                ReflectionHelpers.ClassParameter.from(f.getClass(), f), ReflectionHelpers.ClassParameter.from(View.class, slot(1)));
        slot(2).dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(passed).build());
        assertEquals(photos.get(1), slot(1).getTag());
        assertTrue(shows(slot(1), 1));
        assertTrue(shows(slot(2), 0));
    }

    @Test
    public void saveWritesTheCollageAndOpensTheShareScreenOnlyWithPermission() throws Exception {
        open(3);
        File dir = new File(Environment.getExternalStorageDirectory(), Glob.app_name);
        // Without the storage permission the save only requests it and writes nothing.
        editor.findViewById(R.id.save).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(dir.exists());
        // Robolectric records the permission request as a started activity; after it no other
        // screen is opened.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(editor).getNextStartedActivity().getAction());
        assertNull(shadowOf(editor).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A file where the folder should be makes the write fail: the editor says so and stays.
        assertTrue(dir.createNewFile());
        editor.findViewById(R.id.save).performClick();
        // The failed write shows this toast and opens no share screen.
        assertEquals("Could not save image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());
        assertTrue(dir.delete());

        // Reads the saved-file counter so its increase can be checked below.
        int count = SharedPreference.getPreferenceCount(editor, "fileCount", 0);
        editor.findViewById(R.id.save).performClick();
        File[] saved = dir.listFiles();
        // Exactly one file is written, and it is a JPEG.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpeg"));
        // The media scanner is told the saved file, so gallery apps list it.
        assertEquals(Uri.fromFile(saved[0]), shadowOf(editor).getBroadcastIntents().get(0).getData());
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved image has the same width as the bitmap the editor kept in finalEditedImage.
        assertEquals(CollageEditingActivity.finalEditedImage.getWidth(), jpeg.getWidth());
        assertEquals(count + 1, SharedPreference.getPreferenceCount(editor, "fileCount", 0));
        // A successful save increments the counter by one and opens the share screen.
        assertEquals(ShareActivity1.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }
}
