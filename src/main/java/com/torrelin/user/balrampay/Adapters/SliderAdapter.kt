/*
 * Feeds an image slider with banner images that are loaded by URL through Glide. Slides are
 * appended one at a time with addItem, and each append notifies the slider. Views are plain FIT_XY
 * ImageViews built in code, with no layout file.
 */
package com.torrelin.user.balrampay.Adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.smarteist.autoimageslider.SliderViewAdapter
import com.torrelin.user.balrampay.MODELS.SliderModel

/**
 * Banner slides: each SliderModel's image URL loaded into a full-size image.
 */
class SliderAdapter(private val context: Context?) : SliderViewAdapter<SliderAdapter.SliderAdapterVH>() {
    /**
     * The adapter owns this list; addItem is the only way in, and entries are never removed.
     */
    private val sliderItems = ArrayList<SliderModel>()

    fun addItem(sliderItem: SliderModel) {
        sliderItems.add(sliderItem)
        // Each add triggers a full refresh, so adding n slides refreshes n times.
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return sliderItems.size
    }

    override fun onCreateViewHolder(parent: ViewGroup): SliderAdapterVH {
        val imageView = ImageView(parent.context)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        return SliderAdapterVH(imageView)
    }

    override fun onBindViewHolder(viewHolder: SliderAdapterVH, position: Int) {
        // Glide.with on the view ties the load to the view, so the nullable context field is not
        // needed here.
        Glide.with(viewHolder.imageView).load(sliderItems[position].getimg()).into(viewHolder.imageView)
    }

    /**
     * The holder keeps its ImageView so that binds can reach it without a lookup.
     */
    class SliderAdapterVH(val imageView: ImageView) : SliderViewAdapter.ViewHolder(imageView)
}
