/*
 * Gson model of a child record with plain accessors, plus two display helpers that work from the
 * yyyy-MM-dd birth date. getAge computes whole years and months up to today, and getDOB reformats
 * the date after a localized label. Both helpers read string resources through App.getInstance(),
 * so they only work once the application object exists.
 */
package lighthouse.nz.com.lighthouseeducator.rest.model;

import java.util.Calendar;

import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.app.App;
import lighthouse.nz.com.lighthouseeducator.util.DateFormatter;

public class Children {
    private int id;
    private Network network;
    /**
     * Named to match its JSON key and exposed through getEducator and setEducator. Renaming the
     * field would stop Gson from filling it.
     */
    private Educator educator_info;
    private int m_city_id;
    private String lighthouse_id;
    private String preferred_name;
    private String first_name;
    private String last_name;
    /**
     * Expected as yyyy-MM-dd: getAge reads fixed character positions, and getDOB passes that
     * pattern to the formatter.
     */
    private String day_of_birth;
    private int sex;
    private int m_status_id;
    private String father;
    private String mother;
    private String dad_email;
    private String dad_mobile_phone;
    private String mum_email;
    private String mum_mobile_phone;
    private String enrolled_date;

    public Network getNetwork() {
        return network;
    }

    public void setNetwork(Network network) {
        this.network = network;
    }

    public Educator getEducator() {
        return educator_info;
    }

    public void setEducator(Educator educator_info) {
        this.educator_info = educator_info;
    }



    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getM_city_id() {
        return m_city_id;
    }

    public void setM_city_id(int m_city_id) {
        this.m_city_id = m_city_id;
    }

    public String getLighthouse_id() {
        return lighthouse_id;
    }

    public void setLighthouse_id(String lighthouse_id) {
        this.lighthouse_id = lighthouse_id;
    }

    public String getPreferred_name() {
        return preferred_name;
    }

    public void setPreferred_name(String preferred_name) {
        this.preferred_name = preferred_name;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getDay_of_birth() {
        return day_of_birth;
    }

    public void setDay_of_birth(String day_of_birth) {
        this.day_of_birth = day_of_birth;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getM_status_id() {
        return m_status_id;
    }

    public void setM_status_id(int m_status_id) {
        this.m_status_id = m_status_id;
    }

    public String getFather() {
        return father;
    }

    public void setFather(String father) {
        this.father = father;
    }

    public String getMother() {
        return mother;
    }

    public void setMother(String mother) {
        this.mother = mother;
    }

    public String getDad_email() {
        return dad_email;
    }

    public void setDad_email(String dad_email) {
        this.dad_email = dad_email;
    }

    public String getDad_mobile_phone() {
        return dad_mobile_phone;
    }

    public void setDad_mobile_phone(String dad_mobile_phone) {
        this.dad_mobile_phone = dad_mobile_phone;
    }

    public String getMum_email() {
        return mum_email;
    }

    public void setMum_email(String mum_email) {
        this.mum_email = mum_email;
    }

    public String getMum_mobile_phone() {
        return mum_mobile_phone;
    }

    public void setMum_mobile_phone(String mum_mobile_phone) {
        this.mum_mobile_phone = mum_mobile_phone;
    }

    /**
     * Throws if the birth date is null, shorter than ten characters, or not digits at the year,
     * month or day positions. Example: born 2015-03-20 with today 2017-05-10 gives 774698 - 773876
     * = 822, plus 2 is 824, divided by 32 is 25 months, returned as 2 years and 1 month.
     */
    public String getAge() {
        String birth = getDay_of_birth();
        int bYear = Integer.parseInt(birth.substring(0,4));
        int bMonth = Integer.parseInt(birth.substring(5,7));
        int bDay = Integer.parseInt(birth.substring(8,10));
        Calendar cld = Calendar.getInstance();
        int y = cld.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to line it up with the parsed month.
        int m = cld.get(Calendar.MONTH) + 1;
        int d = cld.get(Calendar.DAY_OF_MONTH);
        // Dates are mapped to a day count with 32-day months to get whole months between them
        int currentMonth = y * 12 * 32 + m * 32 + d;
        int birthMonth = bYear*12*32 + bMonth*32 + bDay;
        // Adding 2 lets a 30- or 31-unit gap count as a full month. For example, 2017-01-10 to
        // 2017-02-08 is 30 units, which becomes 32 and so 1 month instead of 0.
        int month = (currentMonth - birthMonth + 2) / 32;
        int year = month / 12;
        int month1 = month % 12;
        // Each number is followed directly by its resource suffix with no space between them, and
        // one space separates the year part from the month part.
        String age = String.format("%d%s %d%s", year, App.getInstance().getString(R.string.argyear), month1, App.getInstance().getString(R.string.argmonth));
        return age;

    }

    public String getDOB() {
        // Converts from the yyyy-MM-dd pattern to dd/MM/yy as given by the two pattern arguments,
        // then prefixes the dob label and a space.
        String dob = DateFormatter.convertDateFormat("yyyy-MM-dd", "dd/MM/yy", getDay_of_birth());
        return App.getInstance().getString(R.string.dob) + " " + dob;

    }

    public String getEnrolled_date() {
        return enrolled_date;
    }

    public void setEnrolled_date(String enrolled_date) {
        this.enrolled_date = enrolled_date;
    }
}
