package com.belmevex.workhour.data;

import com.belmevex.workhour.data.blealcohol.BleAlcoholHelper;

/**
 * The app's one way in to its data helpers.
 */
public class DataManager {

    private static final DataManager instance = new DataManager();
    private final BleAlcoholHelper bleAlcoholHelper = new BleAlcoholHelper();

    public static DataManager getInstance() {
        return instance;
    }

    public BleAlcoholHelper getBleAlcolholHelper() {
        return bleAlcoholHelper;
    }
}
