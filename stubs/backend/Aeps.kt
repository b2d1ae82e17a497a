/*
 * Part of the backend stand-in (StubBackend.kt): the routes of the aeps screens.
 */
package stubs

class Aeps(private val b: StubBackend) {
    init {
    }
}
