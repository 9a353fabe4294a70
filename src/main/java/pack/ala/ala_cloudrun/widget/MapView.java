/*
 * Draws a scaled-down route map: a background bitmap, the route resampled into evenly spaced
 * points, and a finish marker turned to the route's final heading. setMapData converts each
 * geographic point into a pixel point proportional to the screen size and prepares the marker, and
 * setBackgroundMap prepares the background bitmap. Each onDraw records the canvas size and calls
 * drawRoute, which rebuilds sampledPoints, applies the zoom scale and the data's rotation, and
 * notifies the listener the first time. zoomIn and zoomOut change the scale and redraw. drawRoute
 * reads mapData, backgroundBitmap and finishBitmap, so setMapData and setBackgroundMap must both
 * have run before a draw that has route points.
 */
package pack.ala.ala_cloudrun.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.BaseActivity;
import pack.ala.ala_cloudrun.application.AppLogger;
import pack.ala.ala_cloudrun.application.ApplicationManager;
import pack.ala.ala_cloudrun.model.AltitudeData;
import pack.ala.ala_cloudrun.model.AltitudePoint;
import pack.ala.ala_cloudrun.model.GeoPoint;

/**
 * 这个view用来绘制等比例缩小的路线图
 * <p>处理过程:
 * 经纬度坐标 -> 放大之后的像素坐标 -> 等距采样点坐标
 */
public class MapView extends android.support.v7.widget.AppCompatImageView {
    // 存储路线信息的对象
    private AltitudeData mapData;
    // 路线信息初始化为屏幕像素坐标
    private List<AltitudePoint> pixelPoints = new ArrayList<>();
    // 等距采样后的点坐标
    private List<AltitudePoint> sampledPoints = new ArrayList<>();
    // 当前的缩放比例
    private float scale = 1;
    // 路线图绘制完成监听器
    private ElevationDataSource mapDrawListener;
    // 地图是否已唤起绘制完成反馈
    private boolean mapDrawn;
    // 背景地图的缩放matrix
    private Matrix backgroundMatrix;
    // 终点标志的旋转缩放matrix
    private Matrix markerMatrix;
    // 背景地图
    private Bitmap backgroundBitmap;
    // 终点标志
    private Bitmap finishBitmap;
    /**
     * Canvas size recorded in onDraw; both stay 0 until the first draw, yet setBackgroundMap and
     * setFlag read them.
     */
    private int viewWidth, viewHeight;


    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, @android.support.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, @android.support.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void drawRoute(Canvas canvas) {
        // pixelPoints is filled only by setMapData, so nothing is drawn before map data arrives.
        if (pixelPoints == null || pixelPoints.size() ==0) {
            return;
        }
        // 清除画布
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);


        // Drawn with a 1px stroke in R.color.transparent and before scale and rotation are
        // applied; pathOrigin is mainly built so PathMeasure can sample it.
        Paint routeOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        routeOutlinePaint.setStyle(Paint.Style.STROKE);
        routeOutlinePaint.setStrokeWidth(1f);
        routeOutlinePaint.setColor(getContext().getResources().getColor(R.color.transparent));

        Path pathOrigin = new Path();
        pathOrigin.moveTo(pixelPoints.get(0).getX(), pixelPoints.get(0).getY());
        for (int i = 1; i < pixelPoints.size(); i++) {
            pathOrigin.lineTo(pixelPoints.get(i).getX(), pixelPoints.get(i).getY());
        }
        canvas.drawPath(pathOrigin, routeOutlinePaint);


        PathMeasure pathMeasure = new PathMeasure();
        pathMeasure.setPath(pathOrigin, false);

        Path pathSampled = new Path();
        float[] tempPoint = new float[2];
        // Example: a path length of 1000 with a sample count of 100 gives a step of 10, so samples
        // fall at 10, 20, …, 1000. The start point itself is not sampled, and the last sample
        // lands on the path end. The sample count must be at least 1 for sampledPoints.get(0)
        // below.
        float trunkLength = pathMeasure.getLength() / mapData.getSampleCount();
        // Rebuilt on every draw; getPosition hands out this same list.
        sampledPoints.clear();
        for (int samplePointIndex = 0; samplePointIndex < mapData.getSampleCount(); samplePointIndex++) {
            // getPosTan pins the distance to the range 0 to the path length, so float rounding on
            // the last step still gives the end point.
            pathMeasure.getPosTan((samplePointIndex + 1) * trunkLength, tempPoint, null);
            sampledPoints.add(new AltitudePoint(tempPoint[0], tempPoint[1]));
        }

