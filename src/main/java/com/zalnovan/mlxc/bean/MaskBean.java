/*
 * Wraps status and message strings with a list of DataBean entries, each holding one
 * module_details object whose type is borrowed from AffairsBeanV2.DataBean rather than defined
 * here.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class MaskBean {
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
        private AffairsBeanV2.DataBean.ModuleDetailsBean module_details;

        public AffairsBeanV2.DataBean.ModuleDetailsBean getModule_details() {
            return module_details;
        }
    }
}
