// Stand-in for the MPAndroidChart 2.x renderer: keeps what it is given, draws nothing.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    // Drawing only: nothing to keep.
    public void setDrawFilled(boolean filled) { }
    public void setDrawCircles(boolean enabled) { }
    public void setFillColor(int color) { }
}
