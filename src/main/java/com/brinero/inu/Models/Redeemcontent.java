/*
 * Holds one redeem option as read by RedeemAdapter, which shows image, title and subtitle and uses
 * id, amounts, message and control when the option is tapped. Every field is a string, including
 * the amounts and the control flag.
 */
package com.brinero.inu.Models;

public class Redeemcontent {
    /**
     * RequiredAmount must parse as an int for RedeemAdapter's balance check, and Control enables
     * the option only when it equals "true".
     */
    String id,Image,Title,Subtitle,RedeemAmount,RequiredAmount,MessageToUser,Control;

    /**
     * redeemAmount comes before requiredAmount, as in the fields. Swapping the two arguments would
     * silently exchange the amounts.
     */
    public Redeemcontent(String id, String image, String title, String subtitle, String redeemAmount, String requiredAmount, String messageToUser,String Control) {
        this.id = id;
        Image = image;
        Title = title;
        Subtitle = subtitle;
        RedeemAmount = redeemAmount;
        RequiredAmount = requiredAmount;
        MessageToUser = messageToUser;
        this.Control=Control;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getSubtitle() {
        return Subtitle;
    }

    public void setSubtitle(String subtitle) {
        Subtitle = subtitle;
    }

    public String getRedeemAmount() {
        return RedeemAmount;
    }

    public void setRedeemAmount(String redeemAmount) {
        RedeemAmount = redeemAmount;
    }

    public String getRequiredAmount() {
        return RequiredAmount;
    }

    public void setRequiredAmount(String requiredAmount) {
        RequiredAmount = requiredAmount;
    }

    public String getMessageToUser() {
        return MessageToUser;
    }

    public void setMessageToUser(String messageToUser) {
        MessageToUser = messageToUser;
    }

    /**
     * RedeemAdapter compares this value to "true" before allowing a withdrawal.
     */
    public String getControl() {
        return Control;
    }

    public void setControl(String control) {
        Control = control;
    }
}
