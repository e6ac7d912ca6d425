// Stand-in for the MPAndroidChart 2.x renderer: keeps what it is given, draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;

public abstract class Chart<T extends ChartData<?>> extends View {

    private final XAxis xAxis = new XAxis();
    private T data;

    public Chart(Context context) {
        super(context);
    }

    /**
     * Only stores the data; the library's setData also derives formatting and calls
     * notifyDataSetChanged.
     */
    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    // Drawing and animation only: nothing to keep.
    public void setHardwareAccelerationEnabled(boolean enabled) { }
    public void setNoDataTextDescription(String text) { }
    public void setDescription(String text) { }
    public void animateX(int millis) { }
    public void animateY(int millis) { }
}
