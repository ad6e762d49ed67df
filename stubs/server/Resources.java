// The stand-in server's endpoints for the resources hub, business school, courses and the circle feed.
package server;

class Resources {

    static void register(StandInServer s) {
    }
}
