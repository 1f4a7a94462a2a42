/*
 * Models a response envelope whose data list holds person records with ID card pictures and region
 * codes and names from province down to village.
 */
package com.zalnovan.mlxc.bean

data class VillagerVerifyInfoBean(
    val code: String,
    val `data`: List<Data>,
    val msg: String,
    val status: String,
    val total: String
) {
    /**
     * Every field is a non-null String, including codes, status and modify_time, so none of them
     * can be absent.
     */
    data class Data(
        val area_code: String,
        val area_name: String,
        val card_after_pic: String,
        val card_before_pic: String,
        val city_code: String,
        val city_name: String,
        val id_card: String,
        val member_id: String,
        val modify_time: String,
        val phone: String,
        val prov_code: String,
        val prov_name: String,
        val real_name: String,
        val remark: String,
        val status: String,
        val street_code: String,
        val street_name: String,
        val village_code: String,
        val village_name: String
    )
}
