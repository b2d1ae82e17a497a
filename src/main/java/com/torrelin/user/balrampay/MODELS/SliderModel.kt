/*
 * Holds one slider image string; setimg throws when passed null.
 */
package com.torrelin.user.balrampay.MODELS

class SliderModel(var img: String) {
    fun getimg(): String {
        return img
    }

    fun setimg(img: String?) {
        this.img = img!!
    }

}
