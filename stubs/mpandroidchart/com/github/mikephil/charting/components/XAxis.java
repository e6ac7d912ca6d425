// Stand-in for the MPAndroidChart 2.x renderer: keeps what it is given, draws nothing.
package com.github.mikephil.charting.components;

public class XAxis {

    public enum XAxisPosition { BOTTOM }

    private int labelsToSkip = -1; // -1: the chart chooses

    /**
     * Stored as given; the library clamps negatives to 0.
     */
    public void setLabelsToSkip(int count) {
        labelsToSkip = count;
    }

    public int getLabelsToSkip() {
        return labelsToSkip;
    }

    // Drawing only: nothing to keep.
    public void setPosition(XAxisPosition position) { }
}
