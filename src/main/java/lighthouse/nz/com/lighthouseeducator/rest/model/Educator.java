/*
 * Holds one educator record as private fields, each paired with a getter and setter that store and
 * return the value unchanged, plus a reference to a Network object. No method validates, converts
 * or derives anything, so callers get back exactly what was set. When nothing was set they get the
 * Java default: 0 for int fields, 0.0 for the two coordinates and null for String, Object and
 * Network fields. The class implements Serializable, so Java object serialization can write an
 * instance only when every non-null field value is itself serializable.
 */
package lighthouse.nz.com.lighthouseeducator.rest.model;

import java.io.Serializable;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with every field at
 * its default and is filled in through the setters in any order; no setter depends on another.
 */
public class Educator implements Serializable {

    /**
     * Kept as a String while the other id fields below are int or Object, so callers compare it
     * with equals and convert a numeric id before matching.
     */
    private String id;
    private String first_name;
    private String last_name;
    private String contact_name;
    private String preferred_name;
    private String street_number;
    private String address;
    private String suburb;
    /**
     * city_id and city_name are independent fields; setting one never changes the other, so a
     * caller that updates either must update both to keep them consistent.
     */
    private int city_id;
    private String email;
    private String mobile_phone;
    private String phone_1;
    /**
     * Declared as Object, so getSex returns whatever instance was stored and callers must check
     * its runtime type before casting; a non-serializable value here makes Java serialization of
     * the whole Educator fail.
     */
    private Object sex;
    private String day_of_birth;
    /**
     * This and the other int id fields start at 0 and cannot hold null, so an id that was never
     * set reads the same as an explicit 0.
     */
    private int m_police_vet_id;
    private String first_aid_date;
    private String first_aid_notes;
    private int m_network_id;
    private String notes;
    /**
     * start_date is a String but end_date below is an Object, so the two can't be compared without
     * first checking and converting end_date; end_date stays null until set.
     */
    private String start_date;
    private Object end_date;
    private int address_proof;
    private int m_status_id;
    private int educator_type;
    /**
     * m_qualification_id, m_experience_id and m_language_id_2 are Object while m_language_id_1 is
     * int, so only the Object ones can be null and each needs a type check before use as a number.
     */
    private Object m_qualification_id;
    private String qualification_notes;
    private Object m_experience_id;
    private String experience_notes;
    private int m_language_id_1;
    private Object m_language_id_2;
    private String language_notes;
    private Object prepare_food;
    private String prepare_food_notes;
    private Object space_available;
    private String space_available_notes;
    /**
     * Both coordinates default to 0.0, so a record whose position was never set reads as latitude
     * 0, longitude 0 rather than as missing; callers that need to tell them apart must track it
     * separately.
     */
    private double longitude;
    private double latitude;
    /**
     * Held as an int rather than a boolean; this class gives no value of it any special meaning
     * and never filters on it.
     */
    private int deleted;
    /**
     * created_at is an Object while updated_at is a String, so code that formats or compares the
     * two timestamps must handle created_at's runtime type first.
     */
    private Object created_at;
    private String updated_at;
    private String bank_account;
    /**
     * Stored and returned as given; nothing in this class increments or checks it.
     */
    private int lock_version;
    private int child_id;
    private Object encrypted_password;
    private int m_visa_status;
    private Object record_book_date;
    private Object safety_checking;
    private Object training;
    private int is_centre;
    /**
     * Not marked transient, so auth_token, bank_account and the other fields are all written out
     * whenever an Educator is serialized.
     */
    private String auth_token;
    private String city_name;

    /**
     * For Java serialization of an Educator to succeed, this must be null or an instance of a
     * serializable class; otherwise writing throws NotSerializableException.
     */
    private Network network;


    /**
     * Returns the stored reference itself, not a copy, so changes made through the returned
     * Network are visible to every other holder of this Educator.
     */
    public Network getNetwork() {
        return network;
    }

