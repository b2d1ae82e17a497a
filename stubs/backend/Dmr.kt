/*
 * Part of the backend stand-in (StubBackend.kt): the routes of the dmr screens.
 */
package stubs

class Dmr(private val b: StubBackend) {
    init {
    }
}
