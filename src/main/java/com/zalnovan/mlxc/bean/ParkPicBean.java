/*
 * Adds nothing to BaseBean; it is a distinct type with only what BaseBean provides.
 */
package com.zalnovan.mlxc.bean;

public class ParkPicBean extends BaseBean {
}
