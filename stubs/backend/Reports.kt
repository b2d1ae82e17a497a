/*
 * Part of the backend stand-in (StubBackend.kt): the routes of the reports screens.
 */
package stubs

class Reports(private val b: StubBackend) {
    init {
    }
}
