/*
 * Models a payment response whose data entries each carry one orderStr string; with getters only,
 * it is set solely by reflection and is null when the key is missing.
 */
package com.example.mlxcshopping.Bean;

import java.util.List;

public class ZfbPayBean {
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
        private String orderStr;

        public String getOrderStr() {
            return orderStr;
        }
    }
}
