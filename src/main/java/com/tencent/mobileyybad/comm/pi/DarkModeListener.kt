/*
 * Read-only property through which the host exposes its dark-mode state.
 */
package com.tencent.mobileyybad.comm.pi

/**
 * 宿主当前是否为暗色模式
 */
interface DarkModeListener {
    val isDarkMode: Boolean
}
