// The stand-in server's endpoints for notices, complaints and the FAQ.
package server;

class Notices {

    static void register(StandInServer s) {
    }
}
