package com.sellaren.game.ad;

import android.view.Gravity;
import android.view.ViewGroup;

/**
 * One ad request from the script: its id, scene and kind, and for the ads with a container its size
 * and gravity.
 */
public class AdInfo {
    private final String adid;
    private final String scene;
    private final String name;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    public AdInfo(String adid, String scene, String name) {
        this.adid = adid;
        this.scene = scene;
        this.name = name;
    }

    public String getAdid() {
        return adid;
    }

    public String getScene() {
        return scene;
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getGravity() {
        return gravity;
    }

    /**
     * top, bottom or center, placed across the middle of the screen.
     */
    public void setGravity(String gravity) {
        switch (gravity) {
            case "top":
                this.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
            case "center":
                this.gravity = Gravity.CENTER;
                break;
            default:
                this.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
        }
    }
}
