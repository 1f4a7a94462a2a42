/*
 * Models a list of receiving addresses: each data entry holds a start_time and a list of ListBean
 * addresses with name, phone, location, detailed address, an int id and if_default. Only ListBean
 * is Parcelable, so a single address can travel in an Intent or Bundle while the wrapper classes
 * cannot.
 */
package com.example.mlxcshopping.Bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class Receiving_Address_Bean {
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

    public static class DataBean {
        private List<ListBean> list;
        private String start_time;

        public List<ListBean> getList() {
            return list;
        }

        public String getStart_time() {
            return start_time;
        }

        public static class ListBean implements Parcelable {
            private String buyer_name;
            private String phone;
            private String location;
            private String detailed_address;
            /**
             * id is the only int field; it is parceled with writeInt and readInt, every other
             * field as a string.
             */
            private int id;
            private String if_default;

            public String getBuyer_name() {
                return buyer_name;
            }

            public String getPhone() {
                return phone;
            }

            public String getLocation() {
                return location;
            }

            public String getDetailed_address() {
                return detailed_address;
            }

            public int getId() {
                return id;
            }

            public String getIf_default() {
                return if_default;
            }

            /**
             * The only constructor reads a Parcel; fields are read in exactly the order
             * writeToParcel writes them, so adding or reordering a field must change both methods
             * together or values shift into the wrong fields.
             */
            protected ListBean(Parcel in) {
                buyer_name = in.readString();
                phone = in.readString();
                location = in.readString();
                detailed_address = in.readString();
                id = in.readInt();
                if_default = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(buyer_name);
                dest.writeString(phone);
                dest.writeString(location);
                dest.writeString(detailed_address);
                dest.writeInt(id);
                dest.writeString(if_default);
            }

            @Override
            public int describeContents() {
                // Returns 0 because no field holds a file descriptor.
                return 0;
            }

            /**
             * CREATOR is the static field Android looks up to rebuild a ListBean from a Parcel;
             * newArray only allocates an empty array of the requested size.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };
        }
    }
}
