/*
 * An Android Path that also keeps the raw points added to it as a flat list of x,y floats, so the
 * shape can be rebuilt after scaling. The points are recorded only through addNextPoints, not by
 * the Path drawing methods.
 */
package com.syvatro.live.control.bo2o.whiteboard.shapeModel;

import java.io.Serializable;
import java.util.ArrayList;

public class SerializablePath extends android.graphics.Path implements Serializable{

    private static final long serialVersionUID = 1L;

    private ArrayList<Float> pathPoints;

    public SerializablePath(){
        super();
        pathPoints = new ArrayList<>();
    }

    public void addNextPoints(float nextX, float nextY){
        pathPoints.add(nextX);
        pathPoints.add(nextY);
    }

    public ArrayList<Float> getPathPoints(){
        return pathPoints;
    }

    /**
     * Multiplies every stored coordinate but leaves the Path geometry as it is, so the caller has
     * to reset and redraw the path from getPathPoints.
     */
    public void scale(float scale) {
        ArrayList<Float> copyPoints = new ArrayList<>(pathPoints);
        pathPoints.clear();

        for (Float point : copyPoints) {
            pathPoints.add(point * scale);
        }
    }

    public SerializablePath(SerializablePath path) {
        super(path);
        // The copy shares the same point list object, so adding points or scaling through either
        // path changes both.
        pathPoints = path.pathPoints;
    }
}