        pathSampled.moveTo(sampledPoints.get(0).getX(), sampledPoints.get(0).getY());
        for (int i = 1; i < sampledPoints.size(); i++) {
            AltitudePoint nextPoint = sampledPoints.get(i);
            pathSampled.lineTo(nextPoint.getX(), nextPoint.getY());
        }

        Paint routePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        routePaint.setStyle(Paint.Style.STROKE);
        routePaint.setStrokeWidth(10f);
        routePaint.setColor(getContext().getResources().getColor(R.color.white_60percent_transparent));

        // Scale comes first, so the rotation pivot at half the view size is taken in scaled
        // coordinates. The background, route and marker drawn after this all share the transform.
        canvas.scale(scale, scale);
        canvas.rotate( mapData.getRotation(), viewWidth / 2, viewHeight / 2);
        canvas.drawBitmap(backgroundBitmap, 0, 0, null);
        canvas.drawPath(pathSampled, routePaint);
        // Subtracting half the marker's size centres it on the last sampled point.
        canvas.drawBitmap(finishBitmap, sampledPoints.get(sampledPoints.size() - 1).getX() - finishBitmap.getWidth() / 2,
                sampledPoints.get(sampledPoints.size() - 1).getY() - finishBitmap.getHeight() / 2, null);

        // mapDrawn is never reset, not even by setMapData, so the listener fires once for the
        // view's lifetime.
        if (!mapDrawn && mapDrawListener != null) {
            mapDrawListener.mapDrew();
            mapDrawn = true;
        }
    }


    /**
     * 将经纬度坐标根据屏幕尺寸等比例缩放为像素坐标
     */
    private int toPixelX(double latitude) {
        // Latitude maps to x and longitude to y, with y growing downward. Example: screen width
        // 1080, minimum latitude 10, span 2, latitude 11 gives 1080 × 0.5 = 540. The int cast
        // truncates.
        return (int)(ApplicationManager.getScreenWidth() * ((latitude - mapData.getMinLatitude()) / mapData.getLatitudeSpan()));
    }

    private int toPixelY(double longitude) {
        return (int)( ApplicationManager.getScreenHeight() * ((longitude - mapData.getMinLongitude()) / mapData.getLongitudeSpan()));
    }
    /**
     * Appends to pixelPoints, so the caller clears it first. The list must hold at least two
     * points, because the marker angle uses its last two.
     */
    private void initRoute(List<GeoPoint> latLngList) {
        for (int i = 0; i < latLngList.size(); i++) {
            int pixelX = toPixelX(latLngList.get(i).getLatitude());
            int pixelY = toPixelY(latLngList.get(i).getLongitude());
            pixelPoints.add(new AltitudePoint(pixelX, pixelY));
        }
        AppLogger.info("positionSizeInit:" + pixelPoints.size());

        int count = latLngList.size();
        // Heading of the final segment, from the second-to-last point to the last one.
        double angle = angleBetween(latLngList.get(count - 2), latLngList.get(count - 1)) ;
        setFlag((float)angle);
        AppLogger.info("angle:" + angle);

    }


    /** 设置旗子方向 */
    private void setFlag(float angle) {
        // Rotate first, then scale to 0.8. createBitmap sizes the result to the transformed
        // bounds: a 100×100 image turned 45° becomes about 141 wide, then about 113 after scaling.
        markerMatrix = new Matrix();
        markerMatrix.postRotate(angle);
        markerMatrix.postScale(0.8f, 0.8f);


        Bitmap bitmapFlag;
        // The requested size is viewWidth and viewHeight, which are still 0 if this runs before
        // the first onDraw.
        bitmapFlag = BaseActivity.decodeBitmapFromResource(getResources(), R.mipmap.map_finish, viewWidth, viewHeight);
        finishBitmap = Bitmap.createBitmap(bitmapFlag, 0, 0, bitmapFlag.getWidth(), bitmapFlag.getHeight(), markerMatrix, true);
    }

    /**
     * 计算两个经纬度坐标之间连线的方向角
     */
    public double angleBetween(GeoPoint startPoint, GeoPoint endPoint) {
        // Signed differences keep the direction, so the result is between -180 and 180 degrees,
        // in the drawing's axes (x from latitude, y from longitude). For example, equal positive
        // dX and dY give 45, equal negative ones -135.
        double dX = endPoint.getLatitude() - startPoint.getLatitude();
        double dY = endPoint.getLongitude() - startPoint.getLongitude();
        // Identical points give atan2(0, 0) = 0.
        double angle = Math.atan2(dY, dX) / Math.PI * 180;
        // Rounded to whole degrees, though still returned as a double.
        return Math.round((float) angle);
    }

    public void zoomOut() {
        // Steps of 0.1; shrinking stops once scale is at or below 1.
        if (scale <= 1) {
            AppLogger.debug("return");
            return;
        }
        scale -= 0.1;
        invalidate();
    }


    public void zoomIn() {
        // No upper limit; the next onDraw applies the new scale.
        scale += 0.1;
        invalidate();
    }


    public List<GeoPoint> getLatLngList() {
        return mapData.getLatLngList();
    }


    /** 获取等距采样后坐标点的列表 */
    public List<AltitudePoint> getPosition() {
        // Live internal list, refilled on every draw and empty before the first one.
        return sampledPoints;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Stored for the rotation pivot in drawRoute and for later calls to setBackgroundMap and
        // setFlag.
        viewWidth = canvas.getWidth();
        viewHeight = canvas.getHeight();

        drawRoute(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setBackgroundMap(int backgroundMapRes) {
        backgroundMatrix = new Matrix();

        Bitmap backgroundOriginBitmap;
        // Uses the view size once it is known, otherwise the screen size. The matrix stretches the
        // bitmap to fill the target exactly, without keeping its aspect ratio: 540×960 into
        // 1080×1920 gives a scale of 2 on each axis.
        if (viewWidth > 0 && viewHeight > 0) {
            backgroundOriginBitmap = BaseActivity.decodeBitmapFromResource(this.getResources(), backgroundMapRes, viewWidth, viewHeight);
            backgroundMatrix.postScale((float) viewWidth / (float) backgroundOriginBitmap.getWidth(), (float) viewHeight / (float) backgroundOriginBitmap.getHeight());
        } else {
            backgroundOriginBitmap = BaseActivity.decodeBitmapFromResource(this.getResources(), backgroundMapRes, ApplicationManager.getScreenWidth(), ApplicationManager.getScreenHeight());
            backgroundMatrix.postScale((float) ApplicationManager.getScreenWidth() / (float) backgroundOriginBitmap.getWidth(), (float) ApplicationManager.getScreenHeight() / (float) backgroundOriginBitmap.getHeight());

        }

        AppLogger.debug("mWidth:" +viewWidth);
        AppLogger.debug("mHeight:" + viewHeight);
        AppLogger.debug("ApplicationManager.getScreenWidth():" + ApplicationManager.getScreenWidth());
        AppLogger.debug("ApplicationManager.getScreenHeight():" + ApplicationManager.getScreenHeight());
        AppLogger.debug("(float) mWidth / (float) bitmapMunich.getWidth():" + (float) viewWidth / (float) backgroundOriginBitmap.getWidth());
        AppLogger.debug(" (float) mHeight / (float) bitmapMunich.getHeight():" +(float) viewHeight / (float)backgroundOriginBitmap.getHeight());
        AppLogger.debug( "bitmapMunich.getWidth():" + backgroundOriginBitmap.getWidth());
        AppLogger.debug( "bitmapMunich.getHeight():" + backgroundOriginBitmap.getHeight());

        // Only transforms the bitmap when both of its dimensions are positive.
        if (backgroundOriginBitmap.getWidth() > 0 && backgroundOriginBitmap.getHeight() > 0) {
            backgroundBitmap = Bitmap.createBitmap(backgroundOriginBitmap, 0, 0, backgroundOriginBitmap.getWidth(), backgroundOriginBitmap.getHeight(), backgroundMatrix, true);
        } else {
            backgroundBitmap = backgroundOriginBitmap;
        }

        setScaleType(ScaleType.CENTER_CROP);

    }

    public void setMapData(AltitudeData mapData) {
        this.mapData = mapData;

        // initRoute only appends, so old points are dropped first.
        pixelPoints.clear();
        initRoute(mapData.getLatLngList());
        // sampledPoints are computed during this redraw, not here.
        invalidate();
    }

    /**
     * The listener's mapDrew is called after the first draw that has route points.
     */
    public void setMapDrawListener(ElevationDataSource mapDrawListener) {
        this.mapDrawListener = mapDrawListener;

    }


}
