// Stand-in for the BasePopup library's razerdp.widget.QuickPopup (not served): a BasePopupWindow made
// from a layout and a QuickPopupConfig: the content gets the config's gravity, size and mask, and each
// configured view runs its click and, if asked, closes the popup.
package razerdp.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

import razerdp.basepopup.BasePopupWindow;
import razerdp.basepopup.QuickPopupConfig;

public class QuickPopup extends BasePopupWindow {

    private final int layoutId;
    private final int width;
    private final int height;

    public QuickPopup(Context context, int layoutId, QuickPopupConfig config, int width, int height) {
        super(context, true);
        this.layoutId = layoutId;
        this.width = width;
        this.height = height;
        delayInit();
        setPopupGravity(config.getGravity());
        setAllowDismissWhenTouchOutside(config.isDismissOnOutSideTouch());
        setAlignBackground(config.isAlignBackground());
        if (config.getBackgroundColor() != null) {
            setBackgroundColor(config.getBackgroundColor());
        }
        for (Map.Entry<Integer, QuickPopupConfig.ClickHolder> entry : config.getClicks().entrySet()) {
            View view = findViewById(entry.getKey());
            if (view == null) {
                continue;
            }
            final QuickPopupConfig.ClickHolder holder = entry.getValue();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.listener != null) {
                        holder.listener.onClick(v);
                    }
                    if (holder.dismissWhenClick) {
                        dismiss();
                    }
                }
            });
        }
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(layoutId);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (width != ViewGroup.LayoutParams.WRAP_CONTENT) {
            lp.width = width;
        }
        if (height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            lp.height = height;
        }
        return view;
    }
}
