/*
 * Stand-in server (stubs/server): the deposit, totalList, payment, vbank, card paths. See Api.
 */
package kr.co.galvazo.app.server;

final class DepositApi {
    private DepositApi() {
    }

    static void register(StandInServer server) {
    }
}
