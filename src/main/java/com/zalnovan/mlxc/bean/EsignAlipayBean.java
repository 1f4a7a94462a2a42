/*
 * Declares nothing of its own and inherits every member from ZfbPayBean.
 */
package com.zalnovan.mlxc.bean;

import com.example.mlxcshopping.Bean.ZfbPayBean;

public class EsignAlipayBean extends ZfbPayBean {
}
