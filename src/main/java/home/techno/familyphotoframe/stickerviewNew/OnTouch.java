/*
 * Single-method callback with no arguments; the implementor decides which borders to hide.
 */
package home.techno.familyphotoframe.stickerviewNew;

/**
 * Called when the editor's sticker and text borders should be hidden.
 */
public interface OnTouch {
    void removeBorder();
}
