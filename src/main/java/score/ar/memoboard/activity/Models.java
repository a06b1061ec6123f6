/*
 * Holds a single public int, imgid, with a plain getter and setter.
 */
package score.ar.memoboard.activity;

class Models {
    public int imgid;

    public int getImgid() {
        return imgid;
    }

    public void setImgid(int imgid) {
        this.imgid = imgid;
    }
}
