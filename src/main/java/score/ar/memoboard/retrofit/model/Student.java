/*
 * Holds a student's image string and user name in two public fields, each with a plain getter and
 * setter.
 */
package score.ar.memoboard.retrofit.model;

public class Student {
    public String Image;
    public String userName;

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
