/*
 * Part of the backend stand-in (StubBackend.kt): the routes of the aeps screens.
 */
package stubs

class Aeps(private val b: StubBackend) {
    class Bank(val user: StubBackend.User, val bank: String, val name: String, val account: String, val ifsc: String)
    class Settlement(val user: StubBackend.User, val date: String, val reqid: String, val bank: Bank, val mode: String, val status: String)

    /** AEPS balance by username (the core User has none); users not named here hold 0. */
    val balances = hashMapOf("RT1001" to 2500.0, "DT2001" to 0.0)
    val masterBanks = linkedMapOf("State Bank of India" to "SBIN0000691", "HDFC Bank" to "HDFC0000240", "Punjab National Bank" to "PUNB0015200")
    val banks = arrayListOf(Bank(b.users.getValue("RT1001"), "State Bank of India", "Ravi Kumar", "30012345678", "SBIN0000691"))
    val settlements = ArrayList<Settlement>()

    init {
        b.route("aeps/banks/master-banks") { r -> b.authed(r) { b.ok("Success", "data" to masterBanks.map { mapOf("bank" to it.key, "ifsc" to it.value) }) } }
        b.route("aeps/banks/list") { r ->
            b.authed(r) { u -> b.ok("Success", "data" to banks.filter { it.user == u }.map { mapOf("name" to it.name, "account" to it.account, "ifsc" to it.ifsc) }) }
        }
        b.route("aeps/banks/create-new") { r ->
            b.authed(r) { u ->
                banks.add(Bank(u, r["bank"], r["name"], r["account"], r["ifsc"]))
                b.ok("Bank account " + r["account"] + " added")
            }
        }
        b.route("aeps/settlement/initiate") { r ->
            b.authed(r) { u ->
                val bank = banks.firstOrNull { it.user == u && it.account == r["account"] }
                val amount = r["amount"].toDoubleOrNull() ?: 0.0
                val balance = balances[u.username] ?: 0.0
                when {
                    bank == null -> b.fail("Please select a settlement bank")
                    amount <= 0 -> b.fail("Please enter a valid amount")
                    amount > balance -> b.fail("Insufficient AEPS balance (Rs. " + b.money(balance) + ")")
                    else -> {
                        balances[u.username] = balance - amount
                        val s = Settlement(u, b.now(), b.nextId("ST"), bank, "IMPS", "Success")
                        settlements.add(s)
                        b.ok("Rs. " + b.money(amount) + " settled to " + bank.account + " (ref " + s.reqid + ")")
                    }
                }
            }
        }
        b.route("aeps/settlement/list") { r ->
            b.authed(r) { u ->
                b.ok("Success", "balance" to b.money(balances[u.username] ?: 0.0), "data" to settlements.filter { it.user == u }.reversed()
                    .map { mapOf("date" to it.date, "reqid" to it.reqid, "bankname" to it.bank.bank, "mode" to it.mode, "status" to it.status) })
            }
        }
    }
}
