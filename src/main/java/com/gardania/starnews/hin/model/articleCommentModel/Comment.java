package com.gardania.starnews.hin.model.articleCommentModel;

/** One comment on an article: its text and its writer's name and picture. */
public class Comment {

    private String commentText;
    private String dispName;
    private String dispPic;

    public String getCommentText() {
        return commentText;
    }

    public String getDispName() {
        return dispName;
    }

    public String getDispPic() {
        return dispPic;
    }
}
