package com.belmevex.workhour.data.global;

import com.belmevex.workhour.data.blealcohol.model.AlcoholData;

/**
 * The data that the app keeps for its user while it runs.
 */
public class UserData {

    private static final UserData instance = new UserData();
    private final AlcoholData alcoholData = new AlcoholData();

    public static UserData getInstance() {
        return instance;
    }

    public AlcoholData getAlcoholData() {
        return alcoholData;
    }
}
