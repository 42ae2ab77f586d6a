/* Stand-in for the channel SDK's extensions: the signed-in open id, null before login. */
package com.channel.sdk.common.ex

import com.channel.sdk.common.core.DSChannelManager

fun Any.getOpenId(): String? = DSChannelManager.instance.openId
