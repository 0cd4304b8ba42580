/*
 * Holds one download request. H5VideoDownloadHelper reads its url and id when starting a task. The
 * status value and the x, y, width and height floats are not read by that helper.
 */
package com.syvatro.live.control.bo2o.download;

public class DownloadEntity {
    private float x;
    private float y;
    private float width;
    private float height;
    /**
     * A plain int set and read by callers; the helper posts its own status numbers rather than
     * updating this field.
     */
    private int status;
    private String id;
    private String url;
    public float getH(){return height;}
    public String getId(){return id;}
    public int getStatus(){return status;}
    public String getUrl(){return url;}
    public float getW(){return width;}
    public float getX(){return x;}
    public float getY(){return y;}
    public void setW(float width){this.width = width;}
    public void setX(float x){this.x = x;}
    public void setY(float y){this.y = y;}
    public void setH(float height){this.height = height;}
    public void setId(String id){this.id = id;}
    public void setStatus(int status){this.status = status;}
    public void setUrl(String url){this.url = url;}
}
