/*
 * Models the three states a request can report: Loading, Success with its data, or Error with a
 * message.
 */
package com.torrelin.user.balrampay.repository

sealed class APiState<out T> {

    class Loading<T> : APiState<T>()

    data class Success<out T>(val data: T) : APiState<T>()

    data class Error<T>(val message: String) : APiState<T>()

    companion object {

        fun <T> loading() = Loading<T>()

        fun <T> success(data: T) = Success<T>(data)

        fun <T> error(message: String) = Error<T>(message)
    }
}
