/*
 * Stand-in for the image slider library's indicator animation names (see SliderView.kt).
 */
package com.smarteist.autoimageslider

/**
 * Only THIN_WORM here; the library has more.
 */
enum class IndicatorAnimations { THIN_WORM }
