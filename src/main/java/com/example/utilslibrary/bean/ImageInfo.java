/*
 * Holds one image reference for an image viewer, either a network source or a local path or
 * resource ID, plus a caller-defined integer tag. The constructor chosen decides which field is
 * filled, and the other stays null until its setter is called.
 */
package com.example.utilslibrary.bean;

/**
 * 定义一个公共图片查看类
 */
public class ImageInfo {

    //标记符,根据个人需求自定义用法(循环变量的、标记切换网络图或本地图等)
    private Integer tag = -1;

    private Object imageNetOrResId;//网络图资源ID

    private Object imagePathOrResId;//本地图相对路径

    /**
     * 构造器:用于提供Assets或Drawable或SDCard,ResourceID(R.drawable.id)
     * @param imagePathOrResId  本地图相对路径,或者资源型ID
     */
    public ImageInfo(Object imagePathOrResId) {
        this.imagePathOrResId = imagePathOrResId;
    }

    /**
     * 构造器:专用于加载网络图
     * @param imageNetOrResId  网络图资源ID
     */
    public ImageInfo(Object imageNetOrResId,boolean isNet) {
        // The boolean only selects this overload and is never read, so new ImageInfo(url, false)
        // still stores url as the network source and leaves the local path null.
        this.imageNetOrResId = imageNetOrResId;
    }
    public Integer getTag() {
        return tag;
    }
    public void setTag(Integer tag) {
        this.tag = tag;
    }
    public Object getImageNetOrResId() {
        return imageNetOrResId;
    }
    public void setImageNetOrResId(Object imageNetOrResId) {
        this.imageNetOrResId = imageNetOrResId;
    }
    public Object getImagePathOrResId() {
        return imagePathOrResId;
    }
    public void setImagePathOrResId(Object imagePathOrResId) {
        this.imagePathOrResId = imagePathOrResId;
    }
    @Override
    public String toString() {
        // Only the local field is printed, so an instance built for a network image shows
        // imagePathOrResId=null.
        return "ImageInfo{" +
                "imagePathOrResId=" + imagePathOrResId +
                '}';
    }
}
