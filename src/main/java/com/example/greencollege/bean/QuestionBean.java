/*
 * Carries only a status and a message as text, with no data.
 */
package com.example.greencollege.bean;

public class QuestionBean {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
