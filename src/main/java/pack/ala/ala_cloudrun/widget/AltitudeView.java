/*
 * Draws an altitude profile that scrolls so the selected racer's position stays at the horizontal
 * center. It shows a guide line and rank for that racer, and smaller markers and ranks for racers
 * within 500 distance units of it. Once the view has a size, setMapData turns each sample into a
 * point with x as distance and y as a screen height from the altitude. The next onDraw records the
 * canvas size, builds the paints through setVisible, and respaces the points so that 1000 of them
 * span the view width. updateRacers picks the selected racer by racerId, maintains the nearby list
 * and asks for a redraw. onDraw then truncates the racer's distance to an int, uses it as an index
 * into the scaled points, and reports the altitude there to the listener.
 */
package pack.ala.ala_cloudrun.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.race_activity.IAltitudeListener;
import pack.ala.ala_cloudrun.api.race_data_2000.syncRealTimeData_2001.RaceMan;
import pack.ala.ala_cloudrun.application.ApplicationManager;
import pack.ala.ala_cloudrun.model.AltitudeData;
import pack.ala.ala_cloudrun.model.AltitudePoint;
import pack.ala.ala_cloudrun.model.AltitudeSample;
import pack.ala.ala_cloudrun.util.FontUtil;

public class AltitudeView extends View {

    //圖表畫筆
    private Paint linePaint;
    private Paint markerPaint;
    private Paint guidePaint;
    private Paint fillPaint;
    private Paint outlinePaint;
    private Paint textPaint;
    //位置計算用
    private double topOffset;
    /**
     * Set on first draw to 80% of the height, with topOffset at 20%. toScreenY uses them to put
     * the lowest altitude 80% down the view and the highest at the top edge.
     */
    private double baseline;
    private float totalDistance;
    /**
     * Number of scaled points drawn on each side of the racer. At viewWidth/1000 pixels per point,
     * 500 points fill half the view width.
     */
    private final int windowSize = 500;
    //繪畫座標點集合
    private List<AltitudePoint> altitudePoints;
    /**
     * Keeps the y values of altitudePoints, but x is rebuilt from the index, one point every
     * viewWidth/1000 pixels.
     */
    private List<AltitudePoint> scaledPoints;
    //海拔圖資訊,即檔案
    private AltitudeData mapData;
    private Shader gradientShader;
    //畫布寬度,高度
    int viewWidth, viewHeight;
    //每個跑者數據集
    private ArrayList<RaceMan> racers;
    //即時數據用
    private RaceMan selectedRacer;
    private ArrayList<RaceMan> nearbyRacers;
    /**
     * Makes drawListener.altitudeDraw() fire only once; nothing resets it.
     */
    private boolean altitudeDrawn = false;
    /**
     * False until onDraw has measured the canvas and scaled the points. setMapData clears it to
     * force a rescale.
     */
    private boolean initialized = false;
    private boolean visible = true;
    private String racerId = "-1";
    /**
     * Rank drawn under the guide line. It keeps its last non-empty value when an update carries an
     * empty rank.
     */
    private String rank = "1";
    private DrawCallback drawListener;
    private IAltitudeListener altitudeListener;
    private Handler handler;

    public AltitudeView(Context context) {
        super(context);
        altitudePoints = new ArrayList<>();
        scaledPoints = new ArrayList<>();
        racers = new ArrayList<>();
        initNearbyRacers();
    }

