/*
 * Supplies a ViewPager with one ImageView page per drawable id in images. Pages are built when the
 * pager asks for them and removed when it drops them. The page key is the view itself, which is
 * why isViewFromObject compares by identity.
 */
package com.torrelin.user.balrampay.Adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

/**
 * One page per drawable id, each an image filling the pager.
 */
class MyCustomPagerAdapter(private val context: Context, private val images: IntArray) : PagerAdapter() {
    override fun getCount(): Int {
        return images.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        // FIT_XY stretches the drawable to the page size without keeping its aspect ratio.
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        imageView.setImageResource(images[position])
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The cast holds because instantiateItem returns the added ImageView as the page key.
        container.removeView(`object` as View)
    }
}
