package com.velrerel.sports.bean

import java.math.BigDecimal

/**
 * A coordinate pair; null until set.
 */
class MapCordinatesVo {
    var lat: BigDecimal? = null
    var lon: BigDecimal? = null
}
