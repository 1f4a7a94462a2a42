/*
 * Declares a BaseBean subtype that adds no fields or methods.
 */
package com.zalnovan.mlxc.bean;

public class CollegeMassageReadBean extends BaseBean {
}
