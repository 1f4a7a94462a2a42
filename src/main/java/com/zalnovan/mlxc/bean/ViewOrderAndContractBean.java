/*
 * Holds a status, a message and a list of entries, each pairing a list of plain strings (orderTab)
 * with a list of picture objects that carry one signPic string apiece.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class ViewOrderAndContractBean {
    private List<DataBean> data;
    private String status;
    private String msg;

    public List<DataBean> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        private List<String> orderTab;
        private List<OrderContractPicBean> orderContractPic;

        public List<String> getOrderTab() {
            return orderTab;
        }

        public List<OrderContractPicBean> getOrderContractPic() {
            return orderContractPic;
        }

        /**
         * Wraps a single string, so each picture sits in its own object rather than directly in
         * the list.
         */
        public static class OrderContractPicBean {
            private String signPic;

            public String getSignPic() {
                return signPic;
            }
        }
    }
}
