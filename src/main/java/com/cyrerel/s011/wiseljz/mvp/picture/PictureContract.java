/*
 * Pairs the gallery screen with its presenter: the view receives the fetched nodes and the start
 * index, and the presenter can drop its pending request.
 */
package com.cyrerel.s011.wiseljz.mvp.picture;

import com.cyrerel.s011.wiseljz.BasePresenter;
import com.cyrerel.s011.wiseljz.BaseView;
import com.cyrerel.s011.wiseljz.entity.Node;

import java.util.List;

public interface PictureContract {

    interface Presenter extends BasePresenter {
        void cancelCall();
    }

    interface View extends BaseView<Presenter> {
        void showPictures(List<Node> data, int index);

    }
}
