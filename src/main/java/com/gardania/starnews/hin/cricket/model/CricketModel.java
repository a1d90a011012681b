package com.gardania.starnews.hin.cricket.model;

import java.util.List;

/**
 * Top-level response; the "cricket" array holds the Cricket entries.
 */
public class CricketModel {
    public List<Cricket> cricket;
}
