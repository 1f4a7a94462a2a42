package com.zalnovan.mlxc.bean

class CodeBean {

    /**
     * All fields are nullable with null defaults, so missing keys leave them null rather than
     * failing.
     */
    var code: String? = null
    var total: String? = null
    var status: String? = null
    var msg: String? = null
    var data: List<DataBean>? = null

    /**
     * One list entry pairing a code with a phone number; both may be absent.
     */
    class DataBean {

        var code: String? = null
        var phone: String? = null
    }
}
