/*
 * Part of the backend stand-in (StubBackend.kt): the routes of the payment request, add money,
 * password and MPIN screens.
 */
package stubs

class Wallet(private val b: StubBackend) {
    class PaymentRequest(val id: String, val user: StubBackend.User, val amount: Double, val remark: String, val date: String)

    /** A payment order of add money; the billing stand-in never pays it (status stays "PENDING"). */
    class Order(val id: String, val user: StubBackend.User, val amount: Double, val status: String)

    val requests = ArrayList<PaymentRequest>()
    val orders = ArrayList<Order>()

    init {
        b.route("pmt-request-insert") { r ->
            b.authed(r) { u ->
                val amount = r["amount"].toDoubleOrNull()
                if (amount == null || amount <= 0) b.fail("Please enter a valid amount")
                else {
                    val req = PaymentRequest(b.nextId("PR"), u, amount, r["remark"], b.now())
                    requests.add(req)
                    b.ok("Payment request " + req.id + " of Rs " + b.money(amount) + " sent")
                }
            }
        }
        b.route("change-pass") { r ->
            b.authed(r) { u ->
                if (u.password != r["old_pass"]) b.fail("Old password is wrong")
                else if (r["new_pass"].isEmpty()) b.fail("Please enter the new password")
                else {
                    u.password = r["new_pass"]
                    b.ok("Password changed successfully")
                }
            }
        }
        b.route("change-mpin") { r ->
            b.authed(r) { u ->
                if (u.mpin != r["old_mpin"]) b.fail("Old MPIN is wrong")
                else if (!r["new_mpin"].matches(Regex("\\d{4}"))) b.fail("MPIN must be 4 digits")
                else {
                    u.mpin = r["new_mpin"]
                    b.ok("MPIN changed successfully")
                }
            }
        }
        b.route("upi/create_order") { r ->
            b.authed(r) { u ->
                val amount = r["amount"].toDoubleOrNull()
                if (amount == null || amount <= 0) b.fail("Please enter a valid amount")
                else {
                    val order = Order(b.nextId("ORD"), u, amount, "PENDING")
                    orders.add(order)
                    b.ok("Payment pending", "data" to listOf(mapOf("ORDERID" to order.id,
                        "AMOUNT" to b.money(amount), "STATUS" to order.status)))
                }
            }
        }
    }
}
