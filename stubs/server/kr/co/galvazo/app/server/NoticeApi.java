/*
 * Stand-in server (stubs/server): the notice paths. See Api.
 */
package kr.co.galvazo.app.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class NoticeApi {
    private NoticeApi() {
    }

    static void register(StandInServer server) {
        // NoticeSearch: the head office's notices of a kind (HC), newest first.
        server.post("notice/search", call -> {
            call.session();
            String kindCode = Api.text(call.form(), "kindCode");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject notice : server.store.table("notices")) {
                if (kindCode == null || kindCode.equals(Api.text(notice, "kindCode"))) {
                    found.add(notice);
                }
            }
            found.sort(Comparator.comparingLong((JsonObject n) -> Api.number(n, "no")).reversed());
            JsonObject data = new JsonObject();
            data.add("list", server.store.array(found));
            return data;
        });
    }
}
