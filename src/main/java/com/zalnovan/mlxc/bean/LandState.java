/*
 * Holds status, msg and a data list of DataBean entries whose state fields are all strings. Unlike
 * LandStateBean, which keeps only landState, each entry here also carries landManage, landCheck,
 * memberCheck, remark and landId.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class LandState {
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

    /**
     * landId is a string, so ids compare as text: "10" sorts before "9" unless both are parsed.
     */
    public static class DataBean {
        private String landManage;
        private String landState;
        private String landCheck;
        private String memberCheck;
        private String remark;
        private String landId;

        public String getLandManage() {
            return landManage;
        }

        public String getLandState() {
            return landState;
        }

        public String getLandCheck() {
            return landCheck;
        }

        public String getMemberCheck() {
            return memberCheck;
        }

        public String getRemark() {
            return remark;
        }

        public String getLandId() {
            return landId;
        }
    }
}
