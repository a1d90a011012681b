package com.gardania.starnews.hin.model;

import java.util.ArrayList;

/** A poll's results: each answer with its share of the votes. */
public class PollResultResponse {
    private ArrayList<Answer> answers;

    public ArrayList<Answer> getAnswers() {
        return answers;
    }
}
