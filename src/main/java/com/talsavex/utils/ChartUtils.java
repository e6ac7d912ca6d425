/*
 * Builds MPAndroidChart views from parallel arrays. getLineChart draws a filled red curve with
 * hour labels, and getBarChart draws one bar per value with integer labels. Both walk the arrays
 * by index: the index becomes the entry's x position and the matching x element becomes its label.
 * Each then sets axis options, starts an animation and returns a view whose LinearLayout
 * parameters make it fill its parent.
 */
package com.talsavex.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.talsavex.R;

import java.util.ArrayList;
import java.util.List;

public class ChartUtils {

    /**
     * y must hold at least x.length values, because the loop reads y[i] for every index of x. A
     * shorter y throws ArrayIndexOutOfBoundsException, and any extra values are ignored.
     */
    static public LineChart getLineChart(Context context, float[] x, float[] y) {
        LineChart mLineChart = new LineChart(context);
        mLineChart.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Hardware acceleration is turned off only on API levels below 18; newer devices keep the
        // default.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mLineChart.setHardwareAccelerationEnabled(false);
        }

        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        List<Entry> le = new ArrayList<>();
        Entry e;
        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < x.length; i++) {
            // Each y value is divided by 1000 before plotting, so 2500 is drawn as 2.5. The loop
            // index, not x, is the entry position.
            e = new Entry(y[i] / 1000, i);
            // The float quotient is cast to int, which truncates: x = 75 gives 12.5 and the label
            // "12".
            xVals.add(String.valueOf((int) (x[i] / 6)));//每10分钟一个点，6个点为1h
            le.add(e);
        }
        LineDataSet lds = new LineDataSet(le, context.getString(R.string.label_chart_power_curve));

        lds.setDrawValues(false);//设置不绘制value值

        lds.setDrawFilled(true);
        lds.setDrawCircles(false);
        lds.setColor(Color.RED);
        lds.setFillColor(Color.RED);

        dataSets.add(lds);

        LineData data = new LineData(xVals, dataSets);

        // set data
        mLineChart.setData(data);
        mLineChart.setNoDataTextDescription("You need to provide data for the chart.");//没有数据时显示的文字

        // no description text
        mLineChart.setScaleEnabled(true);
        mLineChart.setDescription("");

        mLineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mLineChart.getXAxis().setLabelsToSkip(5);//每6个数据显示一个X轴的值，即间隔1小时打印小时值
        // At the six points per hour noted above, the window shows between 36 and 108 points,
        // which is 6 to 18 hours. moveViewToX(18) then opens the view three hours in.
        mLineChart.setVisibleXRange(36, 108);
        mLineChart.moveViewToX(18);

        mLineChart.animateX(2000);

        // redraw
        mLineChart.invalidate();

        return mLineChart;
    }

    /**
     * The same length rule as getLineChart applies: y needs at least x.length values, and empty
     * arrays give a chart with no bars.
     */
    static public BarChart getBarChart(Context context, int[] x, float[] y,String axisLabel) {
        BarChart mBarChart = new BarChart(context);
        mBarChart.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        List<BarEntry> le = new ArrayList<>();
        BarEntry e;
        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < x.length; i++) {
            e = new BarEntry(y[i], i);
            xVals.add(String.valueOf(x[i]));
            le.add(e);
        }
        BarDataSet bds = new BarDataSet(le, axisLabel);

        bds.setDrawValues(false);//设置不绘制value值

        // Bars take the colorPrimary resource, so the chart follows the app's theme color rather
        // than a fixed one.
        bds.setColor(context.getResources().getColor(R.color.colorPrimary));

        dataSets.add(bds);

        BarData data = new BarData(xVals, dataSets);

        // set data
        mBarChart.setData(data);
        mBarChart.setNoDataTextDescription("You need to provide data for the chart.");//没有数据时显示的文字

        // no description text
        mBarChart.setDescription("");

        mBarChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // With 12 or fewer bars, every label is drawn. With more bars, the axis keeps its default
        // label skipping.
        if (x.length <= 12) {
            mBarChart.getXAxis().setLabelsToSkip(0);
        }

        // Both axes animate over 2000 ms, and invalidate then forces the first draw.
        mBarChart.animateX(2000);
        mBarChart.animateY(2000);


        mBarChart.invalidate();

        return mBarChart;
    }
}
