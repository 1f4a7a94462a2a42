package com.zalnovan.mlxc.bean;

/**
 * An empty subclass that exposes only what BaseBean declares, under a separate type.
 */
public class StandardDataBean extends BaseBean {
}
