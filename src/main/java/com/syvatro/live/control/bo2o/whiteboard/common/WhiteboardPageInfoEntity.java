/*
 * Holds one whiteboard page's view state: scale, rotation in degrees, and horizontal and vertical
 * scroll as fractions. A new instance starts at all zeros through reset. set stores new values and
 * then passes them through validate, which normalizes and clamps them.
 */
package com.syvatro.live.control.bo2o.whiteboard.common;

public class WhiteboardPageInfoEntity {
    public float scaleRatio;
    public int rotation;
    public float scrollHorPercent;
    public float scrollVerPercent;

    public WhiteboardPageInfoEntity() {
        reset();
    }

    /**
     * Horizontal means within 45 degrees of 0, 180 or 360, inclusive, e.g. 30, 200 and 330. Values
     * such as 90, 270 and any negative rotation fall in no range and count as vertical.
     */
    public boolean isRotationHorizon() {
        boolean isHorizon = false;
        if(this.rotation >= 0 && this.rotation <= 45) {
            isHorizon = true;
        }else if(this.rotation >= 135 && this.rotation <= 225) {
            isHorizon = true;
        }else if(this.rotation >= 315 && this.rotation <= 360) {
            isHorizon = true;
        }
        return isHorizon;
    }

    public boolean isRotationVertical() {
        return !isRotationHorizon();
    }

    public void reset() {
        this.scaleRatio = 0.0f;
        this.rotation = 0;

        this.scrollHorPercent = 0.0f;
        this.scrollVerPercent = 0.0f;
    }

    public void set(int rotation, float scaleRatio, float scrollHorPercent, float scrollVerPercent){
        this.rotation = rotation;
        this.scaleRatio = scaleRatio;
        this.scrollHorPercent = scrollHorPercent;
        this.scrollVerPercent = scrollVerPercent;

        validate();
    }

    @Override
    public String toString() {
        return "ratio: " + this.scaleRatio
                + ", rotation: " + this.rotation
                + ", scroll x: " + this.scrollHorPercent
                + ", y: " + this.scrollVerPercent;
    }

    public void validate() {
        // A non-positive scale becomes 0, the same value reset uses; there is no upper bound.
        if(this.scaleRatio <= 0.0f) {
            this.scaleRatio = 0.0f;
        }

        // Java's % keeps the sign, so the result lies in (-360, 360): 450 becomes 90, 360 becomes
        // 0, and -90 stays -90.
        this.rotation = this.rotation % 360;

        // Scroll fractions are clamped to [0, 1], e.g. 1.4 becomes 1.0 and -0.2 becomes 0.0.
        if(this.scrollHorPercent < 0.0f) {
            this.scrollHorPercent = 0.0f;
        }else if(this.scrollHorPercent > 1.0f) {
            this.scrollHorPercent = 1.0f;
        }

        if(this.scrollVerPercent < 0.0f) {
            this.scrollVerPercent = 0.0f;
        }else if(this.scrollVerPercent > 1.0f) {
            this.scrollVerPercent = 1.0f;
        }
    }
}
