// Stand-in for the BasePopup library's razerdp.basepopup.QuickPopupConfig (not served): how a
// QuickPopup looks and acts: its gravity, mask, outside-touch rule and the clicks it wires.
package razerdp.basepopup;

import android.view.Gravity;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

public class QuickPopupConfig {

    /** A click on a view of the content, and whether it closes the popup afterwards. */
    public static class ClickHolder {
        public final View.OnClickListener listener;
        public final boolean dismissWhenClick;

        ClickHolder(View.OnClickListener listener, boolean dismissWhenClick) {
            this.listener = listener;
            this.dismissWhenClick = dismissWhenClick;
        }
    }

    int gravity = Gravity.CENTER;
    boolean dismissOnOutSideTouch = true;
    boolean alignBackground;
    Integer backgroundColor;
    final Map<Integer, ClickHolder> clicks = new LinkedHashMap<>();

    public QuickPopupConfig gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public QuickPopupConfig dismissOnOutSideTouch(boolean dismissOnOutSideTouch) {
        this.dismissOnOutSideTouch = dismissOnOutSideTouch;
        return this;
    }

    public QuickPopupConfig alignBackground(boolean alignBackground) {
        this.alignBackground = alignBackground;
        return this;
    }

    public QuickPopupConfig backgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    /** A click that leaves the popup open. */
    public QuickPopupConfig withClick(int viewId, View.OnClickListener listener) {
        return withClick(viewId, listener, false);
    }

    public QuickPopupConfig withClick(int viewId, View.OnClickListener listener, boolean dismissWhenClick) {
        clicks.put(viewId, new ClickHolder(listener, dismissWhenClick));
        return this;
    }

    public int getGravity() {
        return gravity;
    }

    public boolean isDismissOnOutSideTouch() {
        return dismissOnOutSideTouch;
    }

    public boolean isAlignBackground() {
        return alignBackground;
    }

    public Integer getBackgroundColor() {
        return backgroundColor;
    }

    public Map<Integer, ClickHolder> getClicks() {
        return clicks;
    }
}
