package com.fenvevo.merchant.mvp.base;

/**
 * Views of a given Presenter attach themselves to that Presenter.
 */
public interface BaseView {
}
