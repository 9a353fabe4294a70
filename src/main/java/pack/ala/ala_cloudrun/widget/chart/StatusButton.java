/*
 * Builds one text child per Status value in the constructor, in enum order, so each child's index
 * equals its status's ordinal. mark relies on this to select by index, and LABELS is read by
 * ordinal too. A tap goes through select, which marks first and then calls the listener method
 * that matches the status.
 */
package pack.ala.ala_cloudrun.widget.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import pack.ala.ala_cloudrun.R;

/**
 * Three choices side by side for what a chart shows: speed, both, incline. The chosen one is
 * marked; a tap on another tells the listener.
 */
public class StatusButton extends LinearLayout {
    /**
     * In this order: ProgramStaticChart.setStatus reads the ordinal.
     */
    public enum Status {
        Speed, Complex, Incline
    }

    public interface OnStatusSelectListener {
        void onSpeedSelected();

        void onInclineSelected();

        void onComplexSelected();
    }

    /**
     * Ordered to match the enum: speed, both, incline.
     */
    private static final int[] LABELS = {R.string.chart_speed, R.string.chart_both, R.string.chart_incline};
    private OnStatusSelectListener listener;

    public StatusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (Status status : Status.values()) {
            TextView choice = new TextView(context);
            choice.setText(LABELS[status.ordinal()]);
            choice.setGravity(Gravity.CENTER);
            choice.setTextColor(getResources().getColorStateList(R.color.chart_status_text));
            choice.setBackgroundResource(R.drawable.bg_chart_status);
            choice.setOnClickListener(v -> select(status));
            // Width 0 with weight 1 gives each choice an equal third of the row.
            addView(choice, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The choices start on Complex before any listener is set.
        mark(Status.Complex);
    }

    public void setStatusSelectListener(OnStatusSelectListener listener) {
        this.listener = listener;
    }

    private void mark(Status status) {
        for (int i = 0; i < getChildCount(); i++) {
            // Exactly one child is selected at a time; the text colour list and background can
            // reflect that state.
            getChildAt(i).setSelected(i == status.ordinal());
        }
    }

    private void select(Status status) {
        mark(status);
        // With no listener, a tap still moves the mark.
        if (listener == null) return;
        switch (status) {
            case Speed:
                listener.onSpeedSelected();
                break;
            case Incline:
                listener.onInclineSelected();
                break;
            // Complex reaches the listener through this default branch.
            default:
                listener.onComplexSelected();
                break;
        }
    }
}
