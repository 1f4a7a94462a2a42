/*
 * Uploads one video file by path to a fixed upload endpoint through RetrofitUtils.postVideo, shows
 * a progress dialog while it runs, and reports the first URL in the response to the nested
 * UploadSuccess listener. One shared instance keeps the latest context, the dialog and the last
 * returned URL.
 */
package com.example.utilslibrary.utils.netUtlis;

import android.content.Context;
import android.widget.Toast;

import com.example.utilslibrary.bean.BaseBeans;
import com.example.utilslibrary.view.CustomProgress;

public class UploadVideoHelper {

    private Context mContext;

    private String pathUrl;

    private static UploadVideoHelper instance;

    private UploadPicHelper.UploadSuccess uploadSuccess;

    private CustomProgress mCustomProgress;

    /**
     * Creates the instance on the first call and replaces its context on every call.
     */
    public static UploadVideoHelper getInstance(Context mContext) {

        if (instance == null) {

            instance = new UploadVideoHelper();
        }
        instance.mContext = mContext;
        return instance;
    }


    //上传视频  type存入那个路径下的参数可参考七牛云配置
    public String uploadVideo(String imagePath, final String type, final UploadSuccess uploadSucces) {

        if (mCustomProgress == null || !mCustomProgress.isShowing()) {

            mCustomProgress = CustomProgress.show(mContext, "视频上传中...", false, null);
        }


        RetrofitUtils.getInstance().postVideo("https://api.upload-service.example/", "boss_api/qiNiuYunUpload/multipartFileUploadVideo", type, imagePath, new NetCallBack<BaseBeans>() {
            @Override
            public void onSuccess(BaseBeans bean) {


                // Unlike the image helper, a non-success status passes the server's message both
                // to the toast and to onError.
                if (bean.getStatus().equals("success")) {
                    pathUrl = bean.getData().get(0);
                    uploadSucces.onSuccess(pathUrl);
                } else {

                    Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    uploadSucces.onError(bean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                if (mCustomProgress.isShowing()) {
                    mCustomProgress.dismiss();
                }
                uploadSucces.onError(message);
            }

            @Override
            public void onData(String data) {
                // onSuccess never dismisses the dialog, so after a response it is closed here or
                // in onError.
                if (mCustomProgress.isShowing()) {
                    mCustomProgress.dismiss();
                }
            }
        });

        // Returns the pathUrl field as it stands at return time, which may still hold an earlier
        // upload's URL or null.
        return pathUrl;
    }

    private void setUploadSuccess(UploadPicHelper.UploadSuccess uploadSuccess) {
        this.uploadSuccess = uploadSuccess;
    }


    /**
     * Separate from UploadPicHelper.UploadSuccess and has no batch callback; uploadVideo's
     * listener parameter has this type.
     */
    public interface UploadSuccess {

        void onSuccess(String pathUrl);

        void onError(String message);
    }
}
