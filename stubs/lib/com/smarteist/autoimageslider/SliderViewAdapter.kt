/*
 * Stand-in for the image slider library's SliderViewAdapter (see SliderView.kt): makes and binds
 * the view of one slide for the SliderView it is set on.
 */
package com.smarteist.autoimageslider

import android.view.View
import android.view.ViewGroup

abstract class SliderViewAdapter<VH : SliderViewAdapter.ViewHolder> {
    internal var sliderView: SliderView? = null

    abstract fun getCount(): Int

    abstract fun onCreateViewHolder(parent: ViewGroup): VH

    abstract fun onBindViewHolder(viewHolder: VH, position: Int)

    fun notifyDataSetChanged() {
        sliderView?.showSlide(0)
    }

    internal fun bind(parent: ViewGroup, position: Int): View {
        val holder = onCreateViewHolder(parent)
        onBindViewHolder(holder, position)
        return holder.itemView
    }

    open class ViewHolder(val itemView: View)
}
