/*
 * Part of the backend stand-in (StubBackend.kt): the routes of the reports screens. Each list is
 * the requesting user's own, newest first, computed from the recharges and the ledger:
 * - stock-transfer-list: the "Stock Transfer" (sent) and "Stock Received" ledger entries;
 * - purchase-list: the stock the user bought or was given: "Stock Received" and "Add Money";
 * - my-commission: the rate table below, one row per operator;
 * - day-closing: the ledger between two dates ("dd-MMM-yyyy", both days included); commission
 *   and surcharge are what is booked under those heads (no area books them yet, so 0.00);
 * - create-ticket: a complaint about one of the user's recharges, kept in tickets.
 */
package stubs

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class Reports(private val b: StubBackend) {
    class Ticket(val id: String, val recharge: StubBackend.Recharge, val message: String)

    /** Commission, percent of the amount, per operator id. */
    val rates = mapOf("1" to 3.0, "2" to 2.5, "3" to 1.5, "4" to 3.5, "5" to 3.0, "6" to 0.5, "7" to 0.75, "8" to 1.0)
    val tickets = ArrayList<Ticket>()

    init {
        b.route("recharge-list") { r -> b.authed(r) { u -> recharges(u) { true } } }
        b.route("recharge-search") { r -> b.authed(r) { u -> recharges(u) { it.number == r["number"] } } }
        b.route("ledger-list") { r ->
            b.authed(r) { u ->
                rows(ledger(u) { true }) {
                    mapOf("head" to it.head, "date" to it.date, "from" to it.from, "txtno" to it.txnno,
                        "particular" to it.particular, "balance" to b.money(it.balance),
                        "in_bal" to b.money(it.credit), "out_bal" to b.money(it.debit))
                }
            }
        }
        b.route("stock-transfer-list") { r -> b.authed(r) { u -> stock(ledger(u) { it.head == "Stock Transfer" || it.head == "Stock Received" }) } }
        b.route("purchase-list") { r -> b.authed(r) { u -> stock(ledger(u) { it.head == "Stock Received" || it.head == "Add Money" }) } }
        b.route("my-commission") { r ->
            b.authed(r) { rows(b.operators) { mapOf("category" to it.category, "operator" to it.name, "ref" to b.money(rates.getValue(it.id)) + " %") } }
        }
        b.route("create-ticket") { r ->
            b.authed(r) { u ->
                val recharge = b.recharges.firstOrNull { it.user == u && it.txnid == r["trans_no"] }
                if (recharge == null) b.fail("Transaction not found")
                else {
                    tickets.add(Ticket(b.nextId("TK"), recharge, r["msg"]))
                    b.ok("Complaint " + tickets.last().id + " registered for " + recharge.txnid)
                }
            }
        }
        b.route("day-closing") { r -> b.authed(r) { u -> dayClosing(u, r) } }
    }

    private fun <T> rows(list: List<T>, row: (T) -> Map<String, String>) = b.ok("Success", "data" to list.map(row))

    private fun ledger(u: StubBackend.User, pick: (StubBackend.LedgerEntry) -> Boolean) = b.ledger.filter { it.user == u && pick(it) }.reversed()

    private fun recharges(u: StubBackend.User, pick: (StubBackend.Recharge) -> Boolean) =
        rows(b.recharges.filter { it.user == u && pick(it) }.reversed()) {
            mapOf("txnid" to it.txnid, "date" to it.date, "member" to u.username, "operator" to it.operator.id,
                "number" to it.number, "amt" to b.money(it.amount), "rechargestatus" to it.status,
                "successid" to it.successId, "closingbal" to b.money(it.closing), "openingbal" to b.money(it.opening),
                "oprname" to it.operator.name, "accname" to u.name,
                "tot_comm" to b.money(it.amount * rates.getValue(it.operator.id) / 100))
        }

    private fun stock(list: List<StubBackend.LedgerEntry>) =
        rows(list) { mapOf("head" to it.head, "date" to it.date, "acc" to it.from, "stock" to b.money(it.credit + it.debit)) }

    private fun dayClosing(u: StubBackend.User, r: StubBackend.Req): Any {
        val day = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
        val time = SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US)
        val (from, to) = try {
            day.parse(r["fromdate"]).time to day.parse(r["todate"]).time + 24 * 3600 * 1000
        } catch (e: ParseException) {
            return b.fail("Please select valid dates")
        }
        val mine = b.ledger.filter { it.user == u }.map { time.parse(it.date).time to it }
        // the balance at a moment is today's balance less what was booked since
        fun balanceAt(t: Long) = b.money(u.balance - mine.filter { it.first >= t }.sumOf { it.second.credit - it.second.debit })
        fun sum(vararg heads: String) =
            b.money(mine.filter { it.first in from until to && it.second.head in heads }.sumOf { it.second.credit + it.second.debit })
        return b.ok("Success", "OPENING" to balanceAt(from), "CLOSING" to balanceAt(to),
            "ADDBALANCE" to sum("Add Money", "Stock Received"), "BALANCETRANSFER" to sum("Stock Transfer", "DMR Stock"),
            "TOTALRECHARGE" to sum("Recharge"), "ADDOLDREFUND" to sum("Refund"),
            "COMMISSION" to sum("Commission"), "SURCHARGE" to sum("Surcharge"))
    }
}
