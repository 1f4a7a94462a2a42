/*
 * Holds a response with a status, a message and a list of cards, where each card has a list of
 * detail records and a list of pictures. Detail records can also be built in code through their
 * nine-argument constructor. Pictures are both Parcelable and Serializable, so they can be put in
 * a Bundle either way; the outer types implement neither.
 */
package com.zalnovan.mlxc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class CardBean {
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
        private List<MlxcCardDetailsBean> mlxcCardDetails;
        private List<PicturesBean> pictures;

        public List<MlxcCardDetailsBean> getMlxcCardDetails() {
            return mlxcCardDetails;
        }

        public List<PicturesBean> getPictures() {
            return pictures;
        }

        public static class MlxcCardDetailsBean {
            private String typeName;
            private String typeContent;
            private String cardLogo;
            private String id;
            private String hotline;
            private String phone;
            private String villageName;
            private String villageCode;
            private String creater;

            /**
             * Arguments come in a different order from the fields: id, typeName, typeContent,
             * villageCode, villageName, creater, cardLogo, phone, hotline; passing phone and
             * hotline in field order would swap them.
             */
            public MlxcCardDetailsBean(String id, String typeName, String typeContent, String villageCode, String villageName, String creater, String cardLogo, String phone, String hotline) {
                this.id = id;
                this.typeName = typeName;
                this.typeContent = typeContent;
                this.villageCode = villageCode;
                this.villageName = villageName;
                this.creater = creater;
                this.cardLogo = cardLogo;
                this.phone = phone;
                this.hotline = hotline;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getTypeContent() {
                return typeContent;
            }

            /**
             * typeContent is the only field with a setter, so it is the only one that can change
             * after the record is built.
             */
            public void setTypeContent(String typeContent) {
                this.typeContent = typeContent;
            }

            public String getCardLogo() {
                return cardLogo;
            }

            public String getId() {
                return id;
            }

            public String getHotline() {
                return hotline;
            }

            public String getPhone() {
                return phone;
            }

            public String getVillageName() {
                return villageName;
            }
        }

        /**
         * The two paths are independent: the Parcel path writes only pictureUrl then id, while
         * Java serialization writes the two instance fields and skips the static CREATOR.
         */
        public static class PicturesBean implements Parcelable, Serializable {
            private String pictureUrl;
            private String id;

            /**
             * Must read pictureUrl then id, the same order writeToParcel writes them.
             */
            protected PicturesBean(Parcel in) {
                pictureUrl = in.readString();
                id = in.readString();
            }

            public static final Creator<PicturesBean> CREATOR = new Creator<PicturesBean>() {
                @Override
                public PicturesBean createFromParcel(Parcel in) {
                    return new PicturesBean(in);
                }

                @Override
                public PicturesBean[] newArray(int size) {
                    return new PicturesBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(pictureUrl);
                dest.writeString(id);
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public String getId() {
                return id;
            }
        }
    }
}
