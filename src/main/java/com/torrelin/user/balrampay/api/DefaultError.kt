/*
 * Error carrying a numeric code alongside its message, usable as a Throwable.
 */
package com.torrelin.user.balrampay.api

class DefaultError(
        var code: Int,
        override var message: String?
) : Throwable(message)
