/*
 * Holds one milestone entry as private fields with plain getters and setters. The fields are
 * identifiers for the visit history, skill, category and child, the skill and suggestion texts in
 * two string variants each, a visit date, a level and an age in months. Nothing is validated or
 * derived; int fields read 0 and string fields null until set.
 */
package lighthouse.nz.com.lighthouseeducator.rest.model;

public class Milestone {

    private int visit_history_id;
    private int skill_id;
    private int skill_level;
    /**
     * skill and skill_cn, like suggestion and suggestion_cn, are independent fields; setting one
     * never fills in the other, so either may be null while its partner holds text.
     */
    private String skill;
    private String skill_cn;
    private String suggestion;
    private String suggestion_cn;
    private int category_id;
    private String category_type;
    /**
     * Kept as a String; this class does not parse it, so any date comparison or sorting is up to
     * callers.
     */
    private String visit_date;
    /**
     * level and skill_level are separate ints with separate accessors; neither is computed from
     * the other.
     */
    private int level;
    private int age_month;
    private int child_id;

    public int getVisit_history_id() {
        return visit_history_id;
    }

    public void setVisit_history_id(int visit_history_id) {
        this.visit_history_id = visit_history_id;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public String getSkill_cn() {
        return skill_cn;
    }

    public void setSkill_cn(String skill_cn) {
        this.skill_cn = skill_cn;
    }

    public String getSuggestion_cn() {
        return suggestion_cn;
    }

    public void setSuggestion_cn(String suggestion_cn) {
        this.suggestion_cn = suggestion_cn;
    }

    public int getSkill_id() {
        return skill_id;
    }

    public void setSkill_id(int skill_id) {
        this.skill_id = skill_id;
    }

    public int getSkill_level() {
        return skill_level;
    }

    public void setSkill_level(int skill_level) {
        this.skill_level = skill_level;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getCategory_type() {
        return category_type;
    }

    public void setCategory_type(String category_type) {
        this.category_type = category_type;
    }

    public String getVisit_date() {
        return visit_date;
    }

    public void setVisit_date(String visit_date) {
        this.visit_date = visit_date;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getAge_month() {
        return age_month;
    }

    public void setAge_month(int age_month) {
        this.age_month = age_month;
    }

    public int getChild_id() {
        return child_id;
    }

    public void setChild_id(int child_id) {
        this.child_id = child_id;
    }
}
