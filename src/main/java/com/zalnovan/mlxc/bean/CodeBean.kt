package com.zalnovan.mlxc.bean

class CodeBean {

    /**
     * The fields are nullable with null defaults, so missing keys leave them null rather than
     * failing; data starts as an empty list.
     */
    var code: String? = null
    var total: String? = null
    var status: String? = null
    var msg: String? = null
    var data: List<DataBean> = ArrayList()

    /**
     * One list entry pairing a code with a phone number; both may be absent.
     */
    class DataBean {

        var code: String? = null
        var phone: String? = null
    }
}
