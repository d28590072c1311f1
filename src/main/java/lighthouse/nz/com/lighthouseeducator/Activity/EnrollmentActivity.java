/*
 * Shows one child's weekly enrolment schedule. onCreate reads the child's id, name, age and date
 * of birth from the launching intent. It then searches the shared DateFormatter.enrolments list
 * for the entry with that child id and merges its two session time lists into one text per weekday
 * in dailyTimes. The inner adapter renders seven rows, Monday to Sunday, reading dailyTimes by row
 * index, so the merge must finish before the adapter is attached. The matched enrolment's start
 * date is reformatted for the detail line.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.rest.model.Enrolments;
import lighthouse.nz.com.lighthouseeducator.util.DateFormatter;

public class EnrollmentActivity extends Activity {
    @BindView(R.id.enrollment_list) ListView enrollmentList;
    @BindView(R.id.enrollment_child_age) TextView enrollmentChildAge;
    @BindView(R.id.enrollment_child_dob) TextView enrollmentChildDOB;
    @BindView(R.id.enrollment_child_detail) TextView enrollmentChildDetail;
    @BindView(R.id.enrollment_child_name) TextView enrollmentChildName;
    @BindView(R.id.header_back) ImageView headerBack;
    @BindView(R.id.header_txt) TextView headerTxt;
    /**
     * Stays null when no enrolment in DateFormatter.enrolments matches the child id.
     */
    private String startDate;
    /**
     * Index 0 is Monday through 6 Sunday, matching weekdayNames in the adapter; a day with no
     * session keeps null.
     */
    private String [] dailyTimes = new String[7];
    @OnClick(R.id.header_back)
    public void reback(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enrollment);
        ButterKnife.bind(this);
        headerBack.setImageResource(R.drawable.back_arrow);
        headerTxt.setText(getText(R.string.enrollment));
        headerTxt.setVisibility(View.VISIBLE);
        headerBack.setVisibility(View.VISIBLE);
        Intent intent = this.getIntent();
        // Falls back to 0 when the extra is missing.
        int child_id = intent.getIntExtra("CHILD_ID", 0);
        String child_name = intent.getStringExtra("CHILD_NAME");
        intent.getStringExtra("LID");
        String age = intent.getStringExtra("CHILD_AGE");
        String dateOfBirth = intent.getStringExtra("CHILD_DOB");
        enrollmentChildAge.setText(age);
        enrollmentChildDOB.setText(dateOfBirth);
        // Linear search where the first enrolment with a matching child id wins because of the
        // break.
        for (Enrolments enrolment:DateFormatter.enrolments
             ) {
            if(enrolment.getChild_id() == child_id){
                startDate = enrolment.getStart_date();
                List<Enrolments.ScheduleBean.SessionsBean.TimelistBean> timelist1 = enrolment.getSchedule().getSessions().getTimelist1();
                List<Enrolments.ScheduleBean.SessionsBean.TimelistBean> timelist2 = enrolment.getSchedule().getSessions().getTimelist2();
                // timelist1 is merged before timelist2, so within a day its sessions are listed
                // first.
                fillDailyTimes(timelist1);
                fillDailyTimes(timelist2);
                break;
            }
        }
        enrollmentChildName.setText(child_name);
        // Turns the stored yyyy-MM-dd form into dd/MM/yy, cutting the year to two digits.
        String dateString = DateFormatter.convertDateFormat("yyyy-MM-dd","dd/MM/yy", startDate);
        enrollmentChildDetail.setText(getString(R.string.start_date)+ " " +dateString);
        enrollmentList.setAdapter(new EnrollmentListAdapter(this));
    }

    /**
     * Reads the first seven entries, one per weekday, and skips any whose begin time is empty.
     * Otherwise it appends "begin - end", joined with ", " when the day already has text. For
     * example, Monday "08:00"-"12:00" in timelist1 and "13:00"-"15:00" in timelist2 give "08:00 -
     * 12:00, 13:00 - 15:00". A null list leaves dailyTimes unchanged.
     */
    private void fillDailyTimes(List<Enrolments.ScheduleBean.SessionsBean.TimelistBean> list){
        if(list!=null){
            for(int i = 0 ;i<7; i ++){
                String begin = list.get(i).getB();
                if(begin.equals("")){ // No session on this day
                    continue;
                }
                String end = list.get(i).getE();
                String fullText = begin + " - " + end;
                if(dailyTimes[i] == null){
                    dailyTimes[i] = fullText;
                }else{
                    dailyTimes[i] = dailyTimes[i] + ", " +fullText;
                }
            }
        }
    }

    /**
     * Row adapter for the fixed week view; every row's data comes from the outer activity's
     * dailyTimes by position.
     */
    class EnrollmentListAdapter extends BaseAdapter {

        private LayoutInflater   inflater;
        /**
         * Filled Monday first so that index i names the same day as dailyTimes[i].
         */
        private String[] weekdayNames = new String[7];
        EnrollmentListAdapter(Context context){
            inflater= LayoutInflater.from(context);
            weekdayNames[0] = getText(R.string.monday).toString();
            weekdayNames[1] = getText(R.string.tuesday).toString();
            weekdayNames[2] = getText(R.string.wednesday).toString();
            weekdayNames[3] = getText(R.string.thursday).toString();
            weekdayNames[4] = getText(R.string.friday).toString();
            weekdayNames[5] = getText(R.string.saturday).toString();
            weekdayNames[6] = getText(R.string.sunday).toString();
        }
        @Override
        public int getCount() {
            // Always seven rows, one per weekday, whether or not the day has sessions.
            return 7;
        }

        @Override
        public Object getItem(int i) {
            // No item objects are kept; getView reads the arrays directly by position.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // The row layout is inflated and its child views are looked up only once, with the
            // ViewHolder cached in the view's tag. Recycled rows fetch the holder instead of
            // searching again.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.enrollment_list_item, null);
                holder.icon = (ImageView) view.findViewById(R.id.enrollment_item_icon);
                holder.weekText = (TextView) view.findViewById(R.id.enrollment_item_week);
                holder.periodText = (TextView)view.findViewById(R.id.enrollment_item_peroidtime);

                view.setTag(holder);
            } else
                holder = (ViewHolder) view.getTag();
            // Rows 0 to 4 (Monday to Friday) get the weekday icon and rows 5 and 6 the weekend
            // icon. The icon is set on every call because a recycled row keeps whatever icon it
            // showed before.
            if (i < 5) {
                holder.icon.setImageResource(R.drawable.enroment_weekday);

            }else{
                holder.icon.setImageResource(R.drawable.enrollment_weekend);
            }
            holder.weekText.setText(weekdayNames[i]);
            holder.periodText.setText(dailyTimes[i]);

            return view;
        }
        /**
         * Caches the three child views of one row so recycling skips findViewById.
         */
        class ViewHolder {
            ImageView icon;
            TextView weekText;
            TextView periodText;
        }
    }
}
