/*
 * Part of the backend stand-in (StubBackend.kt): the routes of the dmr screens.
 * No SMS goes out here: every OTP that customer-add and beneficiary-add "send" is OTP (246810),
 * checked against the pending customer or beneficiary it was sent for.
 * Seeded: the banks below and one customer, 9811100001 (Anil Kumar), with one beneficiary.
 * Customers are found by mobile; customer-get answers RESPONSESTATUS "2" for a mobile that is no
 * customer yet. DMR stock moves are the ledger's "DMR Stock" entries.
 */
package stubs

import stubs.StubBackend.User

class Dmr(private val b: StubBackend) {
    class Customer(val mobile: String, val name: String, val id: String, var verified: Boolean)
    class Beneficiary(val customer: Customer, val id: String, val name: String, val account: String,
                      val bank: String, val ifsc: String, var verified: Boolean)
    class Transfer(val user: User, val ben: Beneficiary, val amount: Double, val date: String,
                   val txnid: String, val bankRef: String)

    val banks = linkedMapOf("State Bank of India" to "SBIN0001234", "Punjab National Bank" to "PUNB0112200",
        "HDFC Bank" to "HDFC0000123", "ICICI Bank" to "ICIC0000456", "Bank of Baroda" to "BARB0DELHIX")
    val customers = linkedMapOf("9811100001" to Customer("9811100001", "Anil Kumar", "CUS1", true))
    val beneficiaries = arrayListOf(Beneficiary(customers.getValue("9811100001"), "BEN1", "Sunita Devi",
        "30012345678", "State Bank of India", "SBIN0001234", true))
    val transfers = ArrayList<Transfer>()

    init {
        b.route("dmr/customer-get") { r ->
            b.authed(r) {
                val c = customers[r["mobile"]]
                if (c == null || !c.verified) b.server("2", "MESSAGE" to "Customer not registered, please add")
                else b.ok("Customer found", "CUSNAME" to c.name,
                    "data" to beneficiaries.filter { it.customer == c && it.verified }.map { row(it) })
            }
        }
        b.route("dmr/customer-add") { r ->
            b.authed(r) {
                val mobile = r["mobile"]
                if (mobile.length != 10 || r["name"].isBlank()) b.fail("Please enter the customer's name and 10 digit mobile")
                else if (customers[mobile]?.verified == true) b.fail("Customer already registered")
                else {
                    customers[mobile] = Customer(mobile, r["name"], b.nextId("CUS"), false)
                    b.ok("OTP sent to $mobile")
                }
            }
        }
        b.route("dmr/customer-verify-otp") { r ->
            b.authed(r) {
                val c = customers[r["mobile"]]
                if (c == null) b.fail("Customer not found")
                else if (r["otp"] != OTP) b.fail("Invalid OTP")
                else { c.verified = true; b.ok("Customer verified") }
            }
        }
        b.route("dmr/bank-list") { r ->
            b.authed(r) { b.ok("Success", "data" to banks.map { mapOf("bank" to it.key, "ifsc" to it.value) }) }
        }
        b.route("dmr/beneficiary-add") { r ->
            b.authed(r) {
                val c = customers[r["mobile"]]
                if (c == null || !c.verified) b.fail("Customer not found")
                else if (r["name"].isBlank() || r["bankacc"].isBlank() || r["bank"].isBlank() || r["ifsc"].isBlank())
                    b.fail("Please enter the bank, account number and name")
                else {
                    val ben = Beneficiary(c, b.nextId("BEN"), r["name"], r["bankacc"], r["bank"], r["ifsc"], false)
                    beneficiaries.add(ben)
                    b.ok("OTP sent to " + c.mobile, "data" to listOf(mapOf("benid" to ben.id)))
                }
            }
        }
        b.route("dmr/beneficiary-add-verify-otp") { r ->
            b.authed(r) {
                val ben = beneficiaries.firstOrNull { it.id == r["benid"] && it.customer.mobile == r["mobile"] }
                if (ben == null) b.fail("Beneficiary not found")
                else if (r["otp"] != OTP) b.fail("Invalid OTP")
                else { ben.verified = true; b.ok("Beneficiary added") }
            }
        }
        b.route("dmr/transfer") { r ->
            b.authed(r) { u ->
                val ben = beneficiaries.firstOrNull { it.id == r["benid"] && it.verified }
                val amt = r["amount"].toDoubleOrNull() ?: 0.0
                if (ben == null) b.fail("Beneficiary not found")
                else if (amt <= 0) b.fail("Please enter a valid amount")
                else if (amt > u.dmrBalance) b.fail("Insufficient DMR balance (" + b.money(u.dmrBalance) + ")")
                else {
                    u.dmrBalance -= amt
                    transfers.add(Transfer(u, ben, amt, b.now(), b.nextId("DMR"), b.nextId("UTR")))
                    b.ok(b.money(amt) + " sent to " + ben.name)
                }
            }
        }
        b.route("dmr/dmr-transfer-list") { r ->
            b.authed(r) { u ->
                b.ok("Success", "data" to transfers.filter { it.user == u }.reversed().map {
                    report(it.ben.name, it.date, it.ben.account, it.amount, it.bankRef, it.ben.customer.mobile, it.txnid)
                })
            }
        }
        b.route("dmr-stock-transfer") { r ->
            b.authed(r) { u ->
                val amt = r["amount"].toDoubleOrNull() ?: 0.0
                if (amt <= 0) b.fail("Please enter a valid amount")
                else if (amt > u.balance) b.fail("Insufficient balance (" + b.money(u.balance) + ")")
                else {
                    b.post(u, -amt, "DMR Stock", "Main balance to DMR balance")
                    u.dmrBalance += amt
                    b.ok(b.money(amt) + " moved to DMR balance")
                }
            }
        }
        b.route("dmr/dmr-list") { r ->
            b.authed(r) { u ->
                b.ok("Success", "data" to b.ledger.filter { it.user == u && it.head == "DMR Stock" }.reversed().map {
                    report(it.head, it.date, it.particular, it.debit, it.txnno, u.mobile, it.txnno)
                })
            }
        }
    }

    /** A beneficiary as BenefiaryListModel reads it; only verified ones are listed, so otp is "1". */
    private fun row(ben: Beneficiary) = mapOf("mob" to ben.customer.mobile, "name" to ben.name,
        "cusname" to ben.customer.name, "bankacc" to ben.account, "bank" to ben.bank, "ifsc" to ben.ifsc,
        "benid" to ben.id, "cus_id" to ben.customer.id, "otp" to "1")

    private fun report(head: String, date: String, acc: String, amount: Double, successid: String, mobile: String, txnno: String) =
        mapOf("head" to head, "date" to date, "acc" to acc, "stock" to b.money(amount), "status" to "Success",
            "successid" to successid, "mobile" to mobile, "txnno" to txnno)

    companion object {
        const val OTP = "246810"
    }
}
