/*
 * With no stored login key, opening the main home finishes it and starts the login screen with an
 * empty user id field.
 */
package com.torrelin.user.balrampay

import com.torrelin.user.balrampay.Activities.Login
import com.torrelin.user.balrampay.Activities.MainHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LauncherTest : AppTest() {
    @Test
    fun launcherWithoutKeyOpensLogin() {
        val home = start(MainHomeActivity::class.java)
        assertTrue(home.isFinishing)
        val login = next(home)
        assertEquals(Login::class.java, login.javaClass)
        assertEquals("", text(login, R.id.edt_userid))
    }
}
