/*
 * Holds a status code and one introductionContent string, defaulting to 0 and null when unset,
 * with plain getters and setters.
 */
package com.dortetra.steelpipe.net.model;

public class IntroModel {

    private int status;
    private String introductionContent;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getIntroductionContent() {
        return introductionContent;
    }

    public void setIntroductionContent(String introductionContent) {
        this.introductionContent = introductionContent;
    }
}
