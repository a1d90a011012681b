/*
 * Shows a section's title, a row of tappable sub-section tabs built from the application's
 * sub-section list, and a story list for one sub-section. Each tab tap, and the first load, goes
 * through loadSection, which sends a GET through the base activity under SECTION_REQUEST.
 * onResponse parses the reply and replaces the story adapter, so whichever reply arrives last is
 * the one shown. A story tap opens that story through performNewsSelection, passing its index in
 * that reply.
 */
package com.gardania.starnews.hin.activities;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.AbpNewDesign.Adapters.CommonCardAdapter;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.expandable.SubSections;
import com.gardania.starnews.hin.model.CategoryListResponse;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.net.JsonParsing;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A menu section's sub-sections ("TITLE_ID"): a line per sub-section (the application's sub-section list) and the
 * stories of the one chosen ("SECTION_URL", at "PAGE_INDEX"); a tap on a sub-section shows its stories, on a story
 * opens it.
 */
public class MySectionListActivity extends BaseActivity {

    /**
     * Request code that marks this screen's section fetches; onResponse ignores replies that carry
     * any other code.
     */
    private static final int SECTION_REQUEST = 1;

    private RecyclerView storiesView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.midscreens_section_list);
        ((TextView) findViewById(R.id.section_list_title)).setText(getIntent().getStringExtra("TITLE_ID"));
        storiesView = findViewById(R.id.section_list_stories);
        storiesView.setLayoutManager(new LinearLayoutManager(this));
        LinearLayout tabs = findViewById(R.id.section_list_tabs);
        ArrayList<SubSections> subSections = ABPLiveApplication.getInstance().getSubSectionsList();
        if (subSections != null) {
            for (SubSections subSection : subSections) {
                TextView tab = new TextView(this);
                tab.setText(subSection.getTitle());
                // The cast truncates, so 12 dp at density 1.5 gives 18 px and at density 2.625
                // gives 31 px.
                int padding = (int) (12 * getResources().getDisplayMetrics().density); // a finger's room, apart from the next tab
                tab.setPadding(padding, padding, padding, padding);
                tab.setOnClickListener(v -> loadSection(subSection.getSection_url()));
                tabs.addView(tab);
            }
        }
        // The home's special category hands on the tab chosen (PAGE_INDEX) among the sub-sections, without SECTION_URL.
        int page = getIntent().getIntExtra("PAGE_INDEX", 0);
        String sectionUrl = getIntent().getStringExtra("SECTION_URL");
        // SECTION_URL wins when it is given; only without it, and with PAGE_INDEX below the list's
        // size, is the tab at that index used, so PAGE_INDEX 2 with four sub-sections loads the
        // third one. In any other case null is passed on and nothing is fetched.
        loadSection(sectionUrl == null && subSections != null && page < subSections.size() ? subSections.get(page).getSection_url() : sectionUrl);
    }

    private void loadSection(String sectionUrl) {
        // A null URL sends no request, which leaves the story list empty.
        if (sectionUrl != null) executeGetRequest(sectionUrl, SECTION_REQUEST);
    }

    @Override
    public boolean onResponse(int requestCode, String url, JSONObject response) {
        super.onResponse(requestCode, url, response);
        // Replies to other request codes still get the base handling but return false here.
        if (requestCode != SECTION_REQUEST) return false;
        CategoryListResponse list = JsonParsing.categoryListJson(response.toString());
        // A failed parse, or a reply with no sections, gives an empty list instead of null, so the
        // adapter and the index lookup below always have a list to work on.
        ArrayList<FeaturedNews> stories = list != null && list.getSections() != null ? new ArrayList<>(list.getSections()) : new ArrayList<>();
        // The position comes from indexOf in this list, so a story that appears twice reports the
        // position of its first copy.
        storiesView.setAdapter(new CommonCardAdapter(this, stories,
                news -> performNewsSelection(news, stories.indexOf(news), 0, 0, "Menu", getIntent().getStringExtra("TITLE_ID")),
                0, "section", null));
        return true;
    }
}
