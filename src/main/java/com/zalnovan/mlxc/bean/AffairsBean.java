/*
 * Holds a response with a status, a message and a list of modules, each a URL, a name and a
 * picture link. The module entries are Parcelable, so one can be put in a Bundle or Intent and
 * rebuilt on the other side.
 */
package com.zalnovan.mlxc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AffairsBean {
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

    public static class DataBean implements Parcelable {
        private String module_url;
        private String module_name;
        private String module_pic;

        /**
         * Reads the three strings in the same order writeToParcel writes them; changing either
         * order alone would put the URL into the name field and so on.
         */
        protected DataBean(Parcel in) {
            module_url = in.readString();
            module_name = in.readString();
            module_pic = in.readString();
        }

        /**
         * Android looks up this field by name to rebuild single entries and arrays of entries.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(module_url);
            dest.writeString(module_name);
            dest.writeString(module_pic);
        }

        public String getModule_url() {
            return module_url;
        }

        public String getModule_name() {
            return module_name;
        }

        public String getModule_pic() {
            return module_pic;
        }
    }
}
