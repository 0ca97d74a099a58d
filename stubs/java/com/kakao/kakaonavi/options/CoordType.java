// Stand-in for the Kakao navigation SDK (com.kakao.kakaonavi), which no package registry serves.
// The navigation app it drives is not installed here.
package com.kakao.kakaonavi.options;

public enum CoordType {
    WGS84
}
