/*
 * Stand-in server (stubs/server): the shop, shopSetting, shopRegion, shopAmount, shopGroup, partner paths. See Api.
 */
package kr.co.galvazo.app.server;

final class ShopApi {
    private ShopApi() {
    }

    static void register(StandInServer server) {
    }
}
