package com.belmevex.workhour.data.blealcohol.model;

/**
 * One live reading of a measure frame, as the test screen shows it.
 */
public class MeasureData {

    private final int alcohol;

    public MeasureData(int alcohol) {
        this.alcohol = alcohol;
    }

    public int getAlcohol() {
        return alcohol;
    }
}
