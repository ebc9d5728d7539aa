/*
 * Holds a status code and a list of forgetQuestion records; the list is stored and returned by
 * reference and is null until set.
 */
package com.dortetra.steelpipe.net.model;

import java.util.List;

public class forgetQuestionResult {

    private int status;
    private List<forgetQuestion> safeQuestion;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<forgetQuestion> getSafeQuestion() {
        return safeQuestion;
    }

    public void setSafeQuestion(List<forgetQuestion> safeQuestion) {
        this.safeQuestion = safeQuestion;
    }
}
