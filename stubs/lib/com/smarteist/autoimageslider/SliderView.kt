/*
 * Stand-in for the image slider library's SliderView (no registry serves that library): only the
 * members the app calls. It shows the adapter's current slide and, once auto-cycling, moves to
 * the next one every scrollTimeInSec seconds.
 */
package com.smarteist.autoimageslider

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class SliderView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var adapter: SliderViewAdapter<*>? = null
    private var current = 0
    private var cycling = false
    var autoCycleDirection = 0
    var scrollTimeInSec = 2
    var indicatorSelectedColor = 0
    var indicatorUnselectedColor = 0

    private val cycle = object : Runnable {
        override fun run() {
            val count = adapter?.getCount() ?: 0
            if (count > 0) showSlide((current + 1) % count)
            postDelayed(this, scrollTimeInSec * 1000L)
        }
    }

    fun setSliderAdapter(adapter: SliderViewAdapter<*>) {
        this.adapter = adapter
        adapter.sliderView = this
        showSlide(0)
    }

    /**
     * Ignored here; the library animates its indicator with it.
     */
    fun setIndicatorAnimation(animation: IndicatorAnimations) {}

    /**
     * Ignored; slides swap without the library's transition.
     */
    fun setSliderTransformAnimation(animation: SliderAnimations) {}

    fun setScrollTimeInMillis(millis: Int) {}

    fun startAutoCycle() {
        if (cycling) return
        cycling = true
        postDelayed(cycle, scrollTimeInSec * 1000L)
    }

    companion object {
        const val LAYOUT_DIRECTION_LTR = View.LAYOUT_DIRECTION_LTR
    }

    internal fun showSlide(position: Int) {
        removeAllViews()
        val adapter = adapter ?: return
        if (position >= adapter.getCount()) return
        current = position
        addView(adapter.bind(this, position))
    }
}
