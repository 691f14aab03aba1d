package com.cyrerel.s011.wiseljz;

/**
 * Presenter contract; a view receives its presenter through BaseView.setPresenter.
 */
public interface BasePresenter {

    /**
     * <pre>
     * 第一.<div></div>获取网络数据 ----> void getRemoteData();等等
     * 第三.<div></div>定义逻辑将数据给mView ----> 例如：mView.resultRemoteData(TData t);
     * 第四.<div></div>特殊需求，例如：登录成功的话需要mView  ----> mView.saveUserInfo(UserInfoEntity uinfo);
     * </pre>
     */
    void start();
}
