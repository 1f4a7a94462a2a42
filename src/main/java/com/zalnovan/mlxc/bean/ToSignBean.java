/*
 * Adds no members of its own; whatever it carries is inherited from BaseBean.
 */
package com.zalnovan.mlxc.bean;

public class ToSignBean extends BaseBean {
}
