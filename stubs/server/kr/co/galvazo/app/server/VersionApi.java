/*
 * Stand-in server (stubs/server): the version/* paths. See Api.
 */
package kr.co.galvazo.app.server;

import com.google.gson.JsonObject;

final class VersionApi {
    private VersionApi() {
    }

    static void register(StandInServer server) {
        // The newest and oldest usable version codes of one kind of app, with its upgrade address.
        server.postOpen("version/info", call -> {
            String kind = Api.text(call.form(), "versionKind");
            JsonObject version = Api.findBy(server.store, "versions", "versionKind", kind);
            if (version == null) {
                throw new StandInServer.Fail(404, "버전 정보가 없습니다: " + kind);
            }
            return version;
        });
    }
}
