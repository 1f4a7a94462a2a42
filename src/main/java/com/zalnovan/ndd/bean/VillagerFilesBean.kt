/*
 * Nested immutable data classes hold a result with code, message, status and total strings plus a
 * list of Data entries, each carrying its own counts and member list.
 */
package com.zalnovan.ndd.bean

data class VillagerFilesBean(
    val code: String,
    val `data`: List<Data>,
    val msg: String,
    val status: String,
    val total: String
) {
    /**
     * Counts are kept per Data entry, apart from the outer total.
     */
    data class Data(
        val author_check_total: String,
        val author_total: String,
        val credit_check_total: String,
        val memberList: List<Member>
    ) {
        /**
         * Only id is an Int; every other field is a String.
         */
        data class Member(
            val avatar: String,
            val cell_tag: String,
            val credit_points: String,
            val id: Int,
            val member_id: String,
            val nick_name: String,
            val phone: String,
            val real_name: String,
            val role_id: String,
            val role_name: String,
            val sex: String,
            val status: String,
            val hide_phone: String
        )
    }
}
