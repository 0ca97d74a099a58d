/*
 * Stand-in server (stubs/server): the externApi, jusoCompany, location paths. See Api.
 */
package kr.co.galvazo.app.server;

final class AddressApi {
    private AddressApi() {
    }

    static void register(StandInServer server) {
    }
}
