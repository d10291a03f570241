/*
 * Adapts the news list request to a separate Inter_ShowCardContentList listener by wrapping it in
 * an Inter_ShowNewsContentList that forwards both callbacks. The sendAction method is inherited
 * unchanged, so the caller still chooses pageChoose, phoneNum and spaceId.
 */
package com.prinolix.qrcode.guizhou.duyun.net.action;

import android.app.Activity;

import com.valteren.whpe.qrcode.bean.ack.QueryNewsListAckBody;

/**首页顶部卡片（showNewsContentList，spaceId 1）: the news list request, answered through its own interface.*/
public class ShowTopCardContentListAction extends ShowNewsContentListAction {

    public interface Inter_ShowCardContentList {
        void onShowCardContentListSucces(QueryNewsListAckBody body);
        void onShowCardContentListFaild(String msg);
    }

    /**
     * The parameter inter is final so the anonymous adapter can capture it.
     */
    public ShowTopCardContentListAction(Activity activity, final ShowTopCardContentListAction.Inter_ShowCardContentList inter) {
        super(activity, new Inter_ShowNewsContentList() {
            @Override
            public void onShowNewsContentListSucces(QueryNewsListAckBody body) {
                inter.onShowCardContentListSucces(body);
            }

            @Override
            public void onShowNewsContentListFaild(String msg) {
                inter.onShowCardContentListFaild(msg);
            }
        });
    }
}
