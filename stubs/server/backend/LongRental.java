/* Part of the backend stand-in (see Backend.java): the routes of J25-J27 long rental and company use. */
package backend;

final class LongRental {

    private LongRental() {
    }

    static void register(Backend b) {
    }
}
