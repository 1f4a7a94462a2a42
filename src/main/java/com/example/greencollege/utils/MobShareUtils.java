/*
 * Static helpers that share to WeChat friends (Wechat.NAME) or WeChat Moments (WechatMoments.NAME)
 * through ShareSDK. Each method builds a fresh Platform.ShareParams, either a webpage share (text,
 * url, title and thumbnail URL) or an image share (a URL or a Bitmap), then looks up the platform
 * and issues share. The only shared state is the static default thumbnail URL, used whenever a
 * given image path is empty. The friends methods attach the PlatformActionListener after calling
 * share, while the Moments methods attach it before.
 */
package com.example.greencollege.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.example.utilslibrary.utils.GlobalInfo;

public class MobShareUtils {

    /**
     * Fallback thumbnail address that the image and web share methods use when the caller's image
     * string is null or empty.
     */
    private static String image="https://www.sample-store.example/images/icon/defaultPicSmall.png";

    /**
     * 分享到微信好友
     *
     * @param goods_name
     * @param shareUrl
     */
    public static void shareWeChat(String goods_name, String shareUrl, String title, String image,PlatformActionListener platformActionListener) {
        //微信好友
        Platform.ShareParams text = new Platform.ShareParams();
        // SHARE_WEBPAGE makes the params carry a link card, so text, url, title and image URL are
        // all filled below.
        text.setShareType(Platform.SHARE_WEBPAGE);
        // goods_name goes through GlobalInfo.delHTMLTag, and that result, not the raw name,
        // becomes the share text.
        String html = GlobalInfo.delHTMLTag(goods_name);
        text.setText(html);
        text.setUrl(shareUrl);
        text.setTitle(title);
        // Here image is the parameter, which shadows the static field, so an empty value is passed
        // through with no default applied.
        text.setImageUrl(image);
        // The platform is looked up by name on every call; this class keeps no Platform instance
        // between shares.
        Platform chat = ShareSDK.getPlatform(Wechat.NAME);
        chat.share(text);
        // The listener is registered after share(text) has been issued on this platform object.
        chat.setPlatformActionListener(platformActionListener);
    }

    /**
     * 分享到微信朋友圈
     *
     * @param goods_name
     * @param shareUrl
     */
    public static void shareWeChatMom(String goods_name, String shareUrl, String title, String image, PlatformActionListener platformActionListener) {
        Platform.ShareParams text = new Platform.ShareParams();
        //微信朋友圈
        text.setShareType(Platform.SHARE_WEBPAGE);
        String html = GlobalInfo.delHTMLTag(goods_name);
        text.setText(html);
        text.setUrl(shareUrl);
        text.setTitle(title);
        text.setImageUrl(image);
        // Same params as shareWeChat, sent to Moments instead, again with no fallback for an empty
        // image parameter.
        Platform monment = ShareSDK.getPlatform(WechatMoments.NAME);
        // Moments methods register the listener before calling share.
        monment.setPlatformActionListener(platformActionListener);
        monment.share(text);
    }

