/*
 * Declares only a nested DataBean holding code_explain and pic; the outer class itself has no
 * fields.
 */
package com.zalnovan.mlxc.bean;

public class LandGuideListBean {

    public static class DataBean {
        private String code_explain;
        private String pic;

        public String getCode_explain() {
            return code_explain;
        }

        public String getPic() {
            return pic;
        }
    }
}
