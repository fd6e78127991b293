/*
 * Pairs a thumbnail resource id, which the adapters display, with a second id kept in FrmId; both
 * ids can be changed through the setters.
 */
package home.techno.familyphotoframe.Adapters;

public class FrameModel {
    int  thumbId;
    int FrmId;
    public FrameModel(int thumbId, int frmId) {
        this.thumbId=thumbId;
        this.FrmId=frmId;
    }


    public int getFrmId() {
        return FrmId;
    }

    public int getThumbId() {
        return thumbId;
    }

    public void setFrmId(int frmId) {
        FrmId = frmId;
    }

    public void setThumbId(int thumbId) {
        this.thumbId = thumbId;
    }
}
