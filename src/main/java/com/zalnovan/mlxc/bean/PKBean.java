/*
 * Wraps a reply whose data list holds DataBean items, each of which can be written into an Android
 * Parcel and rebuilt from one so it can be passed between Android components. Only the items are
 * parcelable; the outer PKBean is not. writeToParcel sends out each item's fourteen string fields,
 * and the Parcel constructor reads them back in exactly the same order. That matching order is the
 * only thing that keeps each value in its own field.
 */
package com.zalnovan.mlxc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PKBean {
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

    /**
     * The only declared constructor takes a Parcel, so the class has no no-argument constructor of
     * its own.
     */
    public static class DataBean implements Parcelable {
        private String content;
        private String title;
        private String flag1;
        private String flag2;
        private String support;
        private String unsupport;
        private String shareSupport;
        private String shareFlag1;
        private String shareUnsupport;
        private String shareFlag2;
        private String shareLink;
        private String shareTitle;
        private String sharePictureUrl;
        private String id;

        /**
         * Reads by position, because a Parcel keeps no field names: the n-th readString returns
         * the n-th string that was written. Adding, removing or reordering a read here without the
         * same change in writeToParcel shifts every later value. For example, dropping the flag2
         * read makes support receive the value written for flag2, and so on down to id.
         */
        protected DataBean(Parcel in) {
            content = in.readString();
            title = in.readString();
            flag1 = in.readString();
            flag2 = in.readString();
            support = in.readString();
            unsupport = in.readString();
            shareSupport = in.readString();
            shareFlag1 = in.readString();
            shareUnsupport = in.readString();
            shareFlag2 = in.readString();
            shareLink = in.readString();
            shareTitle = in.readString();
            sharePictureUrl = in.readString();
            id = in.readString();
        }

        /**
         * Android uses CREATOR to rebuild instances. createFromParcel delegates to the Parcel
         * constructor, and newArray returns an array of nulls of the requested size.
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
            // Zero declares that the parcel carries no file descriptors, which holds because every
            // field is a String.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeString accepts null and the matching readString returns null, so an absent
            // value survives the round trip as null.
            dest.writeString(content);
            dest.writeString(title);
            dest.writeString(flag1);
            dest.writeString(flag2);
            dest.writeString(support);
            dest.writeString(unsupport);
            dest.writeString(shareSupport);
            dest.writeString(shareFlag1);
            dest.writeString(shareUnsupport);
            dest.writeString(shareFlag2);
            dest.writeString(shareLink);
            dest.writeString(shareTitle);
            dest.writeString(sharePictureUrl);
            dest.writeString(id);
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public String getFlag1() {
            return flag1;
        }

        public String getFlag2() {
            return flag2;
        }

        /**
         * support and unsupport, like their share counterparts, are strings, so any tally built
         * from them has to parse them first.
         */
        public String getSupport() {
            return support;
        }

        public String getUnsupport() {
            return unsupport;
        }

        public String getShareSupport() {
            return shareSupport;
        }

        public String getShareFlag1() {
            return shareFlag1;
        }

        public String getShareUnsupport() {
            return shareUnsupport;
        }

        public String getShareFlag2() {
            return shareFlag2;
        }

        public String getShareLink() {
            return shareLink;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getSharePictureUrl() {
            return sharePictureUrl;
        }

        public String getId() {
            return id;
        }
    }
}
