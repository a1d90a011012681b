package com.gardania.starnews.hin.AbpManch.Model;

/**
 * A tag of the Manch feed (term/all): its id, its name (the category slug), parent and status.
 */
public class TagObject {
    private String id;
    private String name;
    private String parentId;
    private String status;

    public TagObject(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