    /**
     * Accepts null, after which getNetwork returns null and callers must check before
     * dereferencing.
     */
    public void setNetwork(Network network) {
        this.network = network;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getPreferred_name() {
        return preferred_name;
    }

    public void setPreferred_name(String preferred_name) {
        this.preferred_name = preferred_name;
    }

    public String getStreet_number() {
        return street_number;
    }

    public void setStreet_number(String street_number) {
        this.street_number = street_number;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSuburb() {
        return suburb;
    }

    public void setSuburb(String suburb) {
        this.suburb = suburb;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public String getPhone_1() {
        return phone_1;
    }

    public void setPhone_1(String phone_1) {
        this.phone_1 = phone_1;
    }

    public Object getSex() {
        return sex;
    }

    public void setSex(Object sex) {
        this.sex = sex;
    }

    public String getDay_of_birth() {
        return day_of_birth;
    }

    public void setDay_of_birth(String day_of_birth) {
        this.day_of_birth = day_of_birth;
    }

    public int getM_police_vet_id() {
        return m_police_vet_id;
    }

    public void setM_police_vet_id(int m_police_vet_id) {
        this.m_police_vet_id = m_police_vet_id;
    }

    public String getFirst_aid_date() {
        return first_aid_date;
    }

    public void setFirst_aid_date(String first_aid_date) {
        this.first_aid_date = first_aid_date;
    }

    public String getFirst_aid_notes() {
        return first_aid_notes;
    }

    public void setFirst_aid_notes(String first_aid_notes) {
        this.first_aid_notes = first_aid_notes;
    }

    public int getM_network_id() {
        return m_network_id;
    }

    public void setM_network_id(int m_network_id) {
        this.m_network_id = m_network_id;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public Object getEnd_date() {
        return end_date;
    }

    public void setEnd_date(Object end_date) {
        this.end_date = end_date;
    }

    public int getAddress_proof() {
        return address_proof;
    }

    public void setAddress_proof(int address_proof) {
        this.address_proof = address_proof;
    }

    public int getM_status_id() {
        return m_status_id;
    }

    public void setM_status_id(int m_status_id) {
        this.m_status_id = m_status_id;
    }

    public int getEducator_type() {
        return educator_type;
    }

    public void setEducator_type(int educator_type) {
        this.educator_type = educator_type;
    }

    public Object getM_qualification_id() {
        return m_qualification_id;
    }

    public void setM_qualification_id(Object m_qualification_id) {
        this.m_qualification_id = m_qualification_id;
    }

    public String getQualification_notes() {
        return qualification_notes;
    }

    public void setQualification_notes(String qualification_notes) {
        this.qualification_notes = qualification_notes;
    }

    public Object getM_experience_id() {
        return m_experience_id;
    }

    public void setM_experience_id(Object m_experience_id) {
        this.m_experience_id = m_experience_id;
    }

    public String getExperience_notes() {
        return experience_notes;
    }

    public void setExperience_notes(String experience_notes) {
        this.experience_notes = experience_notes;
    }

    public int getM_language_id_1() {
        return m_language_id_1;
    }

    public void setM_language_id_1(int m_language_id_1) {
        this.m_language_id_1 = m_language_id_1;
    }

    public Object getM_language_id_2() {
        return m_language_id_2;
    }

    public void setM_language_id_2(Object m_language_id_2) {
        this.m_language_id_2 = m_language_id_2;
    }

    public String getLanguage_notes() {
        return language_notes;
    }

    public void setLanguage_notes(String language_notes) {
        this.language_notes = language_notes;
    }

    public Object getPrepare_food() {
        return prepare_food;
    }

    public void setPrepare_food(Object prepare_food) {
        this.prepare_food = prepare_food;
    }

    public String getPrepare_food_notes() {
        return prepare_food_notes;
    }

    public void setPrepare_food_notes(String prepare_food_notes) {
        this.prepare_food_notes = prepare_food_notes;
    }

    public Object getSpace_available() {
        return space_available;
    }

    public void setSpace_available(Object space_available) {
        this.space_available = space_available;
    }

    public String getSpace_available_notes() {
        return space_available_notes;
    }

    public void setSpace_available_notes(String space_available_notes) {
        this.space_available_notes = space_available_notes;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public Object getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Object created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getBank_account() {
        return bank_account;
    }

    public void setBank_account(String bank_account) {
        this.bank_account = bank_account;
    }

    public int getLock_version() {
        return lock_version;
    }

    public void setLock_version(int lock_version) {
        this.lock_version = lock_version;
    }

    public int getChild_id() {
        return child_id;
    }

    public void setChild_id(int child_id) {
        this.child_id = child_id;
    }

    public Object getEncrypted_password() {
        return encrypted_password;
    }

    public void setEncrypted_password(Object encrypted_password) {
        this.encrypted_password = encrypted_password;
    }

    public int getM_visa_status() {
        return m_visa_status;
    }

    public void setM_visa_status(int m_visa_status) {
        this.m_visa_status = m_visa_status;
    }

    public Object getRecord_book_date() {
        return record_book_date;
    }

    public void setRecord_book_date(Object record_book_date) {
        this.record_book_date = record_book_date;
    }

    public Object getSafety_checking() {
        return safety_checking;
    }

    public void setSafety_checking(Object safety_checking) {
        this.safety_checking = safety_checking;
    }

    public Object getTraining() {
        return training;
    }

    public void setTraining(Object training) {
        this.training = training;
    }

    /**
     * An int, not a boolean; the class compares it with nothing, so callers decide which values
     * count as true.
     */
    public int getIs_centre() {
        return is_centre;
    }

    public void setIs_centre(int is_centre) {
        this.is_centre = is_centre;
    }

    public String getAuth_token() {
        return auth_token;
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }

    public String getCity_name() {
        return city_name;
    }

    /**
     * Only stores the name; it does not look up or change city_id.
     */
    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }
}
