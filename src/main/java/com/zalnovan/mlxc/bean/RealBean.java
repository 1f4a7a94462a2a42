package com.zalnovan.mlxc.bean;

/**
 * Adds no members to BaseBean, so it carries only what BaseBean declares, under its own type.
 */
public class RealBean extends BaseBean {
}