    /**
     * 将图片路径直接拿去分享图片到微信好友，路径为空时使用默认图片
     * @param imgec
     * @param platformActionListener
     */
    public static void ShareWechatForImage(String imgec,PlatformActionListener platformActionListener) {

        //微信好友
        Platform.ShareParams text = new Platform.ShareParams();
        text.setShareType(Platform.SHARE_IMAGE);
        // TextUtils.isEmpty is true for both null and "", so either one falls back to the default
        // field; for example imgec = "" shares the default thumbnail, while any non-empty string
        // is used unchanged.
        if (TextUtils.isEmpty(imgec)) {
            text.setImageUrl(image);
        } else {
            text.setImageUrl(imgec);
        }
        Platform chat = ShareSDK.getPlatform(Wechat.NAME);
        chat.share(text);
        chat.setPlatformActionListener(platformActionListener);

    }
    /**
     * 分享图片到微信好友
     * @param bitmap
     * @param platformActionListener
     */
    public static void ShareWechatForBitmap(Bitmap bitmap,PlatformActionListener platformActionListener) {
        //微信好友
        Platform.ShareParams text = new Platform.ShareParams();
        text.setShareType(Platform.SHARE_IMAGE);
        // A null bitmap leaves the params without image data, but the share is still issued with
        // type SHARE_IMAGE.
        if (bitmap!=null){
            text.setImageData(bitmap);
        }
        Platform chat = ShareSDK.getPlatform(Wechat.NAME);
        chat.share(text);
        chat.setPlatformActionListener(platformActionListener);

    }
    /**
     * 将图片路径直接拿去分享图片到朋友圈，路径为空时使用默认图片
     * @param imgec
     * @param platformActionListener
     */
    public static void ShareWechatMomForImage(String imgec, PlatformActionListener platformActionListener) {
        Platform.ShareParams text = new Platform.ShareParams();
        //微信朋友圈
        text.setShareType(Platform.SHARE_IMAGE);
        if (TextUtils.isEmpty(imgec)) {
            // This is the same address as the image field but written as a literal, so changing
            // the field does not change this fallback.
            text.setImageUrl("https://www.sample-store.example/images/icon/defaultPicSmall.png");
        } else {
            text.setImageUrl(imgec);
        }
        Platform monment = ShareSDK.getPlatform(WechatMoments.NAME);
        monment.setPlatformActionListener(platformActionListener);
        monment.share(text);


    }
    /**
     * Moments counterpart of ShareWechatForBitmap, with the same null-bitmap behaviour and the
     * listener set before sharing.
     */
    public static void ShareWechatMomForBitmap(Bitmap bitmap, PlatformActionListener platformActionListener) {
        Platform.ShareParams text = new Platform.ShareParams();
        //微信朋友圈
        text.setShareType(Platform.SHARE_IMAGE);
        if (bitmap!=null){
            text.setImageData(bitmap);
        }
        Platform monment = ShareSDK.getPlatform(WechatMoments.NAME);
        monment.setPlatformActionListener(platformActionListener);
        monment.share(text);
    }
    /**
     * Webpage share to friends like shareWeChat, but an empty image falls back to the default
     * thumbnail.
     */
    public static void ShareWechatForWeb(String goods_name, String shareUrl, String title, String image,PlatformActionListener platformActionListener) {

        //微信好友
        Platform.ShareParams text = new Platform.ShareParams();
        text.setShareType(Platform.SHARE_WEBPAGE);
        String html = GlobalInfo.delHTMLTag(goods_name);
        text.setText(html);
        text.setUrl(shareUrl);
        text.setTitle(title);
        if (TextUtils.isEmpty(image)) {
            // Qualified with the class name because the image parameter shadows the static field
            // of the same name.
            text.setImageUrl(MobShareUtils.image);
        } else {
            text.setImageUrl(image);
        }
        Platform chat = ShareSDK.getPlatform(Wechat.NAME);
        chat.share(text);
        chat.setPlatformActionListener(platformActionListener);

    }

    public static void ShareWechatMomForWeb(String goods_name, String shareUrl, String title, String image, PlatformActionListener platformActionListener) {

        Platform.ShareParams text = new Platform.ShareParams();
        //微信朋友圈
        text.setShareType(Platform.SHARE_WEBPAGE);
        String html = GlobalInfo.delHTMLTag(goods_name);
        text.setText(html);
        text.setUrl(shareUrl);
        text.setTitle(title);
        if (TextUtils.isEmpty(image)) {
            // Fallback written as a literal equal to the image field rather than reading the
            // field.
            text.setImageUrl("https://www.sample-store.example/images/icon/defaultPicSmall.png");
        } else {
            text.setImageUrl(image);
        }
        Platform monment = ShareSDK.getPlatform(WechatMoments.NAME);
        monment.setPlatformActionListener(platformActionListener);
        monment.share(text);
    }

