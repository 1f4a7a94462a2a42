/*
 * Holds a list of entries under data together with a score and a total. Each ListBean has a time,
 * content, its own score and a UserBean with a name and an avatar.
 */
package com.example.greencollege.bean;

import java.util.List;

public class ConcatListBean {
    private DataBean data;
    private String status;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        /**
         * Score and total are strings, so showing them needs no conversion but computing with them
         * needs parsing first. A missing one reads as null.
         */
        private String score;
        private String total;
        private List<ListBean> list;

        public String getScore() {
            return score;
        }

        public String getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private UserBean user;
            private String time;
            private String content;
            private String score;

            public UserBean getUser() {
                return user;
            }

            public String getTime() {
                return time;
            }

            public String getContent() {
                return content;
            }

            public String getScore() {
                return score;
            }

            public static class UserBean {
                private String name;
                private String avatar;

                public String getName() {
                    return name;
                }

                public String getAvatar() {
                    return avatar;
                }
            }
        }
    }
}
