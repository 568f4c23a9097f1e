/*
 * Holds a policy page's id and URL; toString shows only pageUrl.
 */
package com.weldelia.daka.smoking.loginAndVip.model

class PolicyInfoObjModel {
    var id: Int = 0
    var pageUrl: String = ""

    override fun toString(): String {
        return "PolicyInfoObjModel(pageUrl='$pageUrl')"
    }

}
