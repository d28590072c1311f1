/*
 * Stand-in for TileView's detail level manager (com.qozix:tileview is served by no registry): it
 * keeps the detail levels a map was given and its current scale.
 */
package com.qozix.tileview.detail;

import java.util.LinkedHashMap;
import java.util.Map;

public class DetailLevelManager {

    private final Map<Float, Object> detailLevels = new LinkedHashMap<>();
    private float scale = 1;

    public void addDetailLevel(float detailScale, Object data, int tileWidth, int tileHeight) {
        // The tile size is dropped here; TileView keeps it with each level.
        detailLevels.put(detailScale, data);
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