    public AltitudeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        altitudePoints = new ArrayList<>();
        scaledPoints = new ArrayList<>();
        racers = new ArrayList<>();
        initNearbyRacers();
    }

    public AltitudeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        altitudePoints = new ArrayList<>();
        scaledPoints = new ArrayList<>();
        racers = new ArrayList<>();
        initNearbyRacers();

    }

    /*
        展示部分圖資
     */
    private void drawProfile(Canvas canvas, int racerPosition) {
        // Draws points start..end-1, up to 500 on each side of racerPosition, shifted by newX so
        // the racer's point lands at viewWidth/2. Example: viewWidth 1000 puts point i at x = i,
        // and racerPosition 700 gives newX = 500 - 700 = -200, so point 200 draws at x 0 and point
        // 700 at x 500. The fill path follows the same points, drops to the bottom edge at the
        // last and first x, then closes, forming the area under the line.
        Path fillPath = new Path();
        //超過圖資範圍就不繪圖了
        if (racerPosition > totalDistance) {
            return;
        }
        //開始點
        int start = racerPosition - windowSize < 0 ? 0 : racerPosition - windowSize;
        //結束點
        int end = racerPosition + windowSize > scaledPoints.size() ? scaledPoints.size() : racerPosition + windowSize;

        //拼湊線條路徑
        Path line = new Path();

        float newX = viewWidth / 2 - scaledPoints.get(racerPosition).getX();
        fillPath.moveTo(newX + scaledPoints.get(start).getX(), scaledPoints.get(start).getY());
        for (int i = start; i < end; i++) {
            AltitudePoint point = scaledPoints.get(i);
            if (i == start) {
                line.moveTo(viewWidth / 2 - scaledPoints.get(racerPosition).getX() +
                        point.getX(), point.getY());
            } else {
                line.lineTo(viewWidth / 2 - scaledPoints.get(racerPosition).getX() +
                        point.getX(), point.getY());
            }
            fillPath.lineTo(newX + scaledPoints.get(i).getX(), scaledPoints.get(i).getY());

        }

        fillPath.lineTo(viewWidth / 2 - scaledPoints.get(racerPosition).getX() +
                scaledPoints.get(end - 1).getX(), viewHeight);
        fillPath.lineTo(viewWidth / 2 - scaledPoints.get(racerPosition).getX() +
                scaledPoints.get(start).getX(), viewHeight);
        fillPath.lineTo(newX + scaledPoints.get(start).getX(), scaledPoints.get(start).getY());
        fillPath.close();

        //展示圖資
        canvas.drawPath(fillPath, fillPaint);
        //展示圖資外線
        canvas.drawPath(line, outlinePaint);
    }

    //將海拔換算為畫布上的Y座標
    private float toScreenY(double altitude) {
        // Example: with height 100, min 0 and range 200, altitude 100 gives 100 - (80 * 0.5 + 20)
        // = 40. Altitude 0 gives 80 and altitude 200 gives 0. mapData must be set first.
        return (float) (viewHeight - (baseline * ((altitude - mapData.getMinAltitude()) / mapData.getAltitudeRange()) + topOffset));
    }

    //初始化附近跑者集合
    private void initNearbyRacers() {
        nearbyRacers = new ArrayList<>();
    }

    //建造高程點
    final void buildAltitudePoints() {
        // Appends one point per sample in order and never clears, so callers must clear
        // altitudePoints first, as setMapData does. The y values use the viewHeight of this call
        // and are not recomputed later.
        ArrayList<AltitudeSample> samples = mapData.getSamples();
        for (int i = 0; i < samples.size(); i++) {
            float y = toScreenY(samples.get(i).getAltitude());
            altitudePoints.add(new AltitudePoint((float) samples.get(i).getDistance(), y));
        }
    }

    //延遲繪畫
    final void scheduleRedraw() {
        // Posts a RedrawTask for this view one second later on a Handler bound to the calling
        // thread's Looper, so the caller must be on a Looper thread such as the main thread. Each
        // call creates a new Handler and task, and earlier ones are not cancelled.
        handler = new Handler();
        Runnable mRunnable = new RedrawTask(this);
        handler.postDelayed(mRunnable, 1000);
    }

    public void setRacerId(String racerId) {
        this.racerId = racerId;
        // Reruns the selection on the last racer list so the new id takes effect without waiting
        // for the next update.
        updateRacers(racers);
    }

    /**
     * Each create method also stores its paint in the matching field. Stroke widths passed in are
     * fractions of viewWidth, which is 0 before the first draw.
     */
    public Paint createLinePaint(int color, float width) {
        this.linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeWidth(width);
        ApplicationManager.setPaintColor(this.linePaint, color);

        return this.linePaint;
    }

    public Paint createMarkerPaint(int color, float width) {
        markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(width);
        ApplicationManager.setPaintColor(markerPaint, color);
        return markerPaint;
    }

    public Paint createGuidePaint(int color, float width) {
        guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeWidth(width);
        ApplicationManager.setPaintColor(guidePaint, color);
        return guidePaint;
    }

    public Paint createTextPaint(int color, float size) {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ApplicationManager.setPaintColor(textPaint, color);
        textPaint.setTextSize(size);
        Typeface typeface = FontUtil.getTypeface("ITC Avant Garde Gothic.ttf");
        textPaint.setTypeface(typeface);
        return textPaint;
    }

    public Paint createOutlinePaint(int color, float width) {
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(width);
        ApplicationManager.setPaintColor(outlinePaint, color);
        return outlinePaint;
    }

    /**
     * Builds a vertical gradient over the full view height. With null positions the three colors
     * sit at 0, 0.5 and 1. setVisible passes the start color twice, so the top half is solid and
     * the bottom half blends to the end color. viewHeight is read at call time, so the gradient is
     * rebuilt through setVisible on first draw.
     */
    public Paint createGradientPaint(int color1, int color2, int color3) {
        if (ApplicationManager.isMarshmallowOrAbove()) {
            int[] colors = new int[]{
                    getResources().getColor(color1, null),
                    getResources().getColor(color2, null),
                    getResources().getColor(color3, null)
            };
            gradientShader = new LinearGradient(0, 0, 0, viewHeight,
                    colors, null, Shader.TileMode.CLAMP);
        } else {
            int[] colors = new int[]{
                    getResources().getColor(color1),
                    getResources().getColor(color2),
                    getResources().getColor(color3)
            };
            gradientShader = new LinearGradient(0, 0, 0, viewHeight,
                    colors, null, Shader.TileMode.CLAMP);
        }

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setShader(gradientShader);
        return fillPaint;
    }

    //跑者更新
    public synchronized void updateRacers(ArrayList<RaceMan> newData) {
        // Runs under the view's lock. The first loop selects the racer whose id equals racerId,
        // and the last match wins if several match. With no match it returns without touching
        // nearbyRacers or redrawing.
        this.racers = newData;

        boolean racerFound = false;
        //依跑者ID指定跑者
        for (RaceMan newMan : newData) {
            if (Objects.equals(newMan.getRacemanId(), racerId)) {
                selectedRacer = newMan;
                racerFound = true;
                if (!TextUtils.isEmpty(selectedRacer.getRacemanRank())) {
                    rank = selectedRacer.getRacemanRank();
                }
            }
        }

        //未指定,略過
        if (!racerFound) {
            return;
        }

        //搜尋前後距離500以內的跑者
        for (RaceMan racer : newData) {
            // A positive delta means this racer is behind the selected one. A null or non-numeric
            // distance makes the parse throw. Example: with the selected racer at 1200, a racer at
            // 900 gives 300 and is inside the band; one at 1800 gives -600 and is outside.
            double distanceDelta = Double.parseDouble(selectedRacer.getRacemanDistance()) - Double.parseDouble(racer.getRacemanDistance());
            // For a racer already listed by RaceMan.equals, the inner loop drops the selected
            // racer's entry. Inside the band it copies distance and rank onto the matching entry,
            // and outside the band it removes that entry.
            if (nearbyRacers.contains(racer)) {
                for (int i = 0; i < nearbyRacers.size(); i++) {
                    RaceMan nearbyRacer = nearbyRacers.get(i);
                    if (Objects.equals(nearbyRacer.getRacemanId(), racerId)) {
                        nearbyRacers.remove(nearbyRacer);
                    } else if (distanceDelta < 500 && distanceDelta > -500) {
                        if (Objects.equals(racer.getRacemanId(), nearbyRacer.getRacemanId())) {
                            nearbyRacer.setRacemanDistance(racer.getRacemanDistance());
                            nearbyRacer.setRacemanRank(racer.getRacemanRank());
                        }
                    } else {
                        if (Objects.equals(racer.getRacemanId(), nearbyRacer.getRacemanId())) {
                            nearbyRacers.remove(racer);
                        }
                    }
                }
            } else if (Objects.equals(racer.getRacemanId(), racerId)) {
                continue;
            } else if (distanceDelta < 500 && distanceDelta > -500) {
                nearbyRacers.add(racer);
            }
        }

        // Removes nearby entries whose racer is not in the new list, again by equals.
        Iterator<RaceMan> iterator = nearbyRacers.iterator();
        while (iterator.hasNext()) {
            if (!newData.contains(iterator.next())) {
                iterator.remove();
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs on the first draw and again after setMapData: it records the canvas size, sets
        // margins, rebuilds the paints and scales the points. Other size changes are not picked
        // up.
        if (!initialized) {
            viewWidth = canvas.getWidth();
            viewHeight = canvas.getHeight();
            Log.d("AltitudePosition", "onDraw mWidth:" + viewWidth);
            Log.d("AltitudePosition", "onDraw mHeight:" + viewHeight);

            //畫布中段計算圖資位置(上下留白)
            baseline = viewHeight * 0.8;
            topOffset = viewHeight * 0.2;

            if (visible) {
                setVisible(View.VISIBLE);
            } else {
                setVisible(View.INVISIBLE);
            }

            // With no points, initialized stays false, so the next draw runs this block again. The
            // paints have already been built above.
            if (altitudePoints == null || altitudePoints.size() == 0) {
                return;
            }
            scaledPoints.clear();
            for (int i = 0; i < altitudePoints.size(); i++) {
                // Example: a 720-pixel width puts point 10 at x = 720 / 1000 * 10 = 7.2.
                float x = (float) (viewWidth) / (1000.0f) * i;
                scaledPoints.add(new AltitudePoint(x, altitudePoints.get(i).getY()));
            }
            //繪畫圖資
            drawProfile(canvas, 0);

            initialized = true;
        }

        // Fires on the first draw that gets past the setup block.
        if (!altitudeDrawn && drawListener != null) {
            drawListener.altitudeDraw();
            altitudeDrawn = true;
        }

        if (selectedRacer == null) {
            return;
        }

        //取得所選跑者的位置
        if (!TextUtils.isEmpty(selectedRacer.getRacemanDistance())) {
            // The distance is truncated and used directly as a point index, so "734.6" selects
            // point 734. Positions past the last point draw nothing for the racer.
            int racerPosition = (int) Float.parseFloat(selectedRacer.getRacemanDistance());
            if (racerPosition >= scaledPoints.size()) {
                return;
            }
            //繪畫圖資
            drawProfile(canvas, racerPosition);
            //繪畫GuildLine
            int centerX = viewWidth / 2;
            Path linePath = new Path();
            linePath.moveTo(centerX, (float) baseline);
            linePath.lineTo(centerX, scaledPoints.get(racerPosition).getY());
            //展示導引線
            canvas.drawPath(linePath, linePaint);
            //展示Rank
            canvas.drawText(rank, centerX - textPaint.measureText("1") / 2, viewHeight, textPaint);
            double altitude;

            //更新目前海拔
            if (racerPosition > mapData.getTotalDistance()) {
                altitude = mapData.getSamples().get(mapData.getSamples().size() - 1).getAltitude();
            } else {
                altitude = mapData.getSamples().get(racerPosition % mapData.getSamples().size()).getAltitude();
            }
            if (altitudeListener != null) {
                altitudeListener.updateAltitude(altitude);
            }

            // Each nearby racer gets a new paint on every draw, white or transparent depending on
            // visibility, with text at 9.6% of the height. Its position is clamped to the last
            // point, and the same newX shift as the profile keeps its marker on the curve.
            for (RaceMan racer : nearbyRacers) {
                Paint neighbourPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                ApplicationManager.setPaintColor(neighbourPaint, visible ? R.color.white : R.color.transparent);
                neighbourPaint.setTextSize((float) (viewHeight * 0.096));
                Typeface typeface = FontUtil.getTypeface("ITC Avant Garde Gothic.ttf");
                neighbourPaint.setTypeface(typeface);

                int nearbyRacerPos = (int) Float.parseFloat(racer.getRacemanDistance());        //鄰居位置

                if (nearbyRacerPos >= scaledPoints.size()) {
                    nearbyRacerPos = scaledPoints.size() - 1;
                }

                if (racerPosition >= scaledPoints.size()) {
                    racerPosition = scaledPoints.size() - 1;
                }
                float newX = centerX - scaledPoints.get(racerPosition).getX();    //校正位置
                linePath = new Path();
                linePath.moveTo(scaledPoints.get(nearbyRacerPos).getX() + newX, (float) baseline);
                linePath.lineTo(scaledPoints.get(nearbyRacerPos).getX() + newX,
                        scaledPoints.get(nearbyRacerPos).getY());
                canvas.drawPath(linePath, markerPaint);
                canvas.drawText(racer.getRacemanRank(), scaledPoints.get(nearbyRacerPos).getX() + newX
                        - neighbourPaint.measureText("1") / 2, viewHeight, neighbourPaint);
            }
        }
    }

    public void setAltitudeListener(IAltitudeListener listener) {
        this.altitudeListener = listener;
    }

    public void setDrawListener(DrawCallback listener) {
        this.drawListener = listener;
    }

    public void setMapData(AltitudeData newData) {
        invalidate();
        mapData = newData;
        altitudePoints.clear();
        totalDistance = (float) newData.getTotalDistance();

        Log.d("AltitudePosition", "mWidth:" + viewWidth);
        Log.d("AltitudePosition", "mHeight:" + viewHeight);

        //尚未初始化完成,就延期繪圖
        if (viewWidth <= 0 || viewHeight <= 0) {
            scheduleRedraw();
        } else {
            buildAltitudePoints();      //建造高程點集合
            // The next draw scales the new points.
            initialized = false;
            //強制更新
            invalidate();
        }
    }

    /**
     * Handles visibility separately from View's own setting by swapping every paint for a
     * transparent one when hidden. Sizes come from the current viewWidth and viewHeight; for
     * example, a 720-pixel width gives 2.7-pixel lines and a 0.9-pixel marker.
     */
    public void setVisible(int visibility) {
        if (visibility == View.VISIBLE) {
            visible = true;
            fillPaint = createGradientPaint(R.color.altitude_gradient_start, R.color.altitude_gradient_start, R.color.altitude_gradient_end);
            guidePaint = createGuidePaint(R.color.transparent, (float) (viewWidth * 0.00375));
            outlinePaint = createOutlinePaint(R.color.white, (float) (viewWidth * 0.00375));
            textPaint = createTextPaint(R.color.altitude_text, (float) (viewHeight * 0.144));
            linePaint = createLinePaint(R.color.altitude_text, (float) (viewWidth * 0.00375));
            markerPaint = createMarkerPaint(R.color.white, (float) (viewWidth * 0.00125));
        } else {
            visible = false;
            fillPaint = createGradientPaint(R.color.transparent, R.color.transparent, R.color.transparent);
            guidePaint = createGuidePaint(R.color.transparent, (float) (viewWidth * 0.00375));
            outlinePaint = createOutlinePaint(R.color.transparent, (float) (viewWidth * 0.00375));
            textPaint = createTextPaint(R.color.transparent, (float) (viewHeight * 0.144));
            linePaint = createLinePaint(R.color.transparent, (float) (viewWidth * 0.00375));
            markerPaint = createMarkerPaint(R.color.transparent, (float) (viewWidth * 0.00125));
        }
    }

}
