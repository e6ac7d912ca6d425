/*
 * Checks what ChartUtils builds by reading the data and axis settings back from the chart objects
 * under Robolectric.
 */
package com.talsavex.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.LineDataSet;
import com.talsavex.MyApplication;
import com.talsavex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChartUtilsTest {

    /**
     * Non-null only once MyApplication.onCreate has run in the Robolectric application.
     */
    private final Context context = MyApplication.getContext();

    @Test
    public void lineChartShowsKilowattsPerHour() {
        // Expected mapping: the x values 36, 42 and 48 become labels 6, 7 and 8 (each divided by
        // 6), and the y value 1500 becomes 1.5 (divided by 1000).
        LineChart chart = ChartUtils.getLineChart(context, new float[]{36, 42, 48}, new float[]{500, 1500, 2250});

        LineDataSet set = chart.getData().getDataSets().get(0);
        assertEquals(Arrays.asList("6", "7", "8"), chart.getData().getXVals());
        assertEquals(context.getString(R.string.label_chart_power_curve), set.getLabel());
        assertEquals(1.5f, set.getYVals().get(1).getVal(), 0f);
        // Five labels are skipped between each one shown, so every sixth x value is labelled.
        assertEquals(5, chart.getXAxis().getLabelsToSkip());
    }

    @Test
    public void barChartShowsEveryLabelUpToTwelveOnly() {
        BarChart chart = ChartUtils.getBarChart(context, new int[]{2024, 2025, 2026}, new float[]{10, 20, 30}, "kWh");

        BarDataSet set = chart.getData().getDataSets().get(0);
        assertEquals(Arrays.asList("2024", "2025", "2026"), chart.getData().getXVals());
        assertEquals(30f, set.getYVals().get(2).getVal(), 0f);
        assertEquals(context.getResources().getColor(R.color.colorPrimary), set.getColor());
        // With three bars every label is shown; with 13 bars the axis stays at -1, meaning
        // getBarChart never called setLabelsToSkip.
        assertEquals(0, chart.getXAxis().getLabelsToSkip());
        assertEquals(-1, ChartUtils.getBarChart(context, new int[13], new float[13], "kWh").getXAxis().getLabelsToSkip());
    }
}
