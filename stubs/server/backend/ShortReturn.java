/* Part of the backend stand-in (see Backend.java): the routes of J20-J24 returning and paying a trip, rating it, the orders and the deposit. */
package backend;

final class ShortReturn {

    private ShortReturn() {
    }

    static void register(Backend b) {
    }
}
