/* Stand-ins for the Ly channel's types: its channel type, functions and languages. */
package com.channel.lyOverseas

enum class LyChanneltype { Ly }

enum class ChannelFun { LY_SHOW_USER_CENTER }

enum class ChannelConfig(private val languageCode: String) {
    LY_ENGLISH("en");

    fun language() = languageCode
}
