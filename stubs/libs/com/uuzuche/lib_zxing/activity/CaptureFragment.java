// Stands in for com.uuzuche.lib_zxing.activity.CaptureFragment (lib_zxing, not served): the camera
// scanner. There is no camera here, so it shows the scanner layout that CodeUtils.setFragmentArgs
// named and reports nothing until a frame is decoded; picked images go through CodeUtils.analyzeBitmap.
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CaptureFragment extends Fragment {

    private CodeUtils.AnalyzeCallback analyzeCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        int layoutId = bundle == null ? -1 : bundle.getInt(CodeUtils.LAYOUT_ID, -1);
        if (layoutId != -1) {
            return inflater.inflate(layoutId, container, false);
        }
        return new FrameLayout(inflater.getContext());
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        // Never called in this stub; lib_zxing calls it for each camera decode.
        this.analyzeCallback = analyzeCallback;
    }
}
