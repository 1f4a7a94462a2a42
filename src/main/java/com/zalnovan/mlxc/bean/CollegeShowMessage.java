/*
 * A second BaseBean subtype with no fields or methods of its own.
 */
package com.zalnovan.mlxc.bean;

public class CollegeShowMessage extends BaseBean {
}
