/*
 * Stand-in server (stubs/server): the message paths. See Api.
 */
package kr.co.galvazo.app.server;

final class MessageApi {
    private MessageApi() {
    }

    static void register(StandInServer server) {
    }
}
