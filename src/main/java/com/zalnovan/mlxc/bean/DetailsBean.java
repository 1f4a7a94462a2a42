/*
 * Adds no members; it is BaseBean under its own type name.
 */
package com.zalnovan.mlxc.bean;

public class DetailsBean extends BaseBean {
}
