/* Part of the backend stand-in (see Backend.java): the routes of J28-J30 charging piles. */
package backend;

final class Piles {

    private Piles() {
    }

    static void register(Backend b) {
    }
}
