package com.zalnovan.mlxc.bean;

/**
 * Adds no members to BaseBean and exposes only what BaseBean declares.
 */
public class SafeLoanFillDataBean extends BaseBean {
}
