/*
 * Pairs a section id with its title; both fields are public and set once in the constructor.
 */
package com.gardania.starnews.hin.common.model;

public class ContentSectionDetails {

    public String contentSectionId;

    public String contentSectionTitle;

    public ContentSectionDetails(String contentSectionId, String contentSectionTitle) {
        this.contentSectionId = contentSectionId;
        this.contentSectionTitle = contentSectionTitle;
    }

}
