/*
 * Holds isExists and status as ints; both read 0 when unset, so an unset isExists looks the same
 * as a stored 0.
 */
package com.dortetra.steelpipe.entity;

public class MainLetterExistsModel {

    private int isExists;
    private int status;

    public int getIsExists() {
        return isExists;
    }

    public void setIsExists(int isExists) {
        this.isExists = isExists;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
