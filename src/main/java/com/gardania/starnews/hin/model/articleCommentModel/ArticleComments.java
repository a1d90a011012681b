package com.gardania.starnews.hin.model.articleCommentModel;

import java.util.List;

/** An article's comments as the comment service returns them. */
public class ArticleComments {

    private List<Comment> comments;

    public List<Comment> getComments() {
        return comments;
    }
}
