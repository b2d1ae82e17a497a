/*
 * Plain holder for a menu entry, with no Gson key annotations.
 */
package com.torrelin.user.balrampay.MODELS

data class MenuItems(
    var id:Int,
    var name:String,
    var icon:Int,
    var status:Boolean
)
