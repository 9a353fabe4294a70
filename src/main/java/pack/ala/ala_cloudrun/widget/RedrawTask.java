/*
 * Holds the view it polls and reads its package-private fields viewWidth and viewHeight, which is
 * why it shares AltitudeView's package.
 */
package pack.ala.ala_cloudrun.widget;

/**
 * AltitudeView's retry while it has no size yet: once the view has been drawn, it builds the
 * altitude points and draws again; until then it waits another second.
 */
class RedrawTask implements Runnable {
    private final AltitudeView view;

    RedrawTask(AltitudeView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.viewWidth <= 0 || view.viewHeight <= 0) {
            view.scheduleRedraw();
            return;
        }
        // The points are built before invalidate so that the next draw uses them.
        view.buildAltitudePoints();
        view.invalidate();
    }
}
