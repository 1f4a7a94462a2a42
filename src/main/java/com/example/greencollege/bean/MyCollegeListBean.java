/*
 * Holds the user's courses under data.list. Each ListBean has a name, ks_txt, a learning percent
 * and count as text, a course id and type, and an order number. For an offline course it also has
 * an OfflineBean with a memo, a time text and two addresses. ListBean implements MultiItemEntity,
 * so a multi-type list adapter asks each row for getItemType to choose its layout.
 */
package com.example.greencollege.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MyCollegeListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements MultiItemEntity {
            private int course_type;
            private String course_name;
            private String ks_txt;
            private String learn_percent;
            private String learned_num;
            /**
             * Null unless something filled it, so reading the offline fields on a row without it
             * needs a check first.
             */
            private OfflineBean offline;
            private int course_id;
            private String order_no;

            public String getCourse_name() {
                return course_name;
            }

            public String getKs_txt() {
                return ks_txt;
            }

            public String getLearn_percent() {
                return learn_percent;
            }

            public String getLearned_num() {
                return learned_num;
            }

            public OfflineBean getOffline() {
                return offline;
            }

            public int getCourse_id() {
                return course_id;
            }

            public String getOrder_no() {
                return order_no;
            }

            /** MyClassAdapter's row: 2 an offline course, 1 an online one (course_type 0 single, 1 series). */
            @Override
            public int getItemType() {
                // Maps 2 to 2 and every other value to 1. For example, course_type 0 or 1 gives 1
                // and 2 gives 2, while an unknown 5 or a missing value (read as 0) also gives 1.
                return course_type == 2 ? 2 : 1;
            }

            public static class OfflineBean {
                private String memo;
                private String course_time_str;
                private String course_address;
                private String complete_address;

                public String getMemo() {
                    return memo;
                }

                public String getCourse_time_str() {
                    return course_time_str;
                }

                public String getCourse_address() {
                    return course_address;
                }

                public String getComplete_address() {
                    return complete_address;
                }
            }
        }
    }
}
