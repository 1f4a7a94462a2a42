/*
 * Declares nothing of its own and inherits every member from WxPayBean.
 */
package com.zalnovan.mlxc.bean;

import com.example.mlxcshopping.Bean.WxPayBean;

public class EsignWechatPayBean extends WxPayBean {
}
