/*
 * Stand-in server (stubs/server): the plain pages that the app opens in its WebViews. The map page
 * defines the JavaScript functions the app calls and lists what it was given; it draws no map.
 */
package kr.co.galvazo.app.server;

public final class Pages {
    private Pages() {
    }

    static String page(String name) {
        switch (name) {
            case "map":
                return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>지도</title><script>\n"
                        + "var shown = {};\n"
                        + "function show() { var ul = document.getElementById('list'); ul.innerHTML = '';\n"
                        + "  for (var key in shown) { var li = document.createElement('li'); li.textContent = key + ' ' + shown[key]; ul.appendChild(li); } }\n"
                        + "function put(key, args) { shown[key] = Array.prototype.slice.call(args).join(' '); show(); }\n"
                        + "function setCenterPoint() { put('center', arguments); }\n"
                        + "function addRider(no) { put('rider ' + no, arguments); }\n"
                        + "function addRiderShare(no) { put('share ' + no, arguments); }\n"
                        + "function removeRider(no) { delete shown['rider ' + no]; delete shown['share ' + no]; show(); }\n"
                        + "function addStore(no) { put('store ' + no, arguments); }\n"
                        + "function removeStore(no) { delete shown['store ' + no]; show(); }\n"
                        + "</script></head><body><ul id=\"list\"></ul></body></html>";
            case "agreement":
                return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>이용약관</title></head><body>"
                        + "<h1>이용약관</h1><p>관리자 앱 이용약관입니다.</p></body></html>";
            case "order_color_help":
                return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>주문 색상 안내</title></head><body>"
                        + "<h1>주문 색상 안내</h1><p>주문 상태에 따라 목록의 색이 달라집니다.</p></body></html>";
            default:
                return "<!DOCTYPE html><html><body>없는 페이지입니다.</body></html>";
        }
    }
}
