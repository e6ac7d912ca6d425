// Stand-in for the MPAndroidChart 2.x renderer: keeps what it is given, draws nothing.
package com.github.mikephil.charting.data;

public class Entry {

    private final float val;

    /**
     * xIndex is dropped; the library keeps it for getXIndex.
     */
    public Entry(float val, int xIndex) {
        this.val = val;
    }

    public float getVal() {
        return val;
    }
}
