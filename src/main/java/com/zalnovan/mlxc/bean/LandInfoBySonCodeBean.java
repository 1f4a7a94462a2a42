/*
 * Holds a response made of four text header values (code, msg, total, status) and a list of
 * DataBean entries. Each entry groups one area-unit object with a list of flow-type items and a
 * list of land-flag items. Every class is a plain holder whose getters return the same reference
 * the setter stored, with no validation; unset fields are null.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class LandInfoBySonCodeBean {

    private String code;
    private String msg;
    private String total;
    private String status;
    /**
     * data is null until setData is called, and getData hands back the stored List itself, so a
     * change made through either reference is shared.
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * areaunit is a single object, while the other two members are lists; any of the three can be
     * null independently of the others, so check each one before use. An empty list and a null
     * list are different states to a caller.
     */
    public static class DataBean {

        private AreaunitBean areaunit;
        private List<FlowtypelistBean> flowtypelist;
        private List<LandflaglistBean> landflaglist;

        public AreaunitBean getAreaunit() {
            return areaunit;
        }

        public void setAreaunit(AreaunitBean areaunit) {
            this.areaunit = areaunit;
        }

        public List<FlowtypelistBean> getFlowtypelist() {
            return flowtypelist;
        }

        public void setFlowtypelist(List<FlowtypelistBean> flowtypelist) {
            this.flowtypelist = flowtypelist;
        }

        public List<LandflaglistBean> getLandflaglist() {
            return landflaglist;
        }

        public void setLandflaglist(List<LandflaglistBean> landflaglist) {
            this.landflaglist = landflaglist;
        }

        /**
         * Pairs a unit with its explanation text; the bean does not check that the two belong
         * together.
         */
        public static class AreaunitBean {

            private String area_unit_explain;
            private String area_unit;

            public String getArea_unit_explain() {
                return area_unit_explain;
            }

            public void setArea_unit_explain(String area_unit_explain) {
                this.area_unit_explain = area_unit_explain;
            }

            public String getArea_unit() {
                return area_unit;
            }

            public void setArea_unit(String area_unit) {
                this.area_unit = area_unit;
            }
        }

        /**
         * Each flow-type item carries its own area_unit and area_unit_explain next to its
         * flow-type pair. These are separate from DataBean.areaunit, and nothing keeps them
         * consistent with it.
         */
        public static class FlowtypelistBean {

            private String area_unit_explain;
            private String area_unit;
            private String flow_type;
            private String flow_type_explain;

            public String getFlow_type_explain() {
                return flow_type_explain;
            }

            public void setFlow_type_explain(String flow_type_explain) {
                this.flow_type_explain = flow_type_explain;
            }

            public String getFlow_type() {
                return flow_type;
            }

            public void setFlow_type(String flow_type) {
                this.flow_type = flow_type;
            }

            public String getArea_unit_explain() {
                return area_unit_explain;
            }

            public void setArea_unit_explain(String area_unit_explain) {
                this.area_unit_explain = area_unit_explain;
            }

            public String getArea_unit() {
                return area_unit;
            }

            public void setArea_unit(String area_unit) {
                this.area_unit = area_unit;
            }
        }

        /**
         * Pairs land_flag with its explanation text. Both are Strings, so a test on the flag must
         * use equals, not ==.
         */
        public static class LandflaglistBean {

            private String land_flag_explain;
            private String land_flag;

            public String getLand_flag_explain() {
                return land_flag_explain;
            }

            public void setLand_flag_explain(String land_flag_explain) {
                this.land_flag_explain = land_flag_explain;
            }

            public String getLand_flag() {
                return land_flag;
            }

            public void setLand_flag(String land_flag) {
                this.land_flag = land_flag;
            }
        }
    }
}
