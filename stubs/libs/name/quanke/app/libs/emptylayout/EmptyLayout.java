// Stand-in for the EmptyLayout library's name.quanke.app.libs.emptylayout.EmptyLayout (not served):
// a frame over a screen's content that shows an error page (a layout the code names, with a retry
// button) when showError() is called, e.g. when there is no network.
package name.quanke.app.libs.emptylayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class EmptyLayout extends FrameLayout {

    private int errorViewRes;
    private int errorViewButtonId;
    private View errorView;

    public EmptyLayout(Context context) {
        super(context);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The layout of the error page; a page already made from another layout is dropped. */
    public void setErrorViewRes(int errorViewRes) {
        this.errorViewRes = errorViewRes;
        if (errorView != null) {
            removeView(errorView);
            errorView = null;
        }
    }

    /** The id of the retry button in the error page, shown with it. */
    public void setErrorViewButtonId(int errorViewButtonId) {
        this.errorViewButtonId = errorViewButtonId;
    }

    /** Puts the error page on top of everything in this layout and shows the layout. */
    public void showError() {
        if (errorView == null && errorViewRes != 0) {
            errorView = LayoutInflater.from(getContext()).inflate(errorViewRes, this, false);
            addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (errorView != null) {
            errorView.setVisibility(VISIBLE);
            errorView.bringToFront();
            View button = errorViewButtonId != 0 ? errorView.findViewById(errorViewButtonId) : null;
            if (button != null) {
                button.setVisibility(VISIBLE);
            }
        }
        setVisibility(VISIBLE);
    }

    public View getErrorView() {
        return errorView;
    }
}
