/*
 * Stand-in for the image slider library's slide transform names (see SliderView.kt).
 */
package com.smarteist.autoimageslider

/**
 * Only SIMPLETRANSFORMATION here; the library has more.
 */
enum class SliderAnimations { SIMPLETRANSFORMATION }
