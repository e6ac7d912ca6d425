// Stand-in for the MPAndroidChart 2.x renderer: keeps what it is given, draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;

import com.github.mikephil.charting.data.LineData;

public class LineChart extends Chart<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    // Viewport and touch only: nothing to keep.
    public void setScaleEnabled(boolean enabled) { }
    /**
     * Ignored here; the library rescales and moves its viewport.
     */
    public void setVisibleXRange(float min, float max) { }
    public void moveViewToX(float x) { }
}
