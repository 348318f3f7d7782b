package com.belmevex.workhour.activities.base;

/**
 * A screen that a presenter works for.
 */
public interface IBaseView {
}
