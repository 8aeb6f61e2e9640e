/* Part of the backend stand-in (see Backend.java): the routes of J16-J19 finding, booking and operating a car by the minute. */
package backend;

final class ShortRental {

    private ShortRental() {
    }

    static void register(Backend b) {
    }
}
