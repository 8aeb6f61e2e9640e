/* Part of the backend stand-in (see Backend.java): the routes of J31-J38 the wallet, top-ups, records, refunds, invoices, coupons and credit. */
package backend;

final class Wallet {

    private Wallet() {
    }

    static void register(Backend b) {
    }
}
