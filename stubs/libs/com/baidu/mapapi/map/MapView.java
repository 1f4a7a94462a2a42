// Stands in for com.baidu.mapapi.map.MapView (Baidu map SDK, not served): a view that shows a BaiduMap.
// There are no map tiles: it draws a plain ground with a grid, the polygons, lines and markers, the own
// position and the info window, in a Web Mercator projection around the map's centre. A tap on a marker
// goes to the marker listener; a drag moves the map while scroll gestures are on.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapView extends FrameLayout {

    private static final LatLng DEFAULT_CENTER = new LatLng(39.914935, 116.403119);
    private static final int GROUND = 0xFFF5F3F0;
    private static final int GRID = 0xFFE4E0DA;

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int touchSlop;
    private boolean loaded;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public BaiduMap getMap() {
        return map;
    }

    void refresh() {
        requestLayout();
        invalidate();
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

    private double worldSize() {
        return 256 * Math.pow(2, map.zoom) * getResources().getDisplayMetrics().density / 2;
    }

    private static double worldX(double lng, double size) {
        return (lng + 180) / 360 * size;
    }

    private static double worldY(double lat, double size) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }

    private LatLng center() {
        if (map.target != null) {
            return map.target;
        }
        if (map.myLocationData != null) {
            return new LatLng(map.myLocationData.latitude, map.myLocationData.longitude);
        }
        for (Overlay overlay : map.overlays) {
            List<LatLng> points = points(overlay.options);
            if (!points.isEmpty()) {
                return points.get(0);
            }
        }
        return DEFAULT_CENTER;
    }

    PointF toScreen(LatLng point) {
        double size = worldSize();
        LatLng c = center();
        return new PointF((float) (worldX(point.longitude, size) - worldX(c.longitude, size) + getWidth() / 2.0),
                (float) (worldY(point.latitude, size) - worldY(c.latitude, size) + getHeight() / 2.0));
    }

    private LatLng fromScreen(float x, float y) {
        double size = worldSize();
        LatLng c = center();
        double wx = worldX(c.longitude, size) + x - getWidth() / 2.0;
        double wy = worldY(c.latitude, size) + y - getHeight() / 2.0;
        double lng = wx / size * 360 - 180;
        double n = Math.PI - 2 * Math.PI * wy / size;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    private static List<LatLng> points(OverlayOptions options) {
        if (options instanceof PolylineOptions) {
            return ((PolylineOptions) options).points;
        }
        if (options instanceof PolygonOptions) {
            return ((PolygonOptions) options).points;
        }
        if (options instanceof MarkerOptions) {
            return Collections.singletonList(((MarkerOptions) options).position);
        }
        return Collections.emptyList();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeInfoWindow();
        if (!loaded && getWidth() > 0 && getHeight() > 0) {
            loaded = true;
            post(() -> {
                if (map.onMapLoadedCallback != null) {
                    map.onMapLoadedCallback.onMapLoaded();
                }
            });
        }
    }

    private void placeInfoWindow() {
        InfoWindow window = map.infoWindow;
        if (window == null || window.view == null || window.position == null || window.view.getParent() != this) {
            return;
        }
        View view = window.view;
        PointF p = toScreen(window.position);
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        int l = Math.round(p.x - w / 2f);
        int t = Math.round(p.y + window.yOffset - h);
        view.layout(l, t, l + w, t + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(GROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(GRID);
        float step = 64 * getResources().getDisplayMetrics().density;
        for (float x = 0; x < getWidth(); x += step) {
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (float y = 0; y < getHeight(); y += step) {
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        List<Overlay> markers = new ArrayList<>();
        for (Overlay overlay : map.overlays) {
            if (overlay.options instanceof PolygonOptions) {
                drawPolygon(canvas, (PolygonOptions) overlay.options);
            } else if (overlay.options instanceof PolylineOptions) {
                drawPolyline(canvas, (PolylineOptions) overlay.options);
            } else if (overlay instanceof Marker) {
                markers.add(overlay);
            }
        }
        Collections.sort(markers, (a, b) -> ((MarkerOptions) a.options).zIndex - ((MarkerOptions) b.options).zIndex);
        for (Overlay marker : markers) {
            MarkerOptions options = (MarkerOptions) marker.options;
            Drawable icon = icon(options.icon);
            if (icon != null) {
                icon.setBounds(markerBounds(options));
                icon.draw(canvas);
            }
        }
        drawMyLocation(canvas);
    }

    private void tracePath(List<LatLng> points, boolean close) {
        path.reset();
        for (int i = 0; i < points.size(); i++) {
            PointF p = toScreen(points.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        if (close) {
            path.close();
        }
    }

    private void drawPolygon(Canvas canvas, PolygonOptions options) {
        if (options.points.size() < 3) {
            return;
        }
        tracePath(options.points, true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(options.fillColor);
        canvas.drawPath(path, paint);
        if (options.stroke != null) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(options.stroke.strokeWidth);
            paint.setColor(options.stroke.color);
            canvas.drawPath(path, paint);
        }
    }

    private void drawPolyline(Canvas canvas, PolylineOptions options) {
        if (options.points.size() < 2) {
            return;
        }
        tracePath(options.points, false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(options.width);
        paint.setColor(options.color);
        canvas.drawPath(path, paint);
    }

    private void drawMyLocation(Canvas canvas) {
        MyLocationData data = map.myLocationData;
        if (!map.myLocationEnabled || data == null) {
            return;
        }
        PointF p = toScreen(new LatLng(data.latitude, data.longitude));
        double metresPerPixel = Math.cos(Math.toRadians(data.latitude)) * 2 * Math.PI * 6378137 / worldSize();
        float radius = (float) (data.accuracy / metresPerPixel);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x332196F3);
        canvas.drawCircle(p.x, p.y, radius, paint);
        float dot = 6 * getResources().getDisplayMetrics().density;
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(p.x, p.y, dot + 2, paint);
        paint.setColor(0xFF2196F3);
        canvas.drawCircle(p.x, p.y, dot, paint);
    }

    private Drawable icon(BitmapDescriptor descriptor) {
        if (descriptor == null) {
            return null;
        }
        try {
            return getContext().getResources().getDrawable(descriptor.resourceId, getContext().getTheme());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Rect markerBounds(MarkerOptions options) {
        Drawable icon = icon(options.icon);
        int fallback = Math.round(32 * getResources().getDisplayMetrics().density);
        int w = icon == null || icon.getIntrinsicWidth() <= 0 ? fallback : icon.getIntrinsicWidth();
        int h = icon == null || icon.getIntrinsicHeight() <= 0 ? fallback : icon.getIntrinsicHeight();
        PointF p = toScreen(options.position);
        int l = Math.round(p.x - w / 2f);
        int t = Math.round(p.y - h);
        return new Rect(l, t, l + w, t + h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging && map.uiSettings.scrollGesturesEnabled) {
                    map.target = fromScreen(getWidth() / 2f - (event.getX() - lastX), getHeight() / 2f - (event.getY() - lastY));
                    refresh();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    Marker marker = markerAt((int) event.getX(), (int) event.getY());
                    if (marker != null && map.onMarkerClickListener != null && map.onMarkerClickListener.onMarkerClick(marker)) {
                        return true;
                    }
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    private Marker markerAt(int x, int y) {
        for (int i = map.overlays.size() - 1; i >= 0; i--) {
            Overlay overlay = map.overlays.get(i);
            if (overlay instanceof Marker && markerBounds((MarkerOptions) overlay.options).contains(x, y)) {
                return (Marker) overlay;
            }
        }
        return null;
    }
}
