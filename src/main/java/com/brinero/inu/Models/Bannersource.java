/*
 * Holds one slider banner: the image to show and the link opened when it is tapped.
 */
package com.brinero.inu.Models;

public class Bannersource {
    String Image;
    String Link;

    public Bannersource(String image, String link) {
        Image = image;
        Link = link;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String link) {
        Link = link;
    }
}
