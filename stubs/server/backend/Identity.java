/* Part of the backend stand-in (see Backend.java): the routes of J14-J15 the real-name and driving-licence review and the face check. */
package backend;

final class Identity {

    private Identity() {
    }

    static void register(Backend b) {
    }
}
