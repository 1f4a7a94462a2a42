/*
 * Bundles which, cat_id, member_id and user_id into one object, all set once by the constructor.
 * With no setters, a receiver cannot change them after creation.
 */
package com.example.greencollege.bean;

public class College_Event {
    private int which;
    private int cat_id;
    private String member_id;
    private String user_id;

    public College_Event(int which, int cat_id, String member_id, String user_id) {
        this.which = which;
        this.cat_id = cat_id;
        this.member_id = member_id;
        this.user_id = user_id;
    }

    public int getWhich() {
        return which;
    }

    public int getCat_id() {
        return cat_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getUser_id() {
        return user_id;
    }
}
