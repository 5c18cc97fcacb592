/*
 * A plain holder filled through setters and read by RechargeHistoryAdapter. The amount is an int
 * and every other field is a String.
 */
package com.belbeto.creditcardoffer.Model;

/**
 * One row of the recharge history.
 */
public class DataModel {

    private String rechargeID, rechargeOption, rechargeNumber, rechargeStatus, rechargeDate;
    /**
     * Stays 0 until set, and the string fields stay null until set.
     */
    private int rechargeAmount;

    public void setRechargeID(String rechargeID) {
        this.rechargeID = rechargeID;
    }

    public String getRechargeOption() {
        return rechargeOption;
    }

    public void setRechargeOption(String rechargeOption) {
        this.rechargeOption = rechargeOption;
    }

    public String getRechargeNumber() {
        return rechargeNumber;
    }

    public void setRechargeNumber(String rechargeNumber) {
        this.rechargeNumber = rechargeNumber;
    }

    public int getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(int rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public String getRechargeStatus() {
        return rechargeStatus;
    }

    public void setRechargeStatus(String rechargeStatus) {
        this.rechargeStatus = rechargeStatus;
    }

    public String getRechargeDate() {
        return rechargeDate;
    }

    public void setRechargeDate(String rechargeDate) {
        this.rechargeDate = rechargeDate;
    }
}
