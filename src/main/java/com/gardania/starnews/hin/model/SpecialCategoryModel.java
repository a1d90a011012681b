package com.gardania.starnews.hin.model;

/** A special category of the Bengali home (a section shown with tabs): its section, title and check box state. */
public class SpecialCategoryModel {
    private String sectionId;
    private String categoriesTitle;
    private boolean checkBoxSelected;

    public String getSectionId() {
        return sectionId;
    }

    public String getCategoriesTitle() {
        return categoriesTitle;
    }

    public boolean isCheckBoxSelected() {
        return checkBoxSelected;
    }

    public void setCheckBoxSelected(boolean checkBoxSelected) {
        this.checkBoxSelected = checkBoxSelected;
    }
}
