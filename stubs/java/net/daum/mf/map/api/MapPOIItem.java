// Stand-in for the Daum map SDK (net.daum.mf.map.api), which no package registry serves: a marker,
// kept with its name, tag, point and image settings.
package net.daum.mf.map.api;

public class MapPOIItem {

    public enum MarkerType {
        CustomImage
    }

    /**
     * The Daum SDK names the callout balloon's buttons in this enum (a main button and left and
     * right side buttons); this stub's enum has no constants, so the only value it can take is
     * null.
     */
    public enum CalloutBalloonButtonType {
    }

    private String itemName;
    private int tag;
    private MapPoint mapPoint;
    private MarkerType markerType;
    private int customImageResourceId;
    private boolean customImageAutoscale;
    private float customImageAnchorX;
    private float customImageAnchorY;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public MapPoint getMapPoint() {
        return mapPoint;
    }

    public void setMapPoint(MapPoint mapPoint) {
        this.mapPoint = mapPoint;
    }

    public void setMarkerType(MarkerType markerType) {
        this.markerType = markerType;
    }

    public void setCustomImageResourceId(int customImageResourceId) {
        this.customImageResourceId = customImageResourceId;
    }

    public void setCustomImageAutoscale(boolean customImageAutoscale) {
        this.customImageAutoscale = customImageAutoscale;
    }

    public void setCustomImageAnchor(float x, float y) {
        this.customImageAnchorX = x;
        this.customImageAnchorY = y;
    }
}
