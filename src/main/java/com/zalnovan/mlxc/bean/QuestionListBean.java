/*
 * Holds a reply with a total string next to a data list of entries holding question, answer and
 * modifyTime strings. total is text and stored apart from the list, and nothing ties it to
 * data.size(). Code that uses it has to parse it and can't assume the two agree.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class QuestionListBean {
    private String status;
    private String total;
    private List<DataBean> data;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        private String question;
        private String answer;
        private String modifyTime;

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }

        public String getModifyTime() {
            return modifyTime;
        }
    }
}
