package com.belmevex.workhour.activities.base;

import com.belmevex.workhour.data.DataManager;
import com.belmevex.workhour.data.global.UserData;

/**
 * Keeps the presenter's view and hands every presenter the app's one data manager and user data.
 */
public class BasePresenterImpl<T extends IBaseView> {

    protected T view;
    protected DataManager dataManager = DataManager.getInstance();
    protected UserData userData = UserData.getInstance();

    public BasePresenterImpl(T view) {
        this.view = view;
    }
}
