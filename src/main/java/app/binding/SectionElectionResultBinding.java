/*
 * Binds the view_section_election_result layout, a ConstraintLayout that holds a pie chart, a
 * radio group with two buttons, a tab row and its scrollable host, six AbpTextView labels and
 * assorted containers, a guideline and line views. inflate creates the tree and calls bind, which
 * looks up nineteen child ids one after another and throws a NullPointerException naming the first
 * that is missing. The finished instance exposes each child through a final field, with the root
 * also exposed as clParent. Nothing in this class sets data on the chart, tabs or labels.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.tabs.TabLayout;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.views.AbpTextView;
import com.gardania.starnews.hin.views.NestedScrollableHost;

/**
 * SectionElectionResultBinding
 *
 * This is a binding class for the view_section_election_result layout.
 * It provides direct access to various views used in election result displays,
 * including pie charts, radio buttons, cards, tabs, and text views.
 */
public final class SectionElectionResultBinding implements ViewBinding {
     /**
      * Returned by getRoot and searched by bind for all nineteen child ids.
      */
     @NonNull
     private final ConstraintLayout rootView;
     /**
      * ConstraintLayout from clCards, the first id bind checks.
      */
     @NonNull
     public final ConstraintLayout clCards;
     /**
      * ConstraintLayout from clGraph, checked second.
      */
     @NonNull
     public final ConstraintLayout clGraph;
     @NonNull
     public final ConstraintLayout clParent;
     /**
      * Found by guideCenter; a ConstraintLayout Guideline positions other children and draws
      * nothing itself.
      */
     @NonNull
     public final Guideline guideCenter;
     /**
      * Bound from list_view_result.
      */
     @NonNull
     public final LinearLayout resultList;
     @NonNull
     public final PieChart pieChart;
     /**
      * Found by radioGroup; rbSectionA and rbSectionB are exposed separately from it.
      */
     @NonNull
     public final RadioGroup radioGroup;
     @NonNull
     public final MaterialRadioButton rbSectionA;
     @NonNull
     public final MaterialRadioButton rbSectionB;
     /**
      * Material TabLayout from tab_layout.
      */
     @NonNull
     public final TabLayout tabLayout;
     @NonNull
     public final NestedScrollableHost tabScrollableHost;
     /**
      * Bound from tvAcquiredScore; the text fields below follow the tv ids in the same order.
      */
     @NonNull
     public final AbpTextView acquiredScoreView;
     /**
      * Bound from tvElectionResultTitle.
      */
     @NonNull
     public final AbpTextView electionResultTitle;
     /**
      * Bound from tvPartyLabel.
      */
     @NonNull
     public final AbpTextView partyLabel;
     /**
      * Bound from tvResultLabel.
      */
     @NonNull
     public final AbpTextView resultLabel;
     /**
      * Bound from tvTarget.
      */
     @NonNull
     public final AbpTextView targetView;
     /**
      * Bound from tvTotalScore.
      */
     @NonNull
     public final AbpTextView totalScoreView;
     @NonNull
     public final View bottomLineView;
     @NonNull
     public final View viewBottomLine;
     /**
      * Bound from viewDivider.
      */
     @NonNull
     public final View dividerView;

