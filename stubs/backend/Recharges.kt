/*
 * Part of the backend stand-in (StubBackend.kt): the routes of the recharge screens.
 * - check-operator: a 10-digit mobile number's first digit picks the prepaid operator (even:
 *   the first, odd: the second), its second digit the circle.
 * - load-opr: every operator, or those of the posted "category".
 * - do-recharge: a wrong MPIN or bad input is refused; a balance below the amount is booked as a
 *   "Failure" with no debit; otherwise the amount is debited. Prepaid and DTH succeed at once;
 *   postpaid and bills (electricity, gas, insurance) stay "Pending" (the biller confirms later).
 * - plans: seeded below with a monthly price; a DTH plan costs that price per month for each
 *   duration. Offers for a number are its operator's plans at 10% off. Jetstream Mobile (2) and
 *   Sunray DTH (5) have no plans.
 * - dth-heavy-refresh and check-offer-info answer from the number's last recharge on record.
 */
package stubs

import kotlin.math.roundToInt

class Recharges(private val b: StubBackend) {
    class Plan(val name: String, val desc: String, val monthly: Int)

    val plans = mapOf(
        "1" to listOf(Plan("Unlimited 28 Days", "1.5 GB/day, unlimited calls, 100 SMS/day", 299), Plan("Talktime 100", "Talktime Rs 81.75", 100)),
        "4" to listOf(Plan("Family Pack", "250 channels, 40 HD", 350), Plan("Sports Pack", "Sports and news channels", 220))
    )
    private val durations = linkedMapOf("1 MONTHS" to 1, "3 MONTHS" to 3, "6 MONTHS" to 6, "1 YEAR" to 12)

    init {
        b.route("check-operator") { r ->
            val mn = r["mn"]
            if (!mn.matches(Regex("\\d{10}"))) b.fail("Invalid mobile number")
            else {
                val op = b.operators.filter { it.category == "prepaid" }[(mn[0] - '0') % 2]
                b.server("1", "OPR_NAME" to op.name, "OPR_ID" to op.id, "CIRCLE" to b.circles.values.elementAt((mn[1] - '0') % b.circles.size))
            }
        }
        b.route("load-opr") { r ->
            b.server("1", "data" to b.operators.filter { r["category"] == "" || it.category == r["category"] }
                .map { mapOf("std_op_id" to it.id, "std_op_name" to it.name, "std_op_category" to it.category) })
        }
        b.route("offers/circle-list") { b.server("1", "data" to b.circles.map { mapOf("ID" to it.key, "NAME" to it.value) }) }
        b.route("do-recharge") { r -> b.authed(r) { u -> recharge(u, r) } }
        b.route("offers/check-offer-plan") { r ->
            val op = b.operators.firstOrNull { it.id == r["operator"] }
            val list = plans[r["operator"]].orEmpty()
            if (op == null || list.isEmpty()) mapOf("status" to 0)
            else mapOf("status" to 1, "records" to mapOf("Plan" to list.map { p ->
                mapOf("plan_name" to p.name, "desc" to p.desc, "rs" to
                    if (op.category == "DTH") durations.mapValues { (p.monthly * it.value).toString() } else p.monthly.toString())
            }))
        }
        b.route("check-offer") { r ->
            val list = plans[r["operator"]].orEmpty()
            if (list.isEmpty()) mapOf("status" to 0)
            else mapOf("status" to 1, "records" to list.map {
                mapOf("rs" to (it.monthly * 0.9).roundToInt().toString(), "plan_name" to it.name,
                    "desc" to "Offer for " + r["number"] + ": " + it.desc)
            })
        }
        b.route("offers/check-offer-info") { r ->
            val op = b.operators.firstOrNull { it.id == r["operator"] }
            if (op == null) mapOf("status" to 0, "records" to mapOf("desc" to "Choose an operator first"))
            else {
                val last = b.recharges.lastOrNull { it.operator == op && it.number == r["number"] }
                mapOf("status" to 1, "records" to mapOf("desc" to op.name + "\nNumber: " + r["number"] + "\n" +
                    (last?.let { "Last recharge: Rs " + b.money(it.amount) + " on " + it.date + " (" + it.status + ")" } ?: "No recharge on record")))
            }
        }
        b.route("dth-heavy-refresh") { r ->
            val last = b.recharges.lastOrNull { it.number == r["mn"] && it.operator.category == "DTH" }
            if (last == null) mapOf("status" to 0, "records" to mapOf("desc" to "No DTH connection on record for " + r["mn"]))
            else mapOf("status" to 1, "records" to mapOf("desc" to "Heavy refresh sent to " + r["mn"] + " on " + last.operator.name))
        }
    }

    private fun recharge(u: StubBackend.User, r: StubBackend.Req): Any {
        val op = b.operators.firstOrNull { it.id == r["operator"] } ?: return b.fail("Choose an operator")
        val amount = r["amount"].toDoubleOrNull()
        if (amount == null || amount <= 0 || r["number"] == "") return b.fail("Invalid number or amount")
        if (u.mpin != r["mpin"]) return b.fail("Invalid MPIN")
        val txnid = b.nextId("RC")
        if (u.balance < amount) {
            b.recharges.add(StubBackend.Recharge(txnid, u, op, r["number"], amount, "Failure", b.now(), u.balance, u.balance, ""))
            return b.fail("Insufficient balance")
        }
        val opening = u.balance
        b.post(u, -amount, "Recharge", op.name + " " + r["number"], txnno = txnid)
        val pending = op.category !in listOf("prepaid", "DTH")
        b.recharges.add(StubBackend.Recharge(txnid, u, op, r["number"], amount, if (pending) "Pending" else "Success",
            b.now(), opening, u.balance, if (pending) "" else b.nextId("OP")))
        return b.ok(if (pending) "Recharge Submitted" else "Recharge Success", "Balance" to b.money(u.balance))
    }
}
