/*
 * Groups the three breaking-news slots, the big one and two more, each a BreakingNewsObjectModel.
 * There are no setters here, so any slot not filled from outside reads as null.
 */
package com.gardania.starnews.hin.AbpNewDesign.newhome.model;

/** The three breaking-news slots of the home page. */
public class BreakingNewsModel {

    private BreakingNewsObjectModel big_breaking_news;
    private BreakingNewsObjectModel breaking_news_2;
    private BreakingNewsObjectModel breaking_news_3;

    public BreakingNewsObjectModel getBig_breaking_news() {
        return big_breaking_news;
    }

    public BreakingNewsObjectModel getBreaking_news_2() {
        return breaking_news_2;
    }

    public BreakingNewsObjectModel getBreaking_news_3() {
        return breaking_news_3;
    }
}
