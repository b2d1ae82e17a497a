/*
 * Part of the backend stand-in (StubBackend.kt): the routes of the account screens.
 */
package stubs

import stubs.StubBackend.User

class Accounts(private val b: StubBackend) {
    /** Designations, highest first, with their username prefix; a user may add those below its own. */
    val designations = linkedMapOf("Master Distributor" to "MD", "Distributor" to "DT", "Retailer" to "RT")
    val states = linkedMapOf("1" to "Delhi", "2" to "Maharashtra", "3" to "Karnataka", "4" to "Punjab")
    val districts = mapOf(
        "1" to linkedMapOf("11" to "New Delhi", "12" to "South Delhi"),
        "2" to linkedMapOf("21" to "Mumbai", "22" to "Pune"),
        "3" to linkedMapOf("31" to "Bengaluru Urban", "32" to "Mysuru"),
        "4" to linkedMapOf("41" to "Ludhiana", "42" to "Amritsar"))
    val genders = listOf("Male", "Female", "Other")

    init {
        // DT2001's members: RT1001 and one more retailer.
        b.users.getValue("RT1001").parent = "DT2001"
        b.users["RT1002"] = User("RT1002", "pass789", "5678", "Sharma Telecom", "9876500003", "Retailer", 1500.0, 0.0, parent = "DT2001")

        b.route("designation-signup") { b.server("1", "data" to designations.keys.map { mapOf("designation" to it) }) }
        b.route("signup_states") { b.server("1", "data" to states.map { (id, name) -> mapOf("ID" to id, "NAME" to name) }) }
        b.route("signup_districts") { r ->
            b.server("1", "data" to (districts[r["stateid"]] ?: emptyMap()).map { (id, name) -> mapOf("ID" to id, "NAME" to name) })
        }
        b.route("signup_gender") { b.server("1", "data" to genders.map { mapOf("GENDER" to it) }) }
        b.route("signup") { r ->
            if (r["dsgn"] !in designations || districts[r["stateid"]]?.containsKey(r["distid"]) != true || r["gender"] !in genders)
                b.fail("Please select user type, state, district and gender")
            else create(r["name"], r["mobile"], r["dsgn"], null)
        }
        b.route("designations") { r ->
            b.authed(r) { u ->
                val offered = below(u)
                if (offered.isEmpty()) b.fail("Your account cannot add members")
                else b.server("1", "data" to offered.map { mapOf("designation" to it) })
            }
        }
        b.route("create-account") { r ->
            b.authed(r) { u ->
                if (r["dsgn"] !in below(u)) b.fail("Please select a designation you can add")
                else create(r["name"], r["mobile"], r["dsgn"], u.username)
            }
        }
        b.route("account-list") { r ->
            b.authed(r) { u ->
                b.server("1", "data" to b.users.values.filter { it.parent == u.username }.map {
                    mapOf("name" to it.name, "code" to it.username, "acc" to u.username, "type" to it.type,
                        "mobile" to it.mobile, "stock" to b.money(it.balance), "dmr" to b.money(it.dmrBalance))
                })
            }
        }
        b.route("stock-transfer") { r -> b.authed(r) { u -> transfer(u, r) } }
        b.route("check-status") { r ->
            b.authed(r) { u ->
                val found = b.recharges.filter { it.user == u && (it.txnid == r["txnid"] || it.number == r["txnid"]) }.reversed()
                if (found.isEmpty()) b.fail("No recharge found for " + r["txnid"])
                else b.ok("Success", "data" to found.map {
                    mapOf("txnid" to it.txnid, "date" to it.date, "member" to u.username, "operator" to it.operator.id,
                        "number" to it.number, "amount" to b.money(it.amount), "status" to it.status,
                        "successid" to it.successId, "opening" to b.money(it.opening), "closing" to b.money(it.closing),
                        "oprname" to it.operator.name, "accname" to u.name)
                })
            }
        }
    }

    private fun below(u: User) = designations.keys.toList().let { it.drop(it.indexOf(u.type) + 1) }

    /** A new account; its password and MPIN go to its mobile (here: only into the state). */
    private fun create(name: String, mobile: String, type: String, parent: String?): Any {
        if (b.users.values.any { it.mobile == mobile }) return b.fail("Mobile number already registered")
        val username = generateSequence { b.nextId(designations.getValue(type)) }.first { it !in b.users }
        b.users[username] = User(username, (100000..999999).random().toString(), (1000..9999).random().toString(),
            name, mobile, type, 0.0, 0.0, parent = parent)
        return b.ok("Account created for $name: username $username; the password and MPIN are sent to $mobile")
    }

    private fun transfer(u: User, r: StubBackend.Req): Any {
        val to = b.users.values.firstOrNull { it.mobile == r["to_mobile"] && it != u }
        val amt = r["stock"].toDoubleOrNull()
        return when {
            to == null -> b.fail("Mobile number is not a member")
            u.password != r["password"] -> b.fail("Invalid password")
            amt == null || amt <= 0 -> b.fail("Invalid amount")
            amt > u.balance -> b.fail("Insufficient balance")
            else -> {
                val txnno = b.nextId("ST")
                b.post(u, -amt, "Stock Transfer", "Stock to " + to.mobile, from = to.username, txnno = txnno)
                b.post(to, amt, "Stock Received", "Stock from " + u.mobile, from = u.username, txnno = txnno)
                b.ok("Stock of " + b.money(amt) + " transferred to " + to.name + " (" + to.mobile + ")")
            }
        }
    }
}
