/*
 * Carries one int, fixed at construction and read via getWhich.
 */
package com.zalnovan.mlxc.bean;

public class UserLandEvent {
    private int which;

    public UserLandEvent(int which) {
        this.which = which;
    }

    public int getWhich() {
        return which;
    }
}
