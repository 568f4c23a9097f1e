/*
 * Policy info response wrapping a PolicyInfoObjModel, whose toString output it embeds in its own.
 */
package com.weldelia.daka.smoking.loginAndVip.model

class PolicyInfoModel {
    var code: Int = 0
    var msg: String =""
    var obj: PolicyInfoObjModel =PolicyInfoObjModel()

    override fun toString(): String {
        return "PolicyInfoModel(code=$code, msg='$msg', obj=$obj)"
    }

}
