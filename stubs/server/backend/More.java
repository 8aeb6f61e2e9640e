/* Part of the backend stand-in (see Backend.java): the routes of J39-J47 violations, messages, feedback and help, sharing, web pages and the rest. */
package backend;

final class More {

    private More() {
    }

    static void register(Backend b) {
    }
}
