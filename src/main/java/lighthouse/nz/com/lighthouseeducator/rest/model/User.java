package lighthouse.nz.com.lighthouseeducator.rest.model;

/**
 * A parent's account as the "user" key of the login and self-info answers. id is a String, as the
 * session stores it.
 */
public class User {

    /**
     * Kept as a String to match the session, so compare ids as text, not as numbers.
     */
    private String id;
    private String first_name;
    private String last_name;
    private String email;
    private String mobile_phone;
    private String address;
    private String auth_token;

    public String getId() {
        return id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public String getAddress() {
        return address;
    }

    public String getAuth_token() {
        return auth_token;
    }
}
