/*
 * Holds a response whose data wraps a list of messages, each with an id, a type, a read flag, a
 * title, content and a send time.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class CollegeMassageBean {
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            /**
             * message_type and has_read are ints, so a value never set reads as 0.
             */
            private int message_type;
            private int has_read;
            private String title;
            private String content;
            private String send_time;

            public String getId() {
                return id;
            }

            public int getMessage_type() {
                return message_type;
            }

            public int getHas_read() {
                return has_read;
            }

            /**
             * The only setter in the file, so the read flag is the one value that can change on a
             * held message.
             */
            public void setHas_read(int has_read) {
                this.has_read = has_read;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getSend_time() {
                return send_time;
            }
        }
    }
}
