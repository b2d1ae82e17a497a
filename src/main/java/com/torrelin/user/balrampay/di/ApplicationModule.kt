/*
 * Defines an empty Koin module, so loading it registers no dependencies.
 */
package com.torrelin.user.balrampay.di

import org.koin.dsl.module

val applicationModule = module {

}
