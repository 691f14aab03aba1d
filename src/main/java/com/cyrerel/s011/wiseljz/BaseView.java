/*
 * Contract that BaseCallback drives: toggling the panel, toasts, the progress dialog, and
 * injecting a presenter of type T.
 */
package com.cyrerel.s011.wiseljz;

public interface BaseView<T> {

    //[===========================UI层状态设计(例如例外情况)===========================]

    /**
     * 例外情况 1
     */
    void showImage();

    /**
     * 例外情况 2
     */
    void showNoImage();

    void showToast(String string);
    void showProgress(String title, String msg);
    void dismissProgress();

    // 设置 Presenter
    void setPresenter(T presenter);
}
