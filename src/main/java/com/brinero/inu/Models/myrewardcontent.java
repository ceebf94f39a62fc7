/*
 * Holds one redeemed reward entry as plain strings: image, name, status, date and subtitle.
 */
package com.brinero.inu.Models;

public class myrewardcontent {
    String image,Name,Status,Date,Subtitle;

    /**
     * Subtitle is the last argument, after date, unlike its position when shown on screen.
     */
    public myrewardcontent(String image, String name, String status, String date,String Subtitle) {
        this.image = image;
        Name = name;
        Status = status;
        Date = date;
        this.Subtitle=Subtitle;
    }



    public String getSubtitle() {
        return Subtitle;
    }

    public void setSubtitle(String subtitle) {
        Subtitle = subtitle;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * Stored as text in whatever format the caller supplies.
     */
    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }
}
