/*
 * Part of the backend stand-in (StubBackend.kt): the routes of the account screens.
 */
package stubs

class Accounts(private val b: StubBackend) {
    init {
    }
}
