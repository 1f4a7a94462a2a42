/*
 * Holds one response made of a code, a message, a status, a total count and a list of per-person
 * records, each record carrying identity, contact, location-code, role and point fields.
 */
package com.zalnovan.ndd.bean

/**
 * total is kept apart from the list and nothing here checks it, so it need not equal data.size.
 */
data class VillagerInfoBean(
    val code: String,
    val `data`: List<Data>,
    val msg: String,
    val status: String,
    val total: Int
) {
    /**
     * Every field is a non-null String, dates, codes and points included, so callers must parse
     * any numeric or date value themselves.
     */
    data class Data(
        val address: String,
        val area_code: String,
        val avatar: String,
        val birth: String,
        val card_after_pic: String,
        val card_before_pic: String,
        val city_code: String,
        val creater: String,
        val edu: String,
        val email: String,
        val filed_area: String,
        val house_area: String,
        val id_card: String,
        val is_dangyuan: String,
        val member_id: String,
        val modifier: String,
        val nick_name: String,
        val phone: String,
        val prov_code: String,
        val real_name: String,
        val remark: String,
        val sex: String,
        val status: String,
        val street_code: String,
        val village_code: String,
        val wx_id: String,
        val open_id: String,
        val attribute_village: String,
        val village_point_rank: String,
        val village_rank_trend: String,
        val credit_point: String,
        val role_id: String,
        val role_name: String,
        val modify_time: String

    )
}
