/*
 * Holds one milestone definition: its id, the skill text in two string variants, a category id, an
 * age in months and a level, each with a plain getter and setter.
 */
package lighthouse.nz.com.lighthouseeducator.rest.model;

public class MilestoneInfo {

    private int id;
    private String skill;
    private String skill_cn;
    private int category_id;
    /**
     * A plain int with no range check; it stays 0 until set.
     */
    private int age_month;
    private int level;

    public int getId() {

        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getSkill_cn() {
        return skill_cn;
    }

    public void setSkill_cn(String skill_cn) {
        this.skill_cn = skill_cn;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public int getAge_month() {
        return age_month;
    }

    public void setAge_month(int age_month) {
        this.age_month = age_month;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
