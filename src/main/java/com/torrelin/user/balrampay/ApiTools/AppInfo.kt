/*
 * Holds string constants; TokenInfo uses one as its preferences file name and two others as stored
 * keys.
 */
package com.torrelin.user.balrampay.ApiTools

class AppInfo {
    companion object{
        val kotlinsharedpreference ="kotlinsharedpreference"
        val kotlinsharedpreference1 ="kotlinsharedpreference1"
        val login_key ="login_key"
        val user_type ="user_type"
        val memberName ="MemberName"
        val memberID ="MemberID"
    }
}
