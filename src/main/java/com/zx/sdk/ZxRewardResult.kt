package com.zx.sdk

/**
 * 激励结果
 */
class ZxRewardResult(
  val isS2SSuccess: Boolean,
  val errorCode: Int,
  val secId: String?,
  val gradientLevel: Int,
  val passthrough: String?
)
