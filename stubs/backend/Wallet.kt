/*
 * Part of the backend stand-in (StubBackend.kt): the routes of the payment request, add money,
 * password and MPIN screens.
 */
package stubs

class Wallet(private val b: StubBackend) {
    init {
    }
}
