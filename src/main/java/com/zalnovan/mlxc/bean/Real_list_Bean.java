package com.zalnovan.mlxc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Holds a status and a list of DataBean entries with five strings each. Each entry can be
 * flattened into an Android Parcel and rebuilt from one; the outer class itself is not parcelable.
 */
public class Real_list_Bean {
    private List<DataBean> data;
    private String status;

    public List<DataBean> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public static class DataBean implements Parcelable {
        private String real_name;
        private String sex;
        private String modify_time;
        private String phone;
        private String member_id;

        /**
         * Reads in the same order that writeToParcel writes: real_name, sex, modify_time, phone,
         * member_id. A Parcel stores values by position, so changing one side alone shifts every
         * later field into the wrong slot.
         */
        protected DataBean(Parcel in) {
            real_name = in.readString();
            sex = in.readString();
            modify_time = in.readString();
            phone = in.readString();
            member_id = in.readString();
        }

        /**
         * createFromParcel builds through the Parcel constructor. newArray returns an array of
         * nulls of the given size.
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
            // Zero means no file descriptors are written, which holds because every field is a
            // String.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null field is written as null and read back as null, so absent values keep their
            // positions.
            dest.writeString(real_name);
            dest.writeString(sex);
            dest.writeString(modify_time);
            dest.writeString(phone);
            dest.writeString(member_id);
        }

        public String getReal_name() {
            return real_name;
        }

        public String getSex() {
            return sex;
        }

        public String getModify_time() {
            return modify_time;
        }

        public String getPhone() {
            return phone;
        }

        public String getMember_id() {
            return member_id;
        }
    }
}
