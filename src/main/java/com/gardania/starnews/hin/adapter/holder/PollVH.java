/*
 * Binds a poll row with two panels in one holder: the question with one radio button per answer,
 * and a result panel with a percentage bar per answer. onBindViewHolder decodes the question,
 * rebuilds the buttons, restores the saved answer and then calls setResultPollView to rebuild the
 * result panel and choose which panel shows. Checking an answer saves it and posts a vote (code
 * 17). onResponse answers that with a results request (code 18), whose reply setVoteResultRequest
 * writes into the bars before switching panels. isResultView, userCode, currentPollId and
 * selectedRadioButton are instance state shared by binds and these callbacks.
 */
package com.gardania.starnews.hin.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.activities.BengaliHomeActivity;
import com.gardania.starnews.hin.activities.Home;
import com.gardania.starnews.hin.db.AbpDB;
import com.gardania.starnews.hin.model.Answer;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.model.Poll;
import com.gardania.starnews.hin.model.PollResultResponse;
import com.gardania.starnews.hin.net.JsonParsing;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.view.ABPRadioButton;
import com.gardania.starnews.hin.view.ABPTextView;
import com.gardania.starnews.hin.view.ProgresBarView;

import java.net.URLDecoder;

import org.json.JSONObject;

public class PollVH extends BaseVH<PollVH> implements Constants.GAScreenName, Constants.MoreNewsFontStyleInfo,
        Constants.CustomTextviewType, Constants.GAEventLabelName, Constants.GAEventActionName,
        Constants.CommonNewsFontStyleInfo {


    private ImageView pollImageViewblackTint;
    private ImageView pollImageView;
    private ABPTextView pollQuestionTextview;
    private ABPTextView pollViewResultButton;
    private RadioGroup pollAnswerRadioGroup;
    private LinearLayout addResultViewLinearLayout;
    private LinearLayout addIntiViewLinearLayout;
    /**
     * The button currently checked. It is set on bind when the saved poll and answer ids match,
     * and the check listener unchecks it when a different button is checked.
     */
    private RadioButton selectedRadioButton;
    /**
     * Decoded, HTML-stripped question text. It is kept so setResultPollView can show the same text
     * on the result panel.
     */
    private String pollQuestion;
    /**
     * True after a result reply has been applied. setResultPollView reads it on later binds to
     * keep the result panel open and fetch again; the hide button sets it back to false.
     */
    private boolean isResultView;
    /**
     * Poll id of the most recent vote. onResponse uses it for the results request that follows a
     * code 17 reply.
     */
    private String currentPollId;
    /**
     * Read from the host activity on vote or view-result, or parsed from a code 16 reply. It is
     * sent with every poll request and stays null until one of those sets it.
     */
    private String userCode;


    public PollVH(BaseActivity home, View rootView) {
        super(home, rootView);

        pollImageView = (ImageView) rootView.findViewById(R.id.pollImageView);
        pollImageViewblackTint = (ImageView) rootView.findViewById(R.id.pollImageViewblackTint);
        pollQuestionTextview = (ABPTextView) rootView.findViewById(R.id.pollQuestionTextview);
        // Poll title label; it is styled and filled here and not kept as a field.
        ABPTextView abpPoll = (ABPTextView) rootView.findViewById(R.id.abpPollTextview);
        pollViewResultButton = (ABPTextView) rootView.findViewById(R.id.pollViewResultButton);
        pollAnswerRadioGroup = (RadioGroup) rootView.findViewById(R.id.pollAnswerRadioGroup);
        addResultViewLinearLayout = (LinearLayout) rootView.findViewById(R.id.addResultViewLinearLayout);
        addIntiViewLinearLayout = (LinearLayout) rootView.findViewById(R.id.addIntiViewLinearLayout);

        abpPoll.setTextFontInfo(home, 19, "#c10b0a",
                "bold");
        pollQuestionTextview.setTextFontInfo(home, 18, "#FFFFFF",
                "regular");

        pollViewResultButton.setTextFontInfo(home, 16, "#3980eb", "regular");


        // Both labels come from PreferencesManager once, when the holder is created.
        abpPoll.setText(PreferencesManager.getInstance().abpPollText);
        pollViewResultButton.setText(PreferencesManager.getInstance().viewResultText);


    }

    /**
     * All bind work sits inside one try, so a failure anywhere is logged and the rest of the row
     * is left as it was.
     */
    @Override
    public void onBindViewHolder(final PollVH pollVH, HomeUIModel uiModel, int position) {
        try {

            final Poll polls = uiModel.getPolls();
            if (polls != null) {
                pollQuestion = polls.getQuestion();
                try {
                    // The question is URL-decoded as UTF-8 and then stripped of HTML; for example
                    // "Who%20wins%3F" becomes "Who wins?". If either step throws, the text view is
                    // not updated and pollQuestion may still hold the raw text.
                    pollQuestion = URLDecoder.decode(pollQuestion, "UTF-8");
                    pollQuestion = Html.fromHtml(pollQuestion).toString();
                    pollVH.pollQuestionTextview.setText(pollQuestion);
                } catch (Exception e) {
                    printException(e);
                }

                // The thumbnail URL comes from the channel config's engage section; a null
                // anywhere along that chain yields an empty URL.
                String pollImageUrl = home.getChannelConfigModelInstance() != null
                        && home.getChannelConfigModelInstance().getEngage() != null
                        && home.getChannelConfigModelInstance().getEngage().getThumbnail() != null
                        ? home.getChannelConfigModelInstance().getEngage().getThumbnail() : "";

                // The image and its tint overlay get the same sizing call, so the overlay matches
                // the picture.
                Util.getHeight169RatioForFullWIdthImage(pollVH.pollImageView);
                Util.getHeight169RatioForFullWIdthImage(pollVH.pollImageViewblackTint);

                home.getABPLiveApplication().displayThumbnailImage(pollImageUrl, pollVH.pollImageView,
                        ABPLiveApplication.getPollImageRoundedRectangleOptions());

                // Old buttons are removed first so a recycled holder does not pile up answers from
                // earlier binds.
                pollVH.pollAnswerRadioGroup.removeAllViews();

                for (int i = 0; i < polls.getAnswers().size(); i++) {

                    final Answer answer = polls.getAnswers().get(i);
                    final ABPRadioButton radioButton = new ABPRadioButton(home);

                    radioButton.setTextFontInfo(home, 14, "#000000", "regular");
                    radioButton.setText(Html.fromHtml(answer.getText()));

                    // Only one poll id and answer id are stored, so a choice is restored only for
                    // the poll voted on last. setChecked runs before the listener is attached, so
                    // restoring a choice does not send a vote.
                    if (polls.getId().equals(PreferencesManager.getInstance().pollId)
                            && answer.getId().equals(PreferencesManager.getInstance().anwerId)) {

                        radioButton.setChecked(true);
                        selectedRadioButton = radioButton;
                    }

                    LinearLayout linearLayout = new LinearLayout(home);

                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Only the checked transition votes. Unchecking the previous button
                            // fires its listener with false, and that call does nothing.
                            if (isChecked) {
                                home.trackEvent("Abp Poll Vote Submit", "Abp Poll");
                                if (selectedRadioButton != null &&
                                        selectedRadioButton != radioButton) {
                                    selectedRadioButton.setChecked(false);
                                }
                                // The choice is saved before the request is sent, so a later bind
                                // restores it even if the network call fails.
                                PreferencesManager.getInstance().pollId = polls.getId();
                                PreferencesManager.getInstance().anwerId = answer.getId();
                                PreferencesManager.getInstance().savePrefs(home);
                                currentPollId = polls.getId();
                                // userCode is refreshed only when the host is Home or
                                // BengaliHomeActivity. With any other BaseActivity it keeps its
                                // previous value, which may be null.
                                if (home instanceof Home) {
                                    Home home = (Home) PollVH.this.home;
                                    userCode = home.getUserCode();
                                } else if (home instanceof BengaliHomeActivity) {
                                    BengaliHomeActivity home = (BengaliHomeActivity) PollVH.this.home;
                                    userCode = home.getUserCode();
                                }
                              // The answer id is passed as the answerText parameter, so it is sent
                              // in the answers_text field.
                              PollVH.this.voteStoreRequest(home, userCode, answer.getId(), polls.getId());
                            }
                        }
                    });


                    // Asks for results without voting and passes false as the last argument, while
                    // the post-vote and rebind paths pass true.
                    pollVH.pollViewResultButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            home.trackEvent("Abp Poll View Result", "Abp Poll");
                            if (home instanceof Home) {
                                Home home = (Home) PollVH.this.home;
                                userCode = home.getUserCode();
                            } else if (home instanceof BengaliHomeActivity) {
                                BengaliHomeActivity home = (BengaliHomeActivity) PollVH.this.home;
                                userCode = home.getUserCode();
                            }
                            PollVH.this.voteResultsRequest(PollVH.this.home, userCode, polls.getId(), false);

                        }
                    });


                    pollVH.pollAnswerRadioGroup.addView(radioButton);
                }

                // Called after the buttons are built so the result rows follow the same answer
                // order; it also needs pollQuestion set above.
                setResultPollView(home, pollVH, polls);
            }
        } catch (Exception e) {

            printException(e);
        }
    }


    /**
     * get vote result api
     **/
    private void voteResultsRequest(BaseActivity home, String userCode, String pollId, boolean isOnlyVoteResult) {

        // Builds
        // {"pdRequest":{"partnerGUID","userCode","demands":{"demand":{"poll":{"id"},"id":"GetPollResults"}}}}
        // and posts it with code 18, so the reply reaches setVoteResultRequest through onResponse.
        try {
            JSONObject jsonRequest = new JSONObject();
            JSONObject jsonObject = new JSONObject();
            JSONObject JSONDemand = new JSONObject();
            JSONObject JSONDemandJSONObject = new JSONObject();
            JSONObject pollJsonObject = new JSONObject();
            jsonObject.put("partnerGUID", "YOUR_POLLDADDY_PARTNER_GUID");
            jsonObject.put("userCode", userCode);
            pollJsonObject.put("id", pollId);
            JSONDemandJSONObject.put("poll", pollJsonObject);
            JSONDemandJSONObject.put("id", "GetPollResults");
            JSONDemand.put("demand", JSONDemandJSONObject);
            jsonObject.put("demands", JSONDemand);
            jsonRequest.put("pdRequest", jsonObject);
            home.executePostRequest("https://api.polldaddy.com/", 18, jsonRequest, isOnlyVoteResult);

        } catch (Exception e) {
            // A JSON or request failure is only logged and no request goes out.
            printException(e);
        }
    }


    /**
     * store vote result api
     **/


    private void voteStoreRequest(BaseActivity home, String userCode, String answerText, String pollId) {

        // Builds a "vote" demand carrying answerText and pollId, with the other vote fields sent
        // empty. It is posted with code 17, whose reply triggers the results fetch in onResponse.
        try {
            JSONObject jsonRequest = new JSONObject();
            JSONObject tagJsonObject = new JSONObject();
            tagJsonObject.put("name", "email");
            tagJsonObject.put("value", "voter@mail.example");

            JSONObject tagsJsonObject = new JSONObject();

            tagsJsonObject.put("tag", tagJsonObject);


            JSONObject voteJsonObject = new JSONObject();
            voteJsonObject.put("tags", tagsJsonObject);
            voteJsonObject.put("answers_text", answerText);
            voteJsonObject.put("other_text", "");
            voteJsonObject.put("url", "");
            voteJsonObject.put("ip", "");
            voteJsonObject.put("poll_id", pollId);
            voteJsonObject.put("widget_id", "");
            voteJsonObject.put("cookie", "");

            JSONObject demandJsonObject = new JSONObject();
            demandJsonObject.put("vote", voteJsonObject);
            demandJsonObject.put("id", "vote");


            JSONObject demandsJsonObject = new JSONObject();
            demandsJsonObject.put("demand", demandJsonObject);

            JSONObject jsonObject = new JSONObject();

            jsonObject.put("demands", demandsJsonObject);
            jsonObject.put("userCode", userCode);

            jsonObject.put("partnerGUID", "YOUR_POLLDADDY_PARTNER_GUID");

            jsonRequest.put("pdRequest", jsonObject);

            home.executePostRequest("https://api.polldaddy.com/", 17, jsonRequest, false);

        } catch (Exception e) {
            printException(e);
        }
    }

    /**
     * set poll result ui
     **/
    private void setResultPollView(final BaseActivity home, final PollVH pollVH, final Poll polls) {

        // A new result panel is inflated on every bind and replaces the previous one below, so
        // bars from earlier results are dropped.
        View resultPollView = LayoutInflater.from(home).inflate(R.layout.poll_result_layout, null);

        ImageView pollImageView = (ImageView) resultPollView.findViewById(R.id.pollImageView);
        ImageView pollImageViewblackTint = (ImageView) resultPollView.findViewById(R.id.pollImageViewblackTint);
        ABPTextView pollQuestionTextview = (ABPTextView) resultPollView.findViewById(R.id.pollQuestionTextview);
        ABPTextView abpPollTextview = (ABPTextView) resultPollView.findViewById(R.id.abpPollTextview);

        abpPollTextview.setTextFontInfo(home, 19, "#000000",
                "bold");
        pollQuestionTextview.setTextFontInfo(home, 18, "#FFFFFF",
                "regular");
        final LinearLayout pollResultProgressBarLinearLayout = (LinearLayout) resultPollView.findViewById(R.id.pollResultProgressBarLinearLayout);
        final ABPTextView hideResultButton = (ABPTextView) resultPollView.findViewById(R.id.pollHideResultButton);

        String pollImageUrl = home.getChannelConfigModelInstance() != null
                && home.getChannelConfigModelInstance().getEngage() != null
                && home.getChannelConfigModelInstance().getEngage().getThumbnail() != null
                ? home.getChannelConfigModelInstance().getEngage().getThumbnail() : "";

        home.getABPLiveApplication().displayThumbnailImageWithoutScroll(pollImageUrl, pollImageView,
                ABPLiveApplication.getPollImageRoundedRectangleOptions());

        hideResultButton.setTextFontInfo(home, 16, "#3980eb", "regular");
        hideResultButton.setText(PreferencesManager.getInstance().hideResultText);

        abpPollTextview.setText(PreferencesManager.getInstance().abpPollText);
        // Relies on pollQuestion already set by onBindViewHolder during this same bind.
        pollQuestionTextview.setText(pollVH.pollQuestion);
        Util.getHeight169RatioForFullWIdthImage(pollImageView);
        Util.getHeight169RatioForFullWIdthImage(pollImageViewblackTint);


        pollResultProgressBarLinearLayout.removeAllViews();


        // One row is made per answer in button order. Each bar starts at 10 + i*10 percent (10,
        // 20, 30…) until setVoteResultRequest overwrites it with the percent from a matching
        // result.
        for (int i = 0; i < polls.getAnswers().size(); i++) {
            final Answer answer = polls.getAnswers().get(i);
            View poResultRowView = LayoutInflater.from(home).inflate(R.layout.poll_result_row_layout, null);

            ABPTextView pollAnswerTextView = (ABPTextView) poResultRowView.findViewById(R.id.pollAnswerTextView);
            // The row shows the HTML-stripped answer. setVoteResultRequest later matches result
            // answers against exactly this text, ignoring case.
            pollAnswerTextView.setText(Html.fromHtml(answer.getText()));

            ProgresBarView progressBarView = (ProgresBarView) poResultRowView.findViewById(R.id.progressBarView);
            progressBarView.setPercentage(10 + (i * 10));

            // Hide only swaps visibility and clears isResultView; the inflated result panel stays
            // in the container.
            hideResultButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    home.trackEvent("Abp Poll Hide Result", "Abp Poll");
                    pollVH.addResultViewLinearLayout.setVisibility(View.GONE);
                    pollVH.addIntiViewLinearLayout.setVisibility(View.VISIBLE);
                    isResultView = false;

                }
            });

            pollResultProgressBarLinearLayout.addView(poResultRowView);
        }


        try {
            // Clearing first keeps exactly one result panel in the container.
            pollVH.addResultViewLinearLayout.removeAllViews();
            pollVH.addResultViewLinearLayout.addView(resultPollView);


            // If results were showing before, the result panel stays visible after a rebind and
            // results are requested again with the current userCode.
            if (isResultView) {
                pollVH.addResultViewLinearLayout.setVisibility(View.VISIBLE);
                pollVH.addIntiViewLinearLayout.setVisibility(View.GONE);
                voteResultsRequest(home, userCode, polls.getId(), true);
            } else {
                pollVH.addResultViewLinearLayout.setVisibility(View.GONE);
                pollVH.addIntiViewLinearLayout.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
            printException(e);
        }

    }


    @Override
    public void onResponse(BaseActivity home, RecyclerView.ViewHolder viewHolder, int responseCode, String url, JSONObject response) {
        // Codes match those passed to executePostRequest: 17 after a stored vote and 18 for
        // results. Code 16 carries a user code, which is parsed and its response stored in AbpDB
        // under the URL. Other codes are ignored, and a holder that is not a PollVH throws a
        // ClassCastException that is caught and logged.
        try {
            PollVH pollVH = (PollVH) viewHolder;
            switch (responseCode) {
                case 16:
                    userCode = JsonParsing.parseGetUserCodeResponse(response);
                    AbpDB.getInstance(home).addNetworkResponse(url, response.toString());
                    break;

                case 17:
                    // A successful vote immediately requests results for currentPollId, so the
                    // result panel opens after voting.
                    voteResultsRequest(home, userCode, currentPollId, true);
                    home.showToastMessge("Your upvote request has been submitted successfully");

                    break;

                case 18:
                    setVoteResultRequest(pollVH, response);
                    break;
            }
        } catch (Exception e) {
            printException(e);
        }
    }

    private void setVoteResultRequest(final PollVH pollVH, JSONObject response) {
        // A null parse result leaves the bars and the visible panel unchanged.
        PollResultResponse pollResultResponse = JsonParsing.parseVoteResultResponse(response);
        if (pollResultResponse != null) {

            // Rows are looked up in this holder's result container, which setResultPollView filled
            // on the last bind.
            LinearLayout pollResultProgressBarLinearLayout = (LinearLayout) addResultViewLinearLayout.findViewById(R.id.pollResultProgressBarLinearLayout);

            for (int j = 0; j < pollResultProgressBarLinearLayout.getChildCount(); j++) {
                View poResultRowView = pollResultProgressBarLinearLayout.getChildAt(j);
                ProgresBarView progressBarView = (ProgresBarView) poResultRowView.findViewById(R.id.progressBarView);
                ABPTextView pollAnswerTextView = (ABPTextView) poResultRowView.findViewById(R.id.pollAnswerTextView);

                // Each row takes the percent of the first result answer whose text equals the row
                // text, ignoring case; for example, row "Yes" takes the percent of result "YES". A
                // row with no match keeps its starting percent.
                for (int i = 0; i < pollResultResponse.getAnswers().size(); i++) {
                    Answer respResult = pollResultResponse.getAnswers().get(i);
                    if (respResult.getText().equalsIgnoreCase(pollAnswerTextView.getText().toString())) {
                        progressBarView.setPercentage(respResult.getPercent());

                        break;
                    }
                }

            }

            /** Track result screen **/
            home.trackScreenView(Util.getConcatString("Poll Result", "", ""));

            // Shows the result panel and sets isResultView, so later binds keep it open and
            // request results again.
            pollVH.addIntiViewLinearLayout.setVisibility(View.GONE);
            pollVH.addResultViewLinearLayout.setVisibility(View.VISIBLE);

            isResultView = true;

        }
    }
}
