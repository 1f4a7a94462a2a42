/*
 * Wraps a list of entries, each with real_name, member_id, nick_name, phone, sex and avatar
 * strings and an int id. Each entry is Parcelable, so it can be written to an Android Parcel and
 * rebuilt.
 */
package com.zalnovan.mlxc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GrassBean {
    private String status;
    private List<DataBean> data;
    private String msg;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean implements Parcelable {
        private String real_name;
        private String member_id;
        private String nick_name;
        private String phone;
        private String sex;
        private String avatar;
        private int id;

        /**
         * Reads six strings, then one int, mirroring writeToParcel field for field. Reading id
         * before avatar would misalign every value after it.
         */
        protected DataBean(Parcel in) {
            real_name = in.readString();
            member_id = in.readString();
            nick_name = in.readString();
            phone = in.readString();
            sex = in.readString();
            avatar = in.readString();
            id = in.readInt();
        }

        /**
         * Android rebuilds entries through this static field. For example, newArray(2) gives an
         * array of two null slots.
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
            dest.writeString(real_name);
            dest.writeString(member_id);
            dest.writeString(nick_name);
            dest.writeString(phone);
            dest.writeString(sex);
            dest.writeString(avatar);
            dest.writeInt(id);
        }

        public String getReal_name() {
            return real_name;
        }

        public String getMember_id() {
            return member_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getPhone() {
            return phone;
        }

        public String getSex() {
            return sex;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getId() {
            return id;
        }
    }
}
