/*
 * Stand-in server (stubs/server): the notice paths. See Api.
 */
package kr.co.galvazo.app.server;

final class NoticeApi {
    private NoticeApi() {
    }

    static void register(StandInServer server) {
    }
}
