/*
 * Holds one list-style response: a code, message, total and status string, plus a list of DataBean
 * records. Each record describes one land entry by location names, codes, unit and money fields,
 * state flags and text. Every value is kept as a String, so numbers, times and states are never
 * parsed or checked here, and callers convert them themselves. Objects are filled through setters
 * and read through getters with no other logic, and any field that is never set stays null,
 * including the list.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class User_Loand_ListBean {
    private String code;
    private String msg;
    /**
     * total is text, not a number, so a caller wanting arithmetic must parse it and must handle
     * null or non-numeric content, since nothing here checks it.
     */
    private String total;
    private String status;
    /**
     * Stays null until setData is called; an empty list and a missing list are different states
     * that callers must each handle.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored list object itself, so elements added or removed through the returned
     * list change this bean's data too.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the reference it is given without copying, so later changes the caller makes to that
     * list show through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so records can be created without an outer bean; each instance is one entry
     * of the data list, with 32 String fields, a getter and setter for each, and no further
     * behaviour.
     */
    public static class DataBean {
        private String areaName;
        private String operator;
        private String landCode;
        /**
         * Both check-state fields keep their underscores in the accessor names too, so callers use
         * getLive_check_state and getPhone_check_state.
         */
        private String live_check_state;
        private String coverPic;
        /**
         * The area fields are three separate strings, areaUnit, areaUnitExplain and areaUnitValue;
         * the class keeps no link between them, so setting one never updates the others.
         */
        private String areaUnitValue;
        private String sonLevelName;
        /**
         * id and landCode are separate strings; nothing here ties one to the other or rejects
         * duplicates across records in the list.
         */
        private String id;
        private String fatherLevelName;
        private String landDetailUrl;
        private String landState;
        private String phone_check_state;
        private String villageName;
        /**
         * Like the area fields, monetaryUnit, monetaryUnitExplain and monetaryUnitValue are set
         * independently, and the value stays text until a caller parses it.
         */
        private String monetaryUnitValue;
        private String monetaryUnitExplain;
        private String monetaryUnit;
        private String streetName;
        private String remark;
        private String areaUnit;
        private String areaUnitExplain;
        private String provName;
        private String title;
        private String landDurableYears;
        /**
         * flowType and flowTypeExplain, like landFlag and landFlagExplain, are independent pairs
         * of strings with no mapping between code and text inside this class.
         */
        private String flowType;
        /**
         * dueTime is stored exactly as received; no date format is assumed or validated, so
         * comparing or sorting by it needs parsing first.
         */
        private String dueTime;
        private String flowTypeExplain;
        private String landAddress;
        private String cityName;
        private String villageCode;
        private String landFlagExplain;
        private String landFlag;
        private String reading;
        /**
         * Accessors are not in field-declaration order, and each one only reads or writes its own
         * field.
         */
        public String getLandDetailUrl() {
            return landDetailUrl;
        }

        public void setLandDetailUrl(String landDetailUrl) {
            this.landDetailUrl = landDetailUrl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getVillageCode() {
            return villageCode;
        }

        public void setVillageCode(String villageCode) {
            this.villageCode = villageCode;
        }

        public String getSonLevelName() {
            return sonLevelName;
        }

        public void setSonLevelName(String sonLevelName) {
            this.sonLevelName = sonLevelName;
        }

        public String getFatherLevelName() {
            return fatherLevelName;
        }

        public void setFatherLevelName(String fatherLevelName) {
            this.fatherLevelName = fatherLevelName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLandCode() {
            return landCode;
        }

        public void setLandCode(String landCode) {
            this.landCode = landCode;
        }

        public String getCoverPic() {
            return coverPic;
        }

        public void setCoverPic(String coverPic) {
            this.coverPic = coverPic;
        }

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public String getLandFlag() {
            return landFlag;
        }

        public void setLandFlag(String landFlag) {
            this.landFlag = landFlag;
        }

        public String getLandFlagExplain() {
            return landFlagExplain;
        }

        public void setLandFlagExplain(String landFlagExplain) {
            this.landFlagExplain = landFlagExplain;
        }

        public String getAreaUnit() {
            return areaUnit;
        }

        public void setAreaUnit(String areaUnit) {
            this.areaUnit = areaUnit;
        }

        public String getAreaUnitExplain() {
            return areaUnitExplain;
        }

        public void setAreaUnitExplain(String areaUnitExplain) {
            this.areaUnitExplain = areaUnitExplain;
        }

        public String getAreaUnitValue() {
            return areaUnitValue;
        }

        public void setAreaUnitValue(String areaUnitValue) {
            this.areaUnitValue = areaUnitValue;
        }

        public String getMonetaryUnit() {
            return monetaryUnit;
        }

        public void setMonetaryUnit(String monetaryUnit) {
            this.monetaryUnit = monetaryUnit;
        }

        public String getMonetaryUnitExplain() {
            return monetaryUnitExplain;
        }

        public void setMonetaryUnitExplain(String monetaryUnitExplain) {
            this.monetaryUnitExplain = monetaryUnitExplain;
        }

        public String getMonetaryUnitValue() {
            return monetaryUnitValue;
        }

        public void setMonetaryUnitValue(String monetaryUnitValue) {
            this.monetaryUnitValue = monetaryUnitValue;
        }

        public String getLandDurableYears() {
            return landDurableYears;
        }

        public void setLandDurableYears(String landDurableYears) {
            this.landDurableYears = landDurableYears;
        }

        /**
         * reading, like the other state strings, has no default and returns null until its setter
         * runs.
         */
        public String getReading() {
            return reading;
        }

        public void setReading(String reading) {
            this.reading = reading;
        }

        public String getLandState() {
            return landState;
        }

        public void setLandState(String landState) {
            this.landState = landState;
        }

        public String getProvName() {
            return provName;
        }

        public void setProvName(String provName) {
            this.provName = provName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getStreetName() {
            return streetName;
        }

        public void setStreetName(String streetName) {
            this.streetName = streetName;
        }

        public String getVillageName() {
            return villageName;
        }

        public void setVillageName(String villageName) {
            this.villageName = villageName;
        }

        public String getLandAddress() {
            return landAddress;
        }

        public void setLandAddress(String landAddress) {
            this.landAddress = landAddress;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getFlowType() {
            return flowType;
        }

        public void setFlowType(String flowType) {
            this.flowType = flowType;
        }

        public String getFlowTypeExplain() {
            return flowTypeExplain;
        }

        public void setFlowTypeExplain(String flowTypeExplain) {
            this.flowTypeExplain = flowTypeExplain;
        }

        public String getLive_check_state() {
            return live_check_state;
        }

        public void setLive_check_state(String live_check_state) {
            this.live_check_state = live_check_state;
        }

        public String getPhone_check_state() {
            return phone_check_state;
        }

        public void setPhone_check_state(String phone_check_state) {
            this.phone_check_state = phone_check_state;
        }

        public String getDueTime() {
            return dueTime;
        }

        public void setDueTime(String dueTime) {
            this.dueTime = dueTime;
        }
    }
}
