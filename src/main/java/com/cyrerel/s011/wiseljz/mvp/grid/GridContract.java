/*
 * Lists what the grid presenter can ask its screen to do: show the loaded list, or open one
 * destination for a tapped item, such as a date screen, external URL, video, HTML page, map,
 * application form or picture viewer.
 */
package com.cyrerel.s011.wiseljz.mvp.grid;

import com.cyrerel.s011.wiseljz.BasePresenter;
import com.cyrerel.s011.wiseljz.BaseView;
import com.cyrerel.s011.wiseljz.entity.Node;

import java.util.List;

public interface GridContract {
    interface View extends BaseView<Presenter> {
        void showGrid(List<Node> data);

        void showDate(Node item);


        void playOutUrl(String url);

        void playVideo(String url);

        void showHtml(Node item);

        void showMap(Node item);

        void showApply(Node item);

        void showPicture(String id,String pid,int index);

    }

    interface Presenter extends BasePresenter {
        void cancelCall();

        /**
         * index is the item's position in the list given to showGrid.
         */
        void onGridItemClick(Node item,int index);

    }
}
