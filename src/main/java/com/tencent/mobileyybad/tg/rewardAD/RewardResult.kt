/*
 * Reward outcome read from the plugin's map. Only a real Boolean sets isS2SRewardSuccess, so the
 * string "true" gives false. Numbers of any type, such as 3L or 3.9, become Int 3.
 */
package com.tencent.mobileyybad.tg.rewardAD

/**
 * 激励结果
 */
class RewardResult(
    val isS2SRewardSuccess: Boolean,
    val errorCode: Int,
    val secId: String?,
    val userMaxGradientRewardLevel: Int,
    val passthrough: String?
) {
    companion object {
        /** 由插件回传的 Map 构造，key 与字段同名；缺项取 false、0 或 null。 */
        @JvmStatic
        fun fromMap(map: Map<String, Any>): RewardResult = RewardResult(
            map["isS2SRewardSuccess"] as? Boolean ?: false,
            (map["errorCode"] as? Number)?.toInt() ?: 0,
            map["secId"]?.toString(),
            (map["userMaxGradientRewardLevel"] as? Number)?.toInt() ?: 0,
            map["passthrough"]?.toString()
        )
    }
}
