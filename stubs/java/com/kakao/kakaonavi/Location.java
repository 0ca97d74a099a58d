// Stand-in for the Kakao navigation SDK (com.kakao.kakaonavi), which no package registry serves.
// The navigation app it drives is not installed here.
// A destination: name, longitude and latitude.
package com.kakao.kakaonavi;

public class Location {

    private final String name;
    private final double x;
    private final double y;

    private Location(String name, double x, double y) {
        this.name = name;
        this.x = x;
        this.y = y;
    }

    public static Builder newBuilder(String name, double x, double y) {
        return new Builder(name, x, y);
    }

    public static class Builder {
        private final String name;
        private final double x;
        private final double y;

        Builder(String name, double x, double y) {
            this.name = name;
            this.x = x;
            this.y = y;
        }

        public Location build() {
            return new Location(name, x, y);
        }
    }
}
