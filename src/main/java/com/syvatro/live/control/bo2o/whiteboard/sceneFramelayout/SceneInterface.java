/*
 * Hooks that a scene layout provides: background content, a whiteboard canvas of a given size, and
 * whether it is the main board.
 */
package com.syvatro.live.control.bo2o.whiteboard.sceneFramelayout;

public interface SceneInterface {

    void addBackgroundScene();

    void addWhiteBoard(int width, int height);

    boolean isMainWhiteBoard();

}
