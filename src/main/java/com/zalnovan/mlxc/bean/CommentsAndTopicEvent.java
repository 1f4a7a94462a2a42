/*
 * Carries two ints, which and index, fixed at construction with no setters.
 */
package com.zalnovan.mlxc.bean;

public class CommentsAndTopicEvent {
    private int which;
    private int index;

    public CommentsAndTopicEvent(int which, int index) {
        this.which = which;
        this.index = index;
    }

    public int getWhich() {
        return which;
    }

    public int getIndex() {
        return index;
    }
}