     /**
      * Takes the root twice, as rootView and as clParent; bind passes the same object for both.
      */
     private SectionElectionResultBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clCards,
            @NonNull ConstraintLayout clGraph,
            @NonNull ConstraintLayout clParent,
            @NonNull Guideline guideCenter,
            @NonNull LinearLayout resultList,
            @NonNull PieChart pieChart,
            @NonNull RadioGroup radioGroup,
            @NonNull MaterialRadioButton rbSectionA,
            @NonNull MaterialRadioButton rbSectionB,
            @NonNull TabLayout tabLayout,
            @NonNull NestedScrollableHost tabScrollableHost,
            @NonNull AbpTextView acquiredScoreView,
            @NonNull AbpTextView electionResultTitle,
            @NonNull AbpTextView partyLabel,
            @NonNull AbpTextView resultLabel,
            @NonNull AbpTextView targetView,
            @NonNull AbpTextView totalScoreView,
            @NonNull View bottomLineView,
            @NonNull View viewBottomLine,
            @NonNull View dividerView) {
        this.rootView = rootView;
        this.clCards = clCards;
        this.clGraph = clGraph;
        this.clParent = clParent;
        this.guideCenter = guideCenter;
        this.resultList = resultList;
        this.pieChart = pieChart;
        this.radioGroup = radioGroup;
        this.rbSectionA = rbSectionA;
        this.rbSectionB = rbSectionB;
        this.tabLayout = tabLayout;
        this.tabScrollableHost = tabScrollableHost;
        this.acquiredScoreView = acquiredScoreView;
        this.electionResultTitle = electionResultTitle;
        this.partyLabel = partyLabel;
        this.resultLabel = resultLabel;
        this.targetView = targetView;
        this.totalScoreView = totalScoreView;
        this.bottomLineView = bottomLineView;
        this.viewBottomLine = viewBottomLine;
        this.dividerView = dividerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SectionElectionResultBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // false keeps the inflater from attaching the tree; addView does that when attachToParent
        // is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.view_section_election_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SectionElectionResultBinding bind(@NonNull View rootView) {
        // id is reassigned before each of the nineteen lookups so missingId names the id that just
        // failed; with tvTarget and tvTotalScore both absent, the message names tvTarget, checked
        // earlier.
        int id;

        // Lookups follow the field order of the class, except that clParent is resolved in place
        // between clGraph and guideCenter.
        id = R.id.clCards;
        ConstraintLayout clCards = ViewBindings.findChildViewById(rootView, id);
        if (clCards == null) {
            throw missingId(rootView, id);
        }

        id = R.id.clGraph;
        ConstraintLayout clGraph = ViewBindings.findChildViewById(rootView, id);
        if (clGraph == null) {
            throw missingId(rootView, id);
        }

        // clParent is the root itself, taken by cast rather than lookup, so it has no id check. A
        // root that is not a ConstraintLayout throws ClassCastException here, after clCards and
        // clGraph have already been found.
        ConstraintLayout clParent = (ConstraintLayout) rootView;

        id = R.id.guideCenter;
        Guideline guideCenter = ViewBindings.findChildViewById(rootView, id);
        if (guideCenter == null) {
            throw missingId(rootView, id);
        }

        id = R.id.list_view_result;
        // The id list_view_result is bound to the field resultList.
        LinearLayout resultList = ViewBindings.findChildViewById(rootView, id);
        if (resultList == null) {
            throw missingId(rootView, id);
        }

        id = R.id.pieChart;
        // The PieChart type comes from the charting library; the typed local turns a view of
        // another type under pieChart into a ClassCastException, not a null.
        PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
        if (pieChart == null) {
            throw missingId(rootView, id);
        }

        id = R.id.radioGroup;
        RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
        if (radioGroup == null) {
            throw missingId(rootView, id);
        }

        // The two radio buttons are looked up from the root directly, not through radioGroup, so
        // they are found wherever they sit below the root.
        id = R.id.rbSectionA;
        MaterialRadioButton rbSectionA = ViewBindings.findChildViewById(rootView, id);
        if (rbSectionA == null) {
            throw missingId(rootView, id);
        }

        id = R.id.rbSectionB;
        MaterialRadioButton rbSectionB = ViewBindings.findChildViewById(rootView, id);
        if (rbSectionB == null) {
            throw missingId(rootView, id);
        }

        // tab_layout and tabScrollableHost are resolved independently; neither lookup depends on
        // where the other sits in the tree.
        id = R.id.tab_layout;
        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
        if (tabLayout == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tabScrollableHost;
        NestedScrollableHost tabScrollableHost = ViewBindings.findChildViewById(rootView, id);
        if (tabScrollableHost == null) {
            throw missingId(rootView, id);
        }

        // The six AbpTextView lookups run in the order tvAcquiredScore, tvElectionResultTitle,
        // tvPartyLabel, tvResultLabel, tvTarget, tvTotalScore, which decides which one a
        // missing-id message reports first.
        id = R.id.tvAcquiredScore;
        AbpTextView acquiredScoreView = ViewBindings.findChildViewById(rootView, id);
        if (acquiredScoreView == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tvElectionResultTitle;
        AbpTextView electionResultTitle = ViewBindings.findChildViewById(rootView, id);
        if (electionResultTitle == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tvPartyLabel;
        AbpTextView partyLabel = ViewBindings.findChildViewById(rootView, id);
        if (partyLabel == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tvResultLabel;
        AbpTextView resultLabel = ViewBindings.findChildViewById(rootView, id);
        if (resultLabel == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tvTarget;
        AbpTextView targetView = ViewBindings.findChildViewById(rootView, id);
        if (targetView == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tvTotalScore;
        AbpTextView totalScoreView = ViewBindings.findChildViewById(rootView, id);
        if (totalScoreView == null) {
            throw missingId(rootView, id);
        }

        // Two ids with near names are bound here: vBottomLine to bottomLineView and viewBottomLine
        // to viewBottomLine, so check these lookups before swapping the fields.
        id = R.id.vBottomLine;
        View bottomLineView = ViewBindings.findChildViewById(rootView, id);
        if (bottomLineView == null) {
            throw missingId(rootView, id);
        }

        id = R.id.viewBottomLine;
        View viewBottomLine = ViewBindings.findChildViewById(rootView, id);
        if (viewBottomLine == null) {
            throw missingId(rootView, id);
        }

        // viewDivider is the last check; once it passes, every id has been found and construction
        // cannot fail on a missing view.
        id = R.id.viewDivider;
        View dividerView = ViewBindings.findChildViewById(rootView, id);
        if (dividerView == null) {
            throw missingId(rootView, id);
        }

        // This cast repeats the one taken for clParent, so rootView and clParent refer to the
        // same object.
        return new SectionElectionResultBinding(
                (ConstraintLayout) rootView,
                clCards,
                clGraph,
                clParent,
                guideCenter,
                resultList,
                pieChart,
                radioGroup,
                rbSectionA,
                rbSectionB,
                tabLayout,
                tabScrollableHost,
                acquiredScoreView,
                electionResultTitle,
                partyLabel,
                resultLabel,
                targetView,
                totalScoreView,
                bottomLineView,
                viewBottomLine,
                dividerView);
    }

    /**
     * Builds the exception with concat, so the message is the fixed prefix followed directly by
     * the resource name, for example ending in id/viewDivider when viewDivider is missing.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int missingId) {
        return new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(missingId)));
    }
}
