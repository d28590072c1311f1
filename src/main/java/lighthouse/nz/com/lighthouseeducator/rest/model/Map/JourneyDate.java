/*
 * Turns a journey start date into the list of map points that should be visible today, and
 * provides small date-string helpers for that work. Point index i stands for the date that is 7·i
 * days after the start. getButtonShowedList walks the fixed coordinate table in order and uses
 * isShow to stop at the first point whose date is later than one week from today.
 * whichPositionBelong goes the other way and converts a date into a week index. Parse failures are
 * printed and turned into default results ("" for strings, 0 for the index, false for visibility)
 * instead of being thrown.
 */
package lighthouse.nz.com.lighthouseeducator.rest.model.Map;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class JourneyDate {


    /**
     * Pixel coordinates {x, y} of each map point in path order. The row index becomes the journey
     * id and the week number of the point, so reordering rows moves points to different weeks.
     */
    private static final int Points_position[][] = {


            {226,8132}, {323,8045}, {470,8131}, {627,8180}, {811,8193},
            {979,8179}, {1100,8108},{1068,7965}, {909,7913},  {728,7922},
            {530,7936}, {369,7935}, {235,7888},

            {159,7755}, {369,7652}, {531,7687}, {703,7754}, {876,7824},
            {1062,7828}, {1120,7681}, {1058,7562}, {857,7512},  {675,7506},
            {492,7519}, {275,7527},

            {168,7416},  {208,7172},  {419,7152},  {626,7271},  {850,7380},
            {1075,7320}, {1108,7149}, {1101,6965}, {963,6854},  {784,6915},
            {748,7082}, {610,7167}, {498,7066},   {370,6978},  {207,6935},

            {160,6807},  {240,6653},  {410,6686},  {580,6749},  {760,6774},
            {943,6760},  {1108,6686}, {1124,6491}, {925,6444},  {777,6529},
            {611,6604},  {432,6604},  {290,6575},  {174,6445},  {232,6313},

            {410,6262},  {613,6299},  {774,6344},  {956,6354},  {1126,6285},
            {1037,6151}, {836,6119},  {624,6144},  {402,6164},  {202,6092},
            {159,5962},  {168,5819},  {312,5721},  {474,5758},  {515,5916},

            {567,6048},  {651,5913},  {738,5805},  {801,5988},  {966,6069},
            {1121,5978}, {1118,5794}, {986,5701},  {809,5745},  {581,5718},
            {422,5630},  {220,5666},  {131,5528},  {227,5408},  {418,5436},

            {579,5506},  {714,5586},  {905,5645},  {1074,5587}, {1141,5460},
            {1083,5285}, {893,5259},  {728,5333},  {515,5376},  {210,5338},
            {184,5150},  {362,5058},  {577,5083},  {790,5131},  {1036,5171},

            {1142,5034}, {1061,4905}, {900,4857},  {739,4893},  {583,4960},
            {411,4996},  {243,4928},  {153,4800},  {151,4610},  {245,4464},
            {423,4451},  {526,4583},  {575,4733},  {753,4801},  {954,4790},

            {1097,4715}, {1130,4544}, {942,4551},  {761,4560},  {671,4453},
            {624,4356},  {535,4270},  {408,4257},  {291,4304},  {161,4306},
            {139,4194},  {207,4093},  {336,4034},  {481,4014},  {611,4031},

            {724,4104},  {756,4220},  {800,4330},  {898,4397},  {1032,4370},
            {1106,4282}, {1144,4169}, {1142,4055}, {1088,3941}, {985,3848},
            {845,3818},  {640,3882},  {420,3958},  {208,3887},  {148,3696},

            {358,3647},  {565,3695},  {755,3734},  {977,3746},  {1132,3600},
            {929,3425},  {723,3428},  {516,3488},  {261,3555},  {143,3393},
            {227,3192},  {496,3173},  {752,3316},  {1003,3393}, {1151,3257},

            {1108,3107}, {918,3127},  {736,3089},  {535,3029},  {353,3077},
            {174,3007},  {150,2843},  {275,2720},  {482,2794},  {620,2903},
            {737,2734},  {772,2928},  {1129,2906}, {1105,2735}, {941,2616},

            {754,2621},  {581,2648},  {415,2658},  {235,2622},  {151,2499},
            {269,2421},  {434,2421},  {596,2450},  {746,2488},  {893,2515},
            {1033,2474}, {1108,2363}, {1069,2226}, {916,2169},  {744,2148},

            {577,2197},  {433,2290},  {268,2337},  {145,2217},  {217,2049},
            {391,1992},  {610,1994},  {804,2046},  {1018,2120}, {1123,1998},
            {1114,1868}, {990,1813},  {848,1789},  {729,1676},  {580,1677},

            {591,1804},  {494,1905},  {355,1925},  {201,1829},  {169,1700},
            {175,1557},  {211,1411},  {371,1329},  {555,1385},  {680,1494},
            {802,1607},  {948,1701},  {1114,1663}, {1166,1517}, {1148,1375},

            {1022,1281}, {824,1227},  {579,1231},  {360,1212},  {183,1111},
            {158,957},   {329,887},   {492,930},   {650,1004},  {798,1054},
            {958,1078},  {1114,1007}, {1073,850},  {929,791},   {755,764},

            {572,755},  {382,732},    {284,620},   {484,596},    {680,580},
    };

    /**
     * The pattern used by whichPositionBelong, isShow and getButtonShowedList, so their start and
     * present dates must be written as year-month-day.
     */
    public static final String DefaultDateFromat = "yyyy-MM-dd";

    /**
     * Parses inputDate with inputFormat and formats the result with outputFormat. An empty pattern
     * is swapped for the default shown below it. Both patterns must be non-null, because equals is
     * called on them before the try block. Any parse failure, including a null inputDate, is
     * caught and gives back an empty string.
     */
    public static String formattedDateFromString(String inputFormat, String outputFormat, String inputDate){

        if(inputFormat.equals("")){ // if inputFormat = "", set a default input format.
            inputFormat = "yyyy-MM-dd hh:mm:ss";
        }
        if(outputFormat.equals("")){
            outputFormat = "dd/MM/yyyy hh:mm:ss";
        }

        String outputDate = "";
        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, java.util.Locale.getDefault());
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, java.util.Locale.getDefault());
        try {
            Date date_ = df_input.parse(inputDate);
            outputDate = df_output.format(date_);

        } catch (Exception e){

            e.printStackTrace();

        }
        return outputDate;
    }

    /**
     * Returns how many weeks, rounded up, separate presentDate from startDate. For example, 10
     * days gives 10/7 ≈ 1.43, which rounds up to 2. Exactly 14 days gives 2, and the same day
     * gives 0. A present date 3 days before the start gives ceil(-0.43) = 0, so dates up to six
     * days early still map to 0. If either date fails to parse, the result is 0.
     */
    public static int whichPositionBelong(String presentDate,String startDate){
        int position = 0;
        SimpleDateFormat formatter = new SimpleDateFormat(DefaultDateFromat, Locale.UK);

        try{
            //get the difference between two dates in ms
            Long diff = formatter.parse(presentDate).getTime() - formatter.parse(startDate).getTime();
            //days between the present date and start date, rounded so that a daylight-saving
            //change between them does not lose a day
            diff = Math.round(diff/1000.0/60/60/24);
            //weeks, rounded up
            Double diffDay = diff/7.0;
            // Rounding up means any partial week already counts as the next point.
            position = (int) Math.ceil(diffDay);

            return position;

        }catch (Exception e){
            e.printStackTrace();
        }
        return position;
    }

    /**
     * Builds the point's date as startDate plus position·7 days and compares it with today plus 7
     * days, both taken as text in DefaultDateFromat. Returns false if either value fails to parse.
     */
    private static boolean isShow(int position,String startDate){
     //a point is shown if its date is not later than one week from today
        boolean isShow = false;

        String finaldate = getDateAfterInterval(DefaultDateFromat,position*7,startDate);

        SimpleDateFormat formatter = new SimpleDateFormat(DefaultDateFromat, Locale.UK);

        try {
            Date finaldate_D = formatter.parse(finaldate);
            Date tomorrowdate_D = formatter.parse(getNextIntervalDate(DefaultDateFromat,7));

            // after is a strict comparison, so a point whose date falls exactly on today + 7 is
            // still shown.
            isShow = finaldate_D.after(tomorrowdate_D)?false:true;

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return isShow;
    }

    //returns startDate moved by interval days, using inputDate as the date format
    public static String getDateAfterInterval(String inputDate,int interval,String startDate){

        // Despite its name, inputDate holds the pattern used both to parse startDate and to format
        // the result. Calendar.add rolls over month and year boundaries, and a negative interval
        // moves backwards. A parse failure gives an empty string.
        SimpleDateFormat formatter = new SimpleDateFormat(inputDate, Locale.UK);
        Date date_r ;
        String outputDate = "";
        try {
            date_r = formatter.parse(startDate);
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(date_r);
            calendar.add(Calendar.DATE, interval);
            outputDate = formatter.format(calendar.getTime());
        } catch (ParseException e) {

            e.printStackTrace();
        }

        return outputDate;
    }
    //get the date interval days from today
    public static String getNextIntervalDate(String inputDate,int interval){

        // Counts from the device's current clock in its default time zone. Here inputDate is again
        // the output pattern, not a date.
        Date date = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, interval);//positive moves forward, negative moves back

        date = calendar.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat(inputDate, Locale.UK);
        String nextdate = sdf.format(date);

        return nextdate;
    }
    //return a arraylist of show button
    public static ArrayList<JourneyBtnInfo> getButtonShowedList(String startDate){
        // Raw ArrayList holding the new typed list, which is returned through an unchecked
        // conversion.
        ArrayList list;

        list = new ArrayList<JourneyBtnInfo>();

        // Point dates increase with i, so once one point is hidden every later point is too, and
        // returning early yields a prefix of the table. For example, with a start 20 days ago the
        // limit is start + 27 days: indexes 0–3 (days 0, 7, 14 and 21) are added, and index 4 (day
        // 28) ends the loop with 4 entries.
        for(int i = 0; i< Points_position.length; i++){

            if(!isShow(i, startDate)){
                return list;
            }
            // Only the coordinates and journeyId are filled in here. The position, button type,
            // names, dates and item lists are left unset.
            JourneyBtnInfo jbInfo = new JourneyBtnInfo();
            jbInfo.setX_position(Points_position[i][0]);
            jbInfo.setY_position(Points_position[i][1]);
            jbInfo.setJourneyId(i);

            list.add(jbInfo);

        }
        return list;
    }


}
