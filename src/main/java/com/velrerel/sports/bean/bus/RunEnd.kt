/*
 * Single-constant enum whose only value is END, so it carries no data.
 */
package com.velrerel.sports.bean.bus

enum class RunEnd{
    END
}
