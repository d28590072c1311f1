package lighthouse.nz.com.lighthouseeducator.view;

import android.content.Context;
import android.graphics.Canvas;

import java.util.List;

import lighthouse.nz.com.lighthouseeducator.rest.model.MilestoneInfo;

/**
 * The milestone chart beside its title column: a 60 dp column of levels, then one 60 dp column
 * per visit headed by its date, with a dot in the row of the level the child reached at that
 * visit in the current category.
 */
public class MilestoneSheetView extends MilestoneTitleView {

    private static final int COLUMN_DP = 60;

    public int rowCount;

    public MilestoneSheetView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<MilestoneInfo> rows = rows(currentCategory, minLevel, maxLevel);
        // rowCount caps the rows drawn, and the size check keeps a larger rowCount within the rows
        // that exist.
        for (int i = 0; i < rowCount && i < rows.size(); i++) {
            float top = dp(HEADER_DP + i * ROW_DP);
            paint.setColor(0xFFE0E0E0);
            canvas.drawLine(0, top, getWidth(), top, paint);
            paint.setColor(0xFF212121);
            canvas.drawText(String.valueOf(rows.get(i).getLevel()), dp(COLUMN_DP) / 2, top + dp(ROW_DP) / 2 + dp(4), paint);
        }
        for (int c = 0; c < milestones.size(); c++) {
            float left = dp(COLUMN_DP * (c + 1));
            float centre = left + dp(COLUMN_DP) / 2;
            paint.setColor(0xFF212121);
            String date = milestones.get(c).getVisit_date();
            // Skips the first two characters and stops at ten, so a yyyy-MM-dd value shows as
            // yy-MM-dd.
            canvas.drawText(date == null ? "" : date.substring(2, Math.min(date.length(), 10)), left + dp(2), dp(HEADER_DP) / 2, paint);
            for (int i = 0; i < rowCount && i < rows.size(); i++) {
                if (rows.get(i).getLevel() == milestones.get(c).getLevel()) {
                    paint.setColor(0xFF0077F0);
                    // Row centre in dp: row 1 sits at 80 + 50 + 25 = 155. A visit whose level has
                    // no row gets no dot.
                    canvas.drawCircle(centre, dp(HEADER_DP + i * ROW_DP + ROW_DP / 2), dp(8), paint);
                }
            }
        }
    }
}
