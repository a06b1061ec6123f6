/*
 * Holds a single public int, image, with a plain getter and setter.
 */
package score.ar.memoboard.activity;

class lists {
    public int image;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
