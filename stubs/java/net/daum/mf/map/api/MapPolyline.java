// Stand-in for the Daum map SDK (net.daum.mf.map.api), which no package registry serves: a line,
// kept with its tag, colour and points.
package net.daum.mf.map.api;

import java.util.ArrayList;
import java.util.List;

public class MapPolyline {

    private int tag;
    private int lineColor;
    private final List<MapPoint> points = new ArrayList<>();

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void addPoint(MapPoint point) {
        points.add(point);
    }
}
