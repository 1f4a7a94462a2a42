// Stands in for com.lxj.matisse.Matisse (the Matisse image picker, not served): reads the picker's
// result, the paths picked or the photo taken, out of the result intent.
package com.lxj.matisse;

import android.content.Intent;

import java.util.List;

public final class Matisse {

    static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    static final String EXTRA_RESULT_CAPTURE_IMAGE_PATH = "extra_result_capture_image_path";

    private Matisse() {
    }

    public static List<String> obtainSelectPathResult(Intent data) {
        return data == null ? null : data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
    }

    public static String obtainCaptureImageResult(Intent data) {
        return data == null ? null : data.getStringExtra(EXTRA_RESULT_CAPTURE_IMAGE_PATH);
    }
}