    /**
     * Same steps as ShareWechatForWeb; the two differ only in the case of the first letter, and
     * both are public.
     */
    public static void shareWechatForWeb(String goods_name, String shareUrl, String title, String image,PlatformActionListener platformActionListener) {
        //微信好友
        Platform.ShareParams text = new Platform.ShareParams();
        text.setShareType(Platform.SHARE_WEBPAGE);
        String html = GlobalInfo.delHTMLTag(goods_name);
        text.setText(html);
        text.setUrl(shareUrl);
        text.setTitle(title);
        if (TextUtils.isEmpty(image)) {
            text.setImageUrl(MobShareUtils.image);
        } else {
            text.setImageUrl(image);
        }
        Platform chat = ShareSDK.getPlatform(Wechat.NAME);
        chat.share(text);
        chat.setPlatformActionListener(platformActionListener);
    }

    /**
     * Same steps as ShareWechatMomForWeb, except that the fallback reads the image field instead
     * of a literal.
     */
    public static void shareWechatMomForWeb(String goods_name, String shareUrl, String title, String image, PlatformActionListener platformActionListener) {
        Platform.ShareParams text = new Platform.ShareParams();
        //微信朋友圈
        text.setShareType(Platform.SHARE_WEBPAGE);
        String html = GlobalInfo.delHTMLTag(goods_name);
        text.setText(html);
        text.setUrl(shareUrl);
        text.setTitle(title);
        if (TextUtils.isEmpty(image)) {
            text.setImageUrl(MobShareUtils.image);
        } else {
            text.setImageUrl(image);
        }
        Platform monment = ShareSDK.getPlatform(WechatMoments.NAME);
        monment.setPlatformActionListener(platformActionListener);
        monment.share(text);
    }

    /**
     * Same steps as ShareWechatForImage: empty imgec falls back to the field, and the listener is
     * set after share.
     */
    public static void shareWechatForImage(String imgec,PlatformActionListener platformActionListener) {
        //微信好友
        Platform.ShareParams text = new Platform.ShareParams();
        text.setShareType(Platform.SHARE_IMAGE);
        if (TextUtils.isEmpty(imgec)) {
            text.setImageUrl(image);
        } else {
            text.setImageUrl(imgec);
        }
        Platform chat = ShareSDK.getPlatform(Wechat.NAME);
        chat.share(text);
        chat.setPlatformActionListener(platformActionListener);
    }

    /**
     * Same steps as ShareWechatForBitmap; a null bitmap still triggers a share without image data.
     */
    public static void shareWechatForBitmap(Bitmap bitmap,PlatformActionListener platformActionListener) {
        //微信好友
        Platform.ShareParams text = new Platform.ShareParams();
        text.setShareType(Platform.SHARE_IMAGE);
        if (bitmap!=null){
            text.setImageData(bitmap);
        }
        Platform chat = ShareSDK.getPlatform(Wechat.NAME);
        chat.share(text);
        chat.setPlatformActionListener(platformActionListener);
    }

    /**
     * Same steps as ShareWechatMomForImage, but the fallback reads the field rather than a
     * literal.
     */
    public static void shareWechatMomForImage(String imgec, PlatformActionListener platformActionListener) {
        Platform.ShareParams text = new Platform.ShareParams();
        //微信朋友圈
        text.setShareType(Platform.SHARE_IMAGE);
        if (TextUtils.isEmpty(imgec)) {
            text.setImageUrl(image);
        } else {
            text.setImageUrl(imgec);
        }
        Platform monment = ShareSDK.getPlatform(WechatMoments.NAME);
        monment.setPlatformActionListener(platformActionListener);
        monment.share(text);
    }

    /**
     * Same steps as ShareWechatMomForBitmap.
     */
    public static void shareWechatMomForBitmap(Bitmap bitmap, PlatformActionListener platformActionListener) {
        Platform.ShareParams text = new Platform.ShareParams();
        //微信朋友圈
        text.setShareType(Platform.SHARE_IMAGE);
        if (bitmap!=null){
            text.setImageData(bitmap);
        }
        Platform monment = ShareSDK.getPlatform(WechatMoments.NAME);
        monment.setPlatformActionListener(platformActionListener);
        monment.share(text);
    }
}
