/*
 * Drives the practice screen from a fixed set of four categories. start turns the parallel names
 * and ids arrays into nav nodes, shows them and loads the first one. onNavSelected fetches a
 * category's items for the grid and keeps one request at a time in callNavSelected. Id "65" is
 * read from a different endpoint than every other id, but both replies are handled the same way.
 */
package com.cyrerel.s011.wiseljz.mvp.practice;

import com.cyrerel.s011.wiseljz.BaseCallback;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.entity.BaseResult2;
import com.cyrerel.s011.wiseljz.entity.Node;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class PracticePresenter implements PracticeContract.Presenter {
    private PracticeContract.View view;
    /**
     * names[i] and ids[i] describe the same category, so both arrays must keep the same length and
     * order.
     */
    String[] names = {"视力康复", "言语康复", "智力康复", "肢体康复"};
    int[] ids = {22, 23, 24, 25};
    private Call<BaseResult2<List<Node>>> callNavSelected;

    public PracticePresenter(PracticeContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        List<Node> nav1Items = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            Node item = new Node();
            item.setCname(names[i]);
            // The id is stored as text, so 22 becomes "22"; onNavSelected compares it as a string.
            item.setId(ids[i] + "");
            nav1Items.add(item);
        }
        view.showNav(nav1Items);
        // Called directly rather than through the list's selection listener, so the first category
        // loads without a tap.
        onNavSelected(nav1Items.get(0));
    }

    @Override
    public void onNavSelected(Node node) {
        // An enqueued call counts as executed, so any earlier call is cancelled: a late reply
        // must not fill the grid with the category left behind.
        if (callNavSelected != null) {
            callNavSelected.cancel();
        }
        if ("65".equals(node.getId())) {
            callNavSelected = ApiManager.getApiService().getConsultServiceData(node.getId());
            callNavSelected.enqueue(new BaseCallback<BaseResult2<List<Node>>>(view) {
                @Override
                public void handleSuccess(BaseResult2<List<Node>> res) {
                    // Status "1" with a non-null message list fills the grid. A null list or any
                    // other status shows a toast instead and leaves the grid untouched.
                    if ("1".equals(res.getStatus())) {
                        if(res.getMessage() != null) {
                            PracticePresenter.this.view.showGrid(res.getMessage());
                        }else{
                            PracticePresenter.this.view.showToast("result is null");

                        }
                    } else {
                        PracticePresenter.this.view.showToast(res.getMsg());
                    }
                }
            });

        } else {
            callNavSelected = ApiManager.getApiService().getGuide(node.getId());
            callNavSelected.enqueue(new BaseCallback<BaseResult2<List<Node>>>(view) {
                @Override
                public void handleSuccess(BaseResult2<List<Node>> res) {
                    if ("1".equals(res.getStatus())) {
                        if(res.getMessage() != null) {
                            PracticePresenter.this.view.showGrid(res.getMessage());
                        }else{
                            PracticePresenter.this.view.showToast("result is null");

                        }
                    } else {
                        PracticePresenter.this.view.showToast(res.getMsg());
                    }
                }
            });
        }
    }

    @Override
    public void onGridClick(Node item) {

    }
}
