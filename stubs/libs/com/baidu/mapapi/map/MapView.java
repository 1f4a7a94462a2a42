// Stands in for com.baidu.mapapi.map.MapView (Baidu map SDK, not served): a plain view that holds a
// BaiduMap. There are no map tiles and nothing is drawn; the info window shows in the middle. Once laid
// out the map counts as loaded. A tap goes to the marker listener with the marker added last (or is a
// plain click when there is none or the listener does not take it).
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);
    private boolean loaded;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
        map.onMapLoadedCallback = null;
        map.onMarkerClickListener = null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!loaded && getWidth() > 0 && getHeight() > 0) {
            loaded = true;
            post(() -> {
                if (map.onMapLoadedCallback != null) {
                    map.onMapLoadedCallback.onMapLoaded();
                }
            });
        }
    }

    @Override
    public boolean performClick() {
        for (int i = map.overlays.size() - 1; i >= 0; i--) {
            if (map.overlays.get(i) instanceof Marker) {
                if (map.onMarkerClickListener != null && map.onMarkerClickListener.onMarkerClick((Marker) map.overlays.get(i))) {
                    return true;
                }
                break;
            }
        }
        return super.performClick();
    }
}
