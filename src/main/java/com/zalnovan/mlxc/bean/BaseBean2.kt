/*
 * Immutable response envelope of string fields whose data list accepts elements of any type.
 */
package com.zalnovan.mlxc.bean

data class BaseBean2(
    val code: String,
    val `data`: List<Any>,
    val msg: String,
    val status: String,
    val total: String
)
