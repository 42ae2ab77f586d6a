/* Stand-in for the channel SDK's server environments. */
package com.channel.sdk.common.middle

enum class EnvironmentEnum { HONG_KONG }
