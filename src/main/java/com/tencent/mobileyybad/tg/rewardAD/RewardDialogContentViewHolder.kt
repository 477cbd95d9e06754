/*
 * getBridge wraps createContentView in a function, so each call from the plugin builds a new view.
 */
package com.tencent.mobileyybad.tg.rewardAD

import android.content.Context
import android.view.View

/**
 * 宿主自定义的关闭挽留弹窗内容
 */
abstract class RewardDialogContentViewHolder {

    abstract fun createContentView(context: Context): View

    /** 交给插件的形式。 */
    fun getBridge(): (Context) -> View = { createContentView(it) }
}
