/*
 * Holds one completed transaction as plain strings: image, title, date and amount, shown unchanged
 * by transadapter.
 */
package com.brinero.inu.Models;

public class transcontent {
    /**
     * Date and Amount are kept as already-formatted text, with no parsing or number handling here.
     */
    String Image,Title,Date,Amount;

    public transcontent(String image, String title, String date, String amount) {
        Image = image;
        Title = title;
        Date = date;
        Amount = amount;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }
}
