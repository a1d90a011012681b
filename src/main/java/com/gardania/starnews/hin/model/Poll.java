/*
 * Holds the home feed's poll: its question, id and answers. Only id and answers have setters, so
 * question keeps whatever it was given when the object was built.
 */
package com.gardania.starnews.hin.model;

import java.util.ArrayList;

/**
 * The home feed's poll: its id and answers.
 */
public class Poll {
    private String question;
    private String id;
    private ArrayList<Answer> answers;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ArrayList<Answer> getAnswers() {
        return answers;
    }

    public void setAnswers(ArrayList<Answer> answers) {
        this.answers = answers;
    }

    public String getQuestion() {
        return question;
    }
}
