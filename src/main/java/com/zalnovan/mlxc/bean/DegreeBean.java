package com.zalnovan.mlxc.bean;

public class DegreeBean extends BaseBean {
}
