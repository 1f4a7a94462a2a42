/*
 * Uploads local images to a fixed upload endpoint as Base64 strings, one request per image, and
 * reports the resulting URLs to the UploadSuccess listener passed to each call. One shared
 * instance holds the latest context, the progress dialog, the last single-image URL and the list
 * of URLs gathered during a multi-image batch. The multi-image methods send the head of the
 * caller's list, and each successful response removes that head and calls the same method again
 * until the list is empty. Failures and non-success statuses end a batch at once through onError.
 */
package com.example.utilslibrary.utils.netUtlis;

import android.content.Context;
import android.widget.Toast;

import com.example.utilslibrary.bean.ImageBean;
import com.example.utilslibrary.utils.ImageBase64;
import com.example.utilslibrary.view.CustomProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UploadPicHelper {

    private Context mContext;
    /**
     * Holds one URL per successfully uploaded image of the current batch; with a single instance
     * it is shared by both multi-image methods and emptied when a batch finishes or fails.
     */
    private ArrayList<String> pathList = new ArrayList<>();
    private String imageUrl;
    private static UploadPicHelper instance;
    private UploadPicHelper.UploadSuccess uploadSuccess;
    private CustomProgress mCustomProgress;


    /**
     * Creates the instance lazily on the first call and overwrites its context on every call, so
     * toasts and dialogs use the context from the most recent getInstance.
     */
    public static UploadPicHelper getInstance(Context mContext) {

        if (instance == null) {

            instance = new UploadPicHelper();
        }
        instance.mContext = mContext;
        return instance;
    }

    //上传多张图片  type存入那个路径下的图片参数可参考七牛云配置
    public List<String> mutiUpPic(final ArrayList<String> picList, final String type, final UploadPicHelper.UploadSuccess uploadSucces) {

        // A recursive call for the next image finds the dialog still showing and reuses it, so one
        // dialog spans the whole batch.
        if (mCustomProgress == null || !mCustomProgress.isShowing()) {
            mCustomProgress = CustomProgress.show(mContext, "图片上传中...", false, null);
        }
        HashMap<String, String> map = new HashMap<>();
        // Only the head image is encoded per request; an empty picList makes get(0) throw
        // IndexOutOfBoundsException before any request is made.
        map.put("imgData", ImageBase64.getImageStr(picList.get(0)));
        map.put("type", type);


        RetrofitUtils.getInstance().postImage("https://api.upload-service.example/", "village_api/qiNiuYunUpload/uploadAvatar", map, new NetCallBack<ImageBean>() {
            @Override
            public void onSuccess(ImageBean bean) {

                if (bean.getStatus().equals("success")) {

                    // Only the first entry of the response data is kept for each image.
                    pathList.add(bean.getData().get(0));

                    // Removes the uploaded path from the caller's own list, which is therefore
                    // empty after a full batch. Example: with three paths, three responses each
                    // add a URL and remove one path; after the third the size is 0 and the
                    // listener gets the three URLs in upload order.
                    picList.remove(0);

                    if (picList.size() != 0) {

                        // 继续上传下一张，进度框保持显示
                        mutiUpPic(picList, type, uploadSucces);
                        // Returning here skips the dismiss below, so the dialog stays up until the
                        // last image succeeds or a failure occurs.
                        return;

                    } else {

                        uploadSucces.onMutiSuccess(pathList);

                        // Cleared only after the callback, so the listener must copy pathList if
                        // it needs it later; a batch that fails clears its earlier URLs as well.
                        pathList.clear();
                    }


                } else {

                    // The server's message appears only as a toast; the listener receives an empty
                    // string.
                    Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    pathList.clear();
                    uploadSucces.onError("");
                }

                if (mCustomProgress != null && mCustomProgress.isShowing()) {

                    mCustomProgress.dismiss();
                }
            }

            @Override
            public void onError(String message) {

                if (mCustomProgress != null && mCustomProgress.isShowing()) {

                    mCustomProgress.dismiss();
                }
                pathList.clear();
                uploadSucces.onError(message);
            }

            @Override
            public void onData(String data) {


            }
        });
        // Returns the shared pathList object itself, so its contents at return depend on which
        // callbacks have already run, and a later clear() empties it.
        return pathList;
    }

    //上传多张图片  type存入那个路径下的图片参数可参考七牛云配置
    public List<String> mutiUpPicToQiNiuYun(final ArrayList<String> picList, final String type, final UploadPicHelper.UploadSuccess uploadSucces) {

        // Runs the same head-first loop as mutiUpPic against a different path, without showing or
        // dismissing a progress dialog; picList must likewise be non-empty.
        HashMap<String, String> map = new HashMap<>();
        map.put("imgData", ImageBase64.getImageStr(picList.get(0)));
        map.put("type", type);


        RetrofitUtils.getInstance().postImage("https://api.upload-service.example/", "boss_api/qiNiuYunUpload/uploadFileWithBase64/", map, new NetCallBack<ImageBean>() {
            @Override
            public void onSuccess(ImageBean bean) {

                if (bean.getStatus().equals("success")) {

                    pathList.add(bean.getData().get(0));

                    picList.remove(0);

                    // The finished case is tested first here, but the outcome matches mutiUpPic:
                    // report the full list, then clear it, or recurse on the remaining paths.
                    if (picList.size() == 0) {
                        uploadSucces.onMutiSuccess(pathList);
                        pathList.clear();
                    } else {
                        mutiUpPicToQiNiuYun(picList, type, uploadSucces);

                    }


                } else {

                    Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    pathList.clear();
                    uploadSucces.onError("");

                }
            }

            @Override
            public void onError(String message) {

                pathList.clear();
                uploadSucces.onError(message);
            }

            @Override
            public void onData(String data) {


            }
        });
        return pathList;
    }

    //上传单张图片  type存入那个路径下的图片参数可参考七牛云配置
    public String singleUpPic(String imagePath, final String type, final UploadPicHelper.UploadSuccess uploadSucces) {

        // The dialog is shown here unless one is already showing.
        if (mCustomProgress == null || !mCustomProgress.isShowing()) {

            mCustomProgress = CustomProgress.show(mContext, "图片上传中...", false, null);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("imgData", ImageBase64.getImageStr(imagePath));
        map.put("type", type);

        RetrofitUtils.getInstance().postImage("https://api.upload-service.example/", "village_api/qiNiuYunUpload/uploadAvatar", map, new NetCallBack<ImageBean>() {
            @Override
            public void onSuccess(ImageBean bean) {


                if (bean.getStatus().equals("success")) {
                    imageUrl = bean.getData().get(0);
                    uploadSucces.onSuccess(imageUrl);
                } else {

                    // On a non-success status the listener gets an onError call, and the dialog is
                    // closed only by onData.
                    Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    uploadSucces.onError("");
                }
            }

            @Override
            public void onError(String message) {
                // On a network error the dialog is closed before the listener hears about it.
                if (mCustomProgress != null && mCustomProgress.isShowing()) {

                    mCustomProgress.dismiss();
                }
                uploadSucces.onError(message);
            }

            @Override
            public void onData(String data) {

                // Closes the dialog after a response; onSuccess never dismisses it on either
                // branch.
                if (mCustomProgress != null && mCustomProgress.isShowing()) {

                    mCustomProgress.dismiss();
                }
            }
        });

        // imageUrl is a field, so the value returned here is whatever it held at return time,
        // which may be a previous upload's URL or null rather than this upload's result.
        return imageUrl;
    }

    public void setUploadSuccess(UploadPicHelper.UploadSuccess uploadSuccess) {
        this.uploadSuccess = uploadSuccess;
    }

    //上传单张图片  type存入那个路径下的图片参数可参考七牛云配置  （无进度条）
    public String singleUpPicNoProgres(String imagePath, final String type, final UploadPicHelper.UploadSuccess uploadSucces) {

        // Sends the same request as singleUpPic with no dialog, so only the listener and the
        // failure toast signal the outcome.
        HashMap<String, String> map = new HashMap<>();
        map.put("imgData", ImageBase64.getImageStr(imagePath));
        map.put("type", type);

        RetrofitUtils.getInstance().postImage("https://api.upload-service.example/", "village_api/qiNiuYunUpload/uploadAvatar", map, new NetCallBack<ImageBean>() {
            @Override
            public void onSuccess(ImageBean bean) {


                if (bean.getStatus().equals("success")) {
                    imageUrl = bean.getData().get(0);
                    uploadSucces.onSuccess(imageUrl);
                } else {

                    Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    uploadSucces.onError("");
                }
            }

            @Override
            public void onError(String message) {

                uploadSucces.onError(message);
            }

            @Override
            public void onData(String data) {


            }
        });
        return imageUrl;
    }


    /**
     * onSuccess serves single uploads, onMutiSuccess a completed batch, and onError receives
     * either the network error message or an empty string when the server reports a non-success
     * status.
     */
    public interface UploadSuccess {

        void onSuccess(String imageUrl);

        void onMutiSuccess(ArrayList<String> pathList);

        void onError(String message);
    }
}
