/*
 * Holds app-wide static state (lists of REST model objects, a loaded flag, the last value and
 * string and bitmap caches) together with helpers for a locale check and for date text.
 * convertDateFormat reformats a timestamp from one pattern to another, and formatTimeAgo turns a
 * yyyy-MM-dd HH:mm:ss timestamp into a short relative time using localized unit strings. Both
 * helpers build new SimpleDateFormat objects on each call and fall back when parsing fails: one
 * returns an empty string, the other the text it was given.
 */
package lighthouse.nz.com.lighthouseeducator.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.rest.model.Enrolments;
import lighthouse.nz.com.lighthouseeducator.rest.model.MilestoneCategory;
import lighthouse.nz.com.lighthouseeducator.rest.model.MilestoneInfo;
import lighthouse.nz.com.lighthouseeducator.rest.model.Moments;
import lighthouse.nz.com.lighthouseeducator.rest.model.RejectReason;
import lighthouse.nz.com.lighthouseeducator.rest.model.TimeSheetStatus;
import lighthouse.nz.com.lighthouseeducator.rest.model.VisaStatus;

public class DateFormatter {
    /**
     * Public and static, so any code in the process reads and writes the same values; fields
     * without an initializer start as null, and scale as 0.
     */
    public static double scale;
    public static List<Enrolments> enrolments;
    public static List<Moments> moments;
    public static List<VisaStatus> visaStatuses = null;
    public static List<MilestoneInfo> milestoneInfos = null;
    public static List<MilestoneCategory> milestoneCategories = null;
    public static List<TimeSheetStatus> timeSheetStatuses = null;
    public static List<RejectReason> rejectReasons = null;
    public static boolean isLoaded = false;
    public static String lastValue = null;
    public static Map<String, String> stringCache;
    public static Map<String, Bitmap> bitmapCache;

    /* return is in Chinese language */
    public static boolean isChineseLocale(Context context) {
        // Looks only at the language code, so any locale whose language ends with zh matches
        // whatever its region.
        return (context.getResources().getConfiguration().locale.getLanguage().endsWith("zh"));
    }
    public static String convertDateFormat(String pattern, String newPattern, String str) {
        // An empty pattern selects the default on either side; a null pattern throws, since equals
        // is called on it.
        String fromStr = pattern.equals("") ? "yyyy-MM-dd HH:mm:ss" : pattern;
        String toStr = newPattern.equals("") ? "dd.MM.yyyy HH:mm:ss" : newPattern;
        String ret = "";
        SimpleDateFormat oldDf = new SimpleDateFormat(fromStr, Locale.getDefault());
        SimpleDateFormat newDf = new SimpleDateFormat(toStr, Locale.getDefault());

        try {
            // Both formats use the default locale; on a parse failure the stack trace is printed
            // and the empty string is returned.
            ret = newDf.format(oldDf.parse(str));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    public static String formatTimeAgo(Context context,String time) {
        String showTime=time;
        // 19 is the length of yyyy-MM-dd HH:mm:ss; strings of any other length are returned
        // unchanged.
        if(time.length()==19){

            try {
                SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // parse with a ParsePosition returns null instead of throwing; date.getTime() then
                // throws, and the catch below keeps the original text.
                Date date=df.parse(time,new ParsePosition(0));
                Date curr_date = new Date();
                long diff_millisecond = curr_date.getTime() - date.getTime();
                boolean hasDiff = false;
                // Under a minute shows seconds: 45,000 ms gives 45 and the second string.
                if (diff_millisecond / 1000 < 60 && diff_millisecond / 1000 >= 0) {
                    showTime = (int)(diff_millisecond % (1000 * 60) / 1000) + " " + context.getString(R.string
                            .second);
                    hasDiff = true;
                }
                if (diff_millisecond / (1000 * 60) < 60 && diff_millisecond / (1000 * 60) > 0){
                    // The added term is always zero, since whole seconds under 60 divided by 60
                    // truncate; 90,000 ms gives 1 minute.
                    showTime = (int)(diff_millisecond / (1000 * 60) + (diff_millisecond % (1000 * 60)/1000) /60) + "" +
                            " " + context.getString(R.string.minute);
                    hasDiff = true;
                }
                if(!hasDiff){
                    // Reached only when neither seconds nor minutes matched, so in practice 1 to
                    // 23 hours.
                    if(diff_millisecond /(1000 * 60*60)<24 && diff_millisecond /(1000 * 60*60)>=0){
                        showTime=(int)(diff_millisecond /(1000 * 60*60))+" " +  context
                                .getString(R.string
                                                .hour);
                        hasDiff = true;
                    }
                }
                if(!hasDiff){
                    // Zero days is already covered by the hours step, so this shows 1 or 2 days;
                    // 50 hours gives 2.
                    if ((diff_millisecond / (1000 * 60*60*24)) < 3 && diff_millisecond /(1000 * 60*60*24) >= 0) {
                        showTime = (int)(diff_millisecond / (1000 * 60 * 60 * 24)) + " " + context.getString(R.string.day);
                        hasDiff = true;
                    }
                }
                if(!hasDiff) {
                    // Older times, and times further in the future, fall through to an absolute
                    // date and time.
                    SimpleDateFormat df1 = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                    showTime = df1.format(date);
                }

            }catch (Exception e){
                // keep the original text when it cannot be parsed
            }


        }
        return showTime;
    }

}
