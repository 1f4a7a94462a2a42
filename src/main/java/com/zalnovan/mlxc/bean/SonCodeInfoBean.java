/*
 * Holds a status envelope (code, msg, total and status) around a list of DataBean entries, each
 * carrying two lists: land flag entries and area unit entries. Each area unit holds its own list
 * of flow types, and each flow type repeats an area_unit and area_unit_explain pair, so it can be
 * read without its parent. Every level is plain fields with accessors and no checks; values are
 * strings and lists are null until set.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class SonCodeInfoBean {

    private String code;
    private String msg;
    private String total;
    private String status;
    /**
     * getData returns the same list that setData was given, so changes made through either are
     * seen by both.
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

    public static class DataBean {
        /**
         * Both lists are kept by reference and may be null independently, so a caller must check
         * each one before iterating.
         */
        private List<LandflaglistBean> landflaglist;
        private List<AreaunitlistBean> areaunitlist;

        public List<LandflaglistBean> getLandflaglist() {
            return landflaglist;
        }

        public void setLandflaglist(List<LandflaglistBean> landflaglist) {
            this.landflaglist = landflaglist;
        }

        public List<AreaunitlistBean> getAreaunitlist() {
            return areaunitlist;
        }

        public void setAreaunitlist(List<AreaunitlistBean> areaunitlist) {
            this.areaunitlist = areaunitlist;
        }

        /**
         * Pairs a land_flag value with its explanation text; nothing checks that either is
         * present.
         */
        public static class LandflaglistBean {

            private String land_flag;
            private String land_flag_explain;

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

        /**
         * Pairs an area_unit value with its explanation and lists the flow types under that unit;
         * flowtypelist may be null or empty.
         */
        public static class AreaunitlistBean {

            private String area_unit;
            private String area_unit_explain;
            private List<FlowtypelistBean> flowtypelist;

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

            public List<FlowtypelistBean> getFlowtypelist() {
                return flowtypelist;
            }

            public void setFlowtypelist(List<FlowtypelistBean> flowtypelist) {
                this.flowtypelist = flowtypelist;
            }

            /**
             * One flow type under an area unit; besides its own flow_type pair it carries
             * area_unit fields of its own.
             */
            public static class FlowtypelistBean {

                private String flow_type_explain;
                private String flow_type;
                /**
                 * These have the same names as the fields of the enclosing unit, but nothing keeps
                 * them in step, so a flow type's values may differ from its parent's.
                 */
                private String area_unit_explain;
                private String area_unit;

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
        }
    }
}
