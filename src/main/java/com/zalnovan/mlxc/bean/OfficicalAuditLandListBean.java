/*
 * Holds status and message strings with a list of DataBean entries, each one land record of string
 * fields. Most fields are read-only through getters, but landState and operator also have setters,
 * so callers can change those two on an entry after it is filled without rebuilding it. Every
 * value stays null until filled from outside.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class OfficicalAuditLandListBean {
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
        private String landCode;
        private String id;
        private String landState;
        private String operator;
        private String landDurableYears;
        private String title;
        private String sonLevelName;
        private String land_showcode;
        /**
         * Area and money units each come as a value string paired with an explain string, kept as
         * separate fields so a caller can use either one; none of the four is parsed here.
         */
        private String areaUnitValue;
        private String areaUnitExplain;
        private String monetaryUnitValue;
        private String monetaryUnitExplain;
        private String landFlagExplain;
        private String coverPic;

        public String getLandCode() {
            return landCode;
        }

        public String getId() {
            return id;
        }

        public String getLandState() {
            return landState;
        }

        /**
         * Setting the state changes only this object in memory; nothing here tells any list or
         * adapter that shows it.
         */
        public void setLandState(String landState) {
            this.landState = landState;
        }

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public String getLandDurableYears() {
            return landDurableYears;
        }

        public String getTitle() {
            return title;
        }

        public String getSonLevelName() {
            return sonLevelName;
        }

        public String getLand_showcode() {
            return land_showcode;
        }

        public String getAreaUnitValue() {
            return areaUnitValue;
        }

        public String getAreaUnitExplain() {
            return areaUnitExplain;
        }

        public String getMonetaryUnitValue() {
            return monetaryUnitValue;
        }

        public String getMonetaryUnitExplain() {
            return monetaryUnitExplain;
        }

        public String getLandFlagExplain() {
            return landFlagExplain;
        }

        public String getCoverPic() {
            return coverPic;
        }
    }
}
