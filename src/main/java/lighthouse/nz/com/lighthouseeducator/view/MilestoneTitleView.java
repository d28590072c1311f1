package lighthouse.nz.com.lighthouseeducator.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lighthouse.nz.com.lighthouseeducator.rest.model.Milestone;
import lighthouse.nz.com.lighthouseeducator.rest.model.MilestoneInfo;
import lighthouse.nz.com.lighthouseeducator.util.DateFormatter;

/**
 * The fixed first column of the milestone chart: below an 80 dp header, one 50 dp row per
 * milestone of the category from one level above the best reached down to the lowest, each
 * named by its skill.
 */
public class MilestoneTitleView extends View {

    static final int HEADER_DP = 80;
    static final int ROW_DP = 50;

    public List<Milestone> milestones;
    public int maxLevel;
    public int minLevel;
    public int currentCategory;

    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MilestoneTitleView(Context context) {
        super(context);
        paint.setTextSize(dp(12));
    }

    float dp(float dp) {
        // Pixels for a dp length: at density 3, the 12 dp text is 36 px.
        return dp * getResources().getDisplayMetrics().density;
    }

    /**
     * The chart's rows, highest level first: the milestones of the category whose level lies
     * between minLevel and maxLevel + 1.
     */
    static List<MilestoneInfo> rows(int category, int minLevel, int maxLevel) {
        List<MilestoneInfo> rows = new ArrayList<>();
        for (MilestoneInfo info : DateFormatter.milestoneInfos) {
            // Inclusive range: minLevel 1 and maxLevel 3 keep levels 1 to 4, the extra level being
            // the one above the best reached.
            if (info.getCategory_id() == category && info.getLevel() >= minLevel && info.getLevel() <= maxLevel + 1) {
                rows.add(info);
            }
        }
        // Highest level first, so row 0 is the top row both here and in MilestoneSheetView, which
        // uses the same list.
        Collections.sort(rows, new Comparator<MilestoneInfo>() {
            @Override
            public int compare(MilestoneInfo a, MilestoneInfo b) {
                return b.getLevel() - a.getLevel();
            }
        });
        return rows;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean chinese = DateFormatter.isChineseLocale(getContext());
        List<MilestoneInfo> rows = rows(currentCategory, minLevel, maxLevel);
        for (int i = 0; i < rows.size(); i++) {
            float top = dp(HEADER_DP + i * ROW_DP);
            paint.setColor(0xFFE0E0E0);
            canvas.drawLine(0, top, getWidth(), top, paint);
            paint.setColor(0xFF212121);
            String skill = chinese ? rows.get(i).getSkill_cn() : rows.get(i).getSkill();
            // The text starts 4 dp in, so trimming to the width less 8 dp leaves 4 dp clear on the
            // right; a null skill draws empty.
            CharSequence shown = TextUtils.ellipsize(skill == null ? "" : skill, new android.text.TextPaint(paint), getWidth() - dp(8), TextUtils.TruncateAt.END);
            canvas.drawText(shown, 0, shown.length(), dp(4), top + dp(ROW_DP) / 2 + dp(4), paint);
        }
    }
}
