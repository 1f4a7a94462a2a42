/*
 * Builds paintings from four parallel Android resource arrays of titles, years, locations and
 * images. The constructor is private and all fields are final, so getAllPaintings is the only way
 * to make instances and each one never changes.
 */
package com.zalnovan.mlxc.bean;

import android.content.res.Resources;
import android.content.res.TypedArray;

import com.zalnovan.mlxc.R;

public class PaintingBean {

    //图画Id
    private final int imageId;
    //标题
    private final String title;
    //年份
    private final String year;
    //画的地点
    private final String location;
    //私有化构造函数
    private PaintingBean(int imageId,
                         String title,
                         String year,
                         String location) {
        this.imageId = imageId;
        this.title = title;
        this.year = year;
        this.location = location;
    }

    public int getImageId() {
        return imageId;
    }

    public String getTitle() {
        return title;
    }

    public String getYear() {
        return year;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Indexes the other three arrays by each title position, so they need at least as many entries
     * as titles, or years[i] or locations[i] throws ArrayIndexOutOfBoundsException.
     */
    public static PaintingBean[] getAllPaintings(Resources res) {

        String[] titles = res.getStringArray(R.array.paintings_titles);
        String[] years = res.getStringArray(R.array.paintings_years);
        String[] locations = res.getStringArray(R.array.paintings_locations);
        TypedArray resIds = res.obtainTypedArray(R.array.paintings_images);

        //创建相应数量的大小的长度
        int size = titles.length;
        PaintingBean[] paintings = new PaintingBean[size];

        //加载数据
        for (int i = 0; i < size; i++) {
            // An entry that is not a resource reference yields the default -1 as imageId.
            int res_id = resIds.getResourceId(i, -1);
            paintings[i] = new PaintingBean(res_id, titles[i], years[i], locations[i]);
        }

        //完成之后进行资源的回收
        resIds.recycle();
        return paintings;

    }

}
