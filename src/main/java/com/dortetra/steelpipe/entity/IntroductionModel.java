/*
 * Pairs introductionContent text with an int status; BoilIntroductionModel extends it without
 * adding anything, so both share these two fields.
 */
package com.dortetra.steelpipe.entity;

public class IntroductionModel {

    private String introductionContent;
    private int status;

    public String getIntroductionContent() {
        return introductionContent;
    }

    public void setIntroductionContent(String introductionContent) {
        this.introductionContent = introductionContent;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
