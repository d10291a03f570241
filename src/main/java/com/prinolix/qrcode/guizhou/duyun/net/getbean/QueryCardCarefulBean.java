/*
 * Holds the user's card review list; each review carries a type, card number, submit date and
 * status.
 */
package com.prinolix.qrcode.guizhou.duyun.net.getbean;

import java.util.List;

/** Reply of queryCardReview: the user's card reviews. */
public class QueryCardCarefulBean {

    /**
     * Null until something fills it; an empty reply can leave it that way.
     */
    private List<ReviewListBean> reviewList;

    public List<ReviewListBean> getReviewList() {
        return reviewList;
    }

    public static class ReviewListBean {
        private String type;
        private String cardNo;
        /**
         * The date is kept as a string, and nothing here parses it.
         */
        private String submitDate;
        private String status;

        public String getType() {
            return type;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getSubmitDate() {
            return submitDate;
        }

        public String getStatus() {
            return status;
        }
    }
}
