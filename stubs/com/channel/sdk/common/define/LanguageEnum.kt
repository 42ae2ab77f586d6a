/* Stand-in for the channel SDK's languages. */
package com.channel.sdk.common.define

enum class LanguageEnum { ENGLISH }
