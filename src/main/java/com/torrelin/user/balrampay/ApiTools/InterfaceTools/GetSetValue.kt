/*
 * Stores and reads a member name and ID in one private SharedPreferences file: the setter writes
 * both values, and the two getters each read one back on its own.
 */
package com.torrelin.user.balrampay.ApiTools.InterfaceTools

import android.content.Context

import com.torrelin.user.balrampay.ApiTools.AppInfo

class GetSetValue {
    companion object{


        fun setSharedPreferencesNameID(context: Context, Name:String, ID:String){
            try {
                var sharedPref = context.getSharedPreferences(AppInfo.kotlinsharedpreference1,
                    Context.MODE_PRIVATE)
                // Each value gets its own edit and synchronous commit, so the name is written
                // before the ID; any exception in the block ends the method without being
                // reported.
                sharedPref.edit().putString(AppInfo.memberName, Name).commit()
                sharedPref.edit().putString(AppInfo.memberID, ID).commit()

            }catch (e: Exception){

            }

        }

        fun getSharedPreferencesName(context: Context):String{
            var sharedPref = context.getSharedPreferences(AppInfo.kotlinsharedpreference1,Context.MODE_PRIVATE)
            // A missing key gives the empty-string default.
            return sharedPref.getString(AppInfo.memberName, "").toString()

        }

        fun getSharedPreferencesID(context: Context):String{
            var sharedPref = context.getSharedPreferences(AppInfo.kotlinsharedpreference1,Context.MODE_PRIVATE)
            return sharedPref.getString(AppInfo.memberID, "").toString()


        }

    }
}
