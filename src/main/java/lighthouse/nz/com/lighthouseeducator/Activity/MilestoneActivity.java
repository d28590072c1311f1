/*
 * Shows one child's developmental milestones for a chosen category as a level chart, plus the
 * skill and suggestion text from the child's latest visit. onCreate reads the child id and name
 * from the intent, selects category 1 and starts loadMilestones. That method fetches the data
 * asynchronously with Retrofit. On success it keeps, per visit, the highest-level entry of each
 * category, stores the latest visit's entries in selectedMilestones, and calls refreshViews. A
 * category tap sets currentCategory, moves the highlight and calls refreshViews, which runs
 * buildCategoryList to fill categoryMilestones and minLevel/maxLevel before it redraws the texts,
 * table height, title view and sheet view.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.app.App;
import lighthouse.nz.com.lighthouseeducator.rest.model.Milestone;
import lighthouse.nz.com.lighthouseeducator.rest.model.MilestoneInfo;
import lighthouse.nz.com.lighthouseeducator.rest.model.ResponseResult;
import lighthouse.nz.com.lighthouseeducator.util.DateFormatter;
import lighthouse.nz.com.lighthouseeducator.view.MilestoneSheetView;
import lighthouse.nz.com.lighthouseeducator.view.MilestoneTitleView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MilestoneActivity extends Activity {

    @BindView(R.id.header_back)
    ImageView headerBack;
    @BindView(R.id.header_txt)
    TextView headerTxt;

    @BindView(R.id.milestone_category)
    RelativeLayout milestoneCategoryLayout;

    @BindView(R.id.title_cognitive)
    TextView cognitiveTitle;
    @BindView(R.id.image_cognitive)
    ImageView cognitiveImage;
    @BindView(R.id.title_emotional)
    TextView emotionalTitle;
    @BindView(R.id.image_emotional)
    ImageView emotionalImage;
    @BindView(R.id.title_social)
    TextView socialTitle;
    @BindView(R.id.image_social)
    ImageView socialImage;
    @BindView(R.id.title_gross)
    TextView grossTitle;
    @BindView(R.id.image_gross)
    ImageView grossImage;
    @BindView(R.id.title_fine)
    TextView fineTitle;
    @BindView(R.id.image_fine)
    ImageView fineImage;

    @BindView(R.id.image_cognitive_s)
    ImageView cognitivesImage;
    @BindView(R.id.image_emotional_s)
    ImageView emotionalsImage;
    @BindView(R.id.image_social_s)
    ImageView socialsImage;
    @BindView(R.id.image_gross_s)
    ImageView grosssImage;
    @BindView(R.id.image_fine_s)
    ImageView finesImage;

    @BindView(R.id.text_skill)
    TextView skillText;
    @BindView(R.id.text_keyword)
    TextView keywordText;
    @BindView(R.id.layout_title)
    RelativeLayout titleLayout;
    @BindView(R.id.layout_sheet)
    LinearLayout sheetLayout;
    @BindView(R.id.layout_table)
    LinearLayout tableLayout;

    /**
     * Raw server list. It starts empty so that buildCategoryList can loop over it before the
     * request returns.
     */
    private List<Milestone> milestones = new ArrayList<>();
    /**
     * Best entry per category for the visit with the largest id; it stays null until a successful
     * load, which refreshViews checks for.
     */
    private List<Milestone> selectedMilestones;
    private List<Milestone> averageMilestones;
    /**
     * Rebuilt on every refresh and passed by reference to both chart views.
     */
    private List<Milestone> categoryMilestones;
    /**
     * Keyed by visit id as a decimal string.
     */
    private Map<String, List<Milestone>> milestonesByVisit;

    /**
     * Category codes used by the click handlers: 1 cognitive, 2 emotional, 3 fine, 4 gross, 5
     * social.
     */
    private int currentCategory;
    /**
     * Lowest and highest level in categoryMilestones, which set the rows shown; 0 and 99 stay as
     * they are when the category has no entries.
     */
    private int maxLevel, minLevel;

    private ProgressDialog progressDialog;

    @OnClick(R.id.header_back)
    public void re_back() {
        finish();
    }

    /**
     * Returning early when the category is already selected avoids a rebuild; otherwise every icon
     * and title is reset first, then only this category's selected icon and bold title are turned
     * on.
     */
    @OnClick(R.id.layout_cognitive)
    void onCogitiveClicked() {
        if (currentCategory == 1) return;
        currentCategory = 1;
        resetCategoryHighlight();
        cognitiveImage.setVisibility(View.VISIBLE);
        cognitivesImage.setVisibility(View.GONE);
        cognitiveTitle.setTypeface(null, Typeface.BOLD);
        refreshViews();
    }

    @OnClick(R.id.layout_social)
    void onSocialClicked() {
        // Same pattern as the cognitive handler, for social (code 5).
        if (currentCategory == 5) return;
        currentCategory = 5;
        resetCategoryHighlight();
        socialImage.setVisibility(View.VISIBLE);
        socialsImage.setVisibility(View.GONE);
        socialTitle.setTypeface(null, Typeface.BOLD);
        refreshViews();
    }

    @OnClick(R.id.layout_emotional)
    void onEmotionalClicked() {
        // Same pattern for emotional (code 2).
        if (currentCategory == 2) return;
        currentCategory = 2;
        resetCategoryHighlight();
        emotionalImage.setVisibility(View.VISIBLE);
        emotionalsImage.setVisibility(View.GONE);
        emotionalTitle.setTypeface(null, Typeface.BOLD);
        refreshViews();
    }

    @OnClick(R.id.layout_fine)
    void onFineClicked() {
        // Same pattern for fine (code 3).
        if (currentCategory == 3) return;
        currentCategory = 3;
        resetCategoryHighlight();
        fineImage.setVisibility(View.VISIBLE);
        finesImage.setVisibility(View.GONE);
        fineTitle.setTypeface(null, Typeface.BOLD);
        refreshViews();
    }

    @OnClick(R.id.layout_gross)
    void onGrossClicked() {
        // Same pattern for gross (code 4).
        if (currentCategory == 4) return;
        currentCategory = 4;
        resetCategoryHighlight();
        grossImage.setVisibility(View.VISIBLE);
        grosssImage.setVisibility(View.GONE);
        grossTitle.setTypeface(null, Typeface.BOLD);
        refreshViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_milestone);
        ButterKnife.bind(this);
        headerBack.setImageResource(R.drawable.back_arrow);
        headerTxt.setText(getString(R.string.main_item_moment));
        headerTxt.setVisibility(View.VISIBLE);
        headerBack.setVisibility(View.VISIBLE);
        headerTxt.setText(getString(R.string.milestone));
        int childId = getIntent().getIntExtra("CHILD_ID", 0);
        String childName = getIntent().getStringExtra("CHILD_NAME");
        headerTxt.setText(childName);

        // Matches the initial highlight to category 1 without going through onCogitiveClicked,
        // whose early return would skip it.
        currentCategory = 1;
        cognitiveTitle.setTypeface(null, Typeface.BOLD);
        initialize();
        // milestones stays empty until this call succeeds, so a category tap before then shows an
        // empty chart.
        loadMilestones(childId);
    }

    private void initialize() {

    }

    /**
     * Hides every selected-state icon, shows every "_s" icon and sets every title to normal
     * weight, leaving a handler to turn one category back on.
     */
    private void resetCategoryHighlight() {
        cognitiveImage.setVisibility(View.GONE);
        emotionalImage.setVisibility(View.GONE);
        socialImage.setVisibility(View.GONE);
        grossImage.setVisibility(View.GONE);
        fineImage.setVisibility(View.GONE);

        cognitivesImage.setVisibility(View.VISIBLE);
        emotionalsImage.setVisibility(View.VISIBLE);
        socialsImage.setVisibility(View.VISIBLE);
        grosssImage.setVisibility(View.VISIBLE);
        finesImage.setVisibility(View.VISIBLE);

        cognitiveTitle.setTypeface(null, Typeface.NORMAL);
        emotionalTitle.setTypeface(null, Typeface.NORMAL);
        socialTitle.setTypeface(null, Typeface.NORMAL);
        grossTitle.setTypeface(null, Typeface.NORMAL);
        fineTitle.setTypeface(null, Typeface.NORMAL);
    }

    /**
     * The dialog opens before the call is enqueued, and each response branch and onFailure cancels
     * it; Retrofit on Android runs these callbacks on the main thread, so they may touch views.
     */
    private void loadMilestones(int childId) {
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();

        App.getApiClient().getService().getMilestone(String.valueOf(childId)).enqueue(new Callback<ResponseResult>() {
            @Override
            public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
                // The version check runs for any successful response that carries an Android
                // version, before the 401 and error-code branches.
                if (response.isSuccessful() && response.body().getVersion_android() != null) {
                    float android_version = Float.parseFloat(response.body().getVersion_android());
                    float google_version = Float.parseFloat(response.body().getVersion_android_google());
                    App.checkVersion(progressDialog, MilestoneActivity.this, android_version, google_version);
                }
                // A 401 sends the user back to login.
                if (response.code() == 401) {
                    progressDialog.cancel();
                    App.logout();
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    MilestoneActivity.this.startActivity(intent);
                } else if (!response.isSuccessful() ||
                        response.body().getError_code() != 0) {
                    progressDialog.cancel();
                    Toast.makeText(MilestoneActivity.this, getString(R.string.service_error)
                            + "," + getString(R.string.pls_check_network), Toast.LENGTH_SHORT).show();
                } else {
                    milestones = response.body().getData().getMilestone();
                    averageMilestones = response.body().getData().getAvg_milestone();
                    selectedMilestones = new ArrayList<>();
                    milestonesByVisit = new HashMap<>();
                    // Per visit, keep only the highest-level milestone of each category
                    for (Milestone milestone : milestones) {
                        // Groups entries by visit so each visit keeps at most one entry per
                        // category.
                        String visitId = String.valueOf(milestone.getVisit_history_id());
                        if (milestonesByVisit.get(visitId) == null) {
                            milestonesByVisit.put(visitId, new ArrayList<Milestone>());
                            milestonesByVisit.get(visitId).add(milestone);
                        } else {
                            boolean matched = false;
                            for (Milestone existing : milestonesByVisit.get(visitId)) {
                                if (existing.getCategory_id() == milestone.getCategory_id()) {
                                    matched = true;
                                    // Replaces only on a strictly higher level, so on a tie the
                                    // first entry stays; for visit 7 with category 2 at levels 3,
                                    // 5, 5, the first level-5 entry is kept.
                                    if (existing.getLevel() < milestone.getLevel()) {
                                        milestonesByVisit.get(visitId).remove(existing);
                                        milestonesByVisit.get(visitId).add(milestone);
                                    }
                                    // Leaving the loop right after remove/add keeps it from going
                                    // on over a list it has just changed, which would throw
                                    // ConcurrentModificationException.
                                    break;
                                }
                            }
                            if (!matched) {
                                milestonesByVisit.get(visitId).add(milestone);
                            }
                        }
                    }
                    if (milestonesByVisit != null) {
                        // Ids are compared as numbers, so "10" beats "9". If the map is empty, or
                        // only ids below 0 exist, get("0") returns null and no skill text is
                        // shown.
                        String maxVisitId = "0";
                        for (String visitId : milestonesByVisit.keySet()) {
                            if (Integer.parseInt(visitId) > Integer.parseInt(maxVisitId)) {
                                maxVisitId = visitId;
                            }
                        }
                        selectedMilestones = milestonesByVisit.get(maxVisitId);
                    }
                    // Redraws the chart for the current category before the dialog closes.
                    refreshViews();
                    progressDialog.cancel();
                }
            }

            @Override
            public void onFailure(Call<ResponseResult> call, Throwable t) {
                progressDialog.cancel();
                Toast.makeText(MilestoneActivity.this, getString(R.string.service_error)
                        + "," + getString(R.string.pls_check_network), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void buildCategoryList() {
        // Keeps only entries of the current category, one per visit, choosing the higher level
        // when a visit repeats.
        categoryMilestones = new ArrayList<>();
        // Per visit, keep the highest-level milestone of the current category, at most 6 visits
        for (Milestone milestone : milestones) {
            if (milestone.getCategory_id() == currentCategory) {
                boolean matched = false;
                for (Milestone existing : categoryMilestones) {
                    if (existing.getVisit_history_id() == milestone.getVisit_history_id()) {
                        matched = true;
                        if (existing.getLevel() < milestone.getLevel()) {
                            categoryMilestones.remove(existing);
                            categoryMilestones.add(milestone);
                        }
                        break;
                    }
                }
                // A replacement for a visit already in the list still happens when the list is
                // full. A new visit is added only while there are fewer than 6, so visits met
                // after the sixth distinct one are dropped, whatever their ids.
                if (!matched && categoryMilestones.size() < 6) {
                    categoryMilestones.add(milestone);
                }
            }
        }
        // With no entries the loop leaves max 0 and min 99, so no level falls in the row range and
        // the table shrinks to 80dp.
        maxLevel = 0;
        minLevel = 99;
        for (Milestone milestone : categoryMilestones) {
            if (milestone.getCategory_id() != currentCategory) continue;
            if (milestone.getLevel() > maxLevel) maxLevel = milestone.getLevel();
            if (milestone.getLevel() < minLevel) minLevel = milestone.getLevel();
        }

        // Orders the columns by ascending visit id, because the milestones arrive grouped rather
        // than in visit order.
        Collections.sort(categoryMilestones, new Comparator<Milestone>() {
            @Override
            public int compare(Milestone m1, Milestone m2) {
                return compareByVisitHistory(m1, m2);
            }

            public int compareByVisitHistory(Milestone m1, Milestone m2) {
                return (m1.getVisit_history_id() - m2.getVisit_history_id());
            }
        });
    }

    /**
     * Must run after any change to currentCategory or milestones, because the title and sheet
     * views get fresh copies of the computed fields on each call.
     */
    private void refreshViews() {
        buildCategoryList();

        // When the latest visit has several entries in a category, the last one wins; with none,
        // both texts stay empty.
        skillText.setText("");
        keywordText.setText("");
        if (selectedMilestones != null && selectedMilestones.size() > 0) {
            for (Milestone milestone : selectedMilestones) {
                if (milestone.getCategory_id() != currentCategory) continue;
                skillText.setText(milestone.getSkill());
                keywordText.setText(milestone.getSuggestion());
                // In a Chinese locale the _cn texts replace the defaults only when they are
                // non-empty.
                if (DateFormatter.isChineseLocale(this)) {
                    if (milestone.getSkill_cn().length() > 0)
                        skillText.setText(milestone.getSkill_cn());
                    if (milestone.getSuggestion_cn().length() > 0)
                        keywordText.setText(milestone.getSuggestion_cn());
                }
            }
        }

        // Counts the reference entries of this category with levels from minLevel up to one above
        // maxLevel, so one level beyond the highest reached is shown; levels 2 to 4 give levels 2
        // to 5, and 4 rows if each has one entry.
        int rowCount = 0;
        for (MilestoneInfo info : DateFormatter.milestoneInfos) {
            if (info.getCategory_id() != currentCategory) continue;
            if (info.getLevel() >= minLevel && info.getLevel() <= (maxLevel + 1)) rowCount++;
        }
        ViewGroup.LayoutParams oldParams = tableLayout.getLayoutParams();
        // Each row is 50dp plus 80dp for the header, so 4 rows gives 280dp.
        oldParams.height = (int) dpToPx(rowCount * 50 + 80);
        tableLayout.setLayoutParams(oldParams);

        // Both views are rebuilt from scratch, with their fields set before they are added, so no
        // state from the previous category is left behind.
        titleLayout.removeAllViews();
        MilestoneTitleView milestoneTitleView = new MilestoneTitleView(this);
        milestoneTitleView.milestones = categoryMilestones;
        milestoneTitleView.maxLevel = maxLevel;
        milestoneTitleView.minLevel = minLevel;
        milestoneTitleView.currentCategory = currentCategory;
        milestoneTitleView.invalidate();
        titleLayout.addView(milestoneTitleView);

        sheetLayout.removeAllViews();
        MilestoneSheetView milestoneSheetView = new MilestoneSheetView(this);
        milestoneSheetView.milestones = categoryMilestones;
        milestoneSheetView.maxLevel = maxLevel;
        milestoneSheetView.minLevel = minLevel;
        milestoneSheetView.currentCategory = currentCategory;
        milestoneSheetView.rowCount = rowCount;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Each visit column is 60dp plus 60dp for the label column, so 6 visits gives 420dp.
        params.width = (int) dpToPx(categoryMilestones.size() * 60 + 60);
        params.height = (int) dpToPx(rowCount * 50 + 80);
        milestoneSheetView.invalidate();
        sheetLayout.addView(milestoneSheetView, params);
    }

    /**
     * Converts dp to px with densityDpi/160; at 480dpi, 280dp becomes 840px.
     */
    private float dpToPx(float dp) {
        float scale = getResources().getDisplayMetrics().densityDpi;
        return (dp * (scale / 160));
    }
}
