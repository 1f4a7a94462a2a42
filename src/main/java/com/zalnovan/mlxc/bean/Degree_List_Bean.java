/*
 * Wraps a list of entries, each holding five double ratings and four strings. Each entry can be
 * written into an Android Parcel and rebuilt from one, so it can be passed between components.
 * Only the entries are Parcelable; the outer class is not.
 */
package com.zalnovan.mlxc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Degree_List_Bean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {
        private double village_progress;
        private double village_living;
        private double village_culture;
        private double village_visage;
        private double village_manage;
        private String comment_content;
        private String nick_name;
        private String create_time;
        private String real_name;

        /**
         * Reads in exactly the order writeToParcel writes: five doubles, then four strings. A
         * Parcel carries no field names, so swapping two readString calls would silently put
         * nick_name's text into comment_content.
         */
        protected DataBean(Parcel in) {
            village_progress = in.readDouble();
            village_living = in.readDouble();
            village_culture = in.readDouble();
            village_visage = in.readDouble();
            village_manage = in.readDouble();
            comment_content = in.readString();
            nick_name = in.readString();
            create_time = in.readString();
            real_name = in.readString();
        }

        /**
         * Android looks up this static field to rebuild entries. newArray lets it size arrays of
         * them; for example, a size of 3 yields three null slots.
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

        /**
         * Returns 0 because no field is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(village_progress);
            dest.writeDouble(village_living);
            dest.writeDouble(village_culture);
            dest.writeDouble(village_visage);
            dest.writeDouble(village_manage);
            dest.writeString(comment_content);
            dest.writeString(nick_name);
            dest.writeString(create_time);
            dest.writeString(real_name);
        }

        public double getVillage_progress() {
            return village_progress;
        }

        public double getVillage_living() {
            return village_living;
        }

        public double getVillage_culture() {
            return village_culture;
        }

        public double getVillage_visage() {
            return village_visage;
        }

        public double getVillage_manage() {
            return village_manage;
        }

        public String getComment_content() {
            return comment_content;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getReal_name() {
            return real_name;
        }
    }
}
