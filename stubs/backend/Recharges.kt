/*
 * Part of the backend stand-in (StubBackend.kt): the routes of the recharge screens.
 */
package stubs

class Recharges(private val b: StubBackend) {
    init {
    }
}
