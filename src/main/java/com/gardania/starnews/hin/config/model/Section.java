/*
 * A section record stored by ORMLite with sction_ID as its primary key, plus url, title and
 * languageType columns. equals compares IDs without regard to case, against either another Section
 * or a plain ID string.
 */
package com.gardania.starnews.hin.config.model;

import com.j256.ormlite.field.DatabaseField;

import java.util.List;

public class Section {

	@DatabaseField(id = true)
	public String sction_ID;
	@DatabaseField
	public String url;
	@DatabaseField
	public String title;
	/**
	 * This field has no DatabaseField, so subsections are not stored in the section's row.
	 */
	public List<Section> subsection;
	@DatabaseField
	public String languageType;

	public boolean containsSubSection() {

		// A null list and an empty list both count as having no subsections.
		return ((subsection != null) && !subsection.isEmpty());
	}

	@Override
	public boolean equals(Object o) {
		boolean canEqual = false;
		if (o instanceof Section) {
			Section s = (Section) o;
			canEqual = (s.sction_ID.equalsIgnoreCase(sction_ID));
		} else if (o instanceof String) {
			String s = (String) o;
			// A String argument is compared as an ID. For example, a section whose sction_ID is
			// "AB" equals "ab".
			canEqual = (s.equalsIgnoreCase(sction_ID));
		}
		return canEqual;
	}

}
