/*
 * getInstance must run before any accessor, because it is what opens the preferences through
 * App.getContext(); later calls reuse the same instance and preferences. The getters read fixed
 * lowercase keys, so code that saves these values must use the same key strings. Writes go through
 * apply, which updates the in-memory copy at once and writes to disk in the background.
 */
package lighthouse.nz.com.lighthouseeducator.util;

import android.content.Context;
import android.content.SharedPreferences;

import lighthouse.nz.com.lighthouseeducator.app.App;
import lighthouse.nz.com.lighthouseeducator.rest.model.Educator;
import lighthouse.nz.com.lighthouseeducator.rest.model.User;

/**
 * Lazy singleton over the private "userinfo" preferences file. The educator and user are
 * held only in memory.
 */
public class UserSession {
    private static UserSession instance;
    private static SharedPreferences preferences;
    private static Educator educator;
    private static User user;
    public  static UserSession getInstance(){
        if(instance == null){
            instance=new UserSession();
        }
        if(preferences == null){
            preferences= App.getContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        }
        return instance;
    }
    public void saveString(String key,String value){
        // apply returns without waiting for the disk write, yet a getter called right after still
        // sees the new value.
        preferences.edit().putString(key,value).apply();
    }
    public void saveBoolean(String key,boolean value){
        preferences.edit().putBoolean(key,value).apply();
    }
    /**
     * Overloads that only forward to saveString and saveBoolean.
     */
    public void put(String key,String value){
        saveString(key,value);
    }
    public void put(String key,boolean value){
        saveBoolean(key,value);
    }

    /**
     * A missing key gives null for string values and false for boolean ones.
     */
    public String getUserType(){
        return preferences.getString("usertype",null);
    };
    public String getLoginName(){
        return  preferences.getString("loginname",null);
    }
    public  String getUserName(){
        return  preferences.getString("username",null);
    }
    public  String getCityId(){
        return  preferences.getString("cityid",null);
    }
    public String getUserId(){
        return preferences.getString("userid",null);
    }
    public boolean isAuthorized(){
        return preferences.getBoolean("isauthorized",false);
    }
    public String getToken(){
        return preferences.getString("token",null);
    }
    public boolean  isStaffEducator(){
        return preferences.getBoolean("staffeducator",false);
    }
    public String getAppLogo(){
        return preferences.getString("applogo",null);
    }
    public String getAppImage(){
        return preferences.getString("appimage",null);
    }
    public String getAppButtonColor(){
        return preferences.getString("appbuttoncolor",null);
    }
    public String getAppModules(){
        return preferences.getString("appmodules",null);
    }
    public String getAppPolicy(){
        return preferences.getString("apppolicy",null);
    }
    public String getAppName(){
        return preferences.getString("appname",null);
    }
    public int getAppNetworkId(){
        // The network id is stored as a string; if it is absent or not a number, Integer.valueOf
        // throws NumberFormatException.
        return Integer.valueOf(preferences.getString("appnetworkid",null));
    }
    public String getAppContact(){
        return preferences.getString("appcontact",null);
    }
    public Educator getEducator(){
        return educator;
    }
    public void setEducator(Educator educator){
        // Assigns the static field, so every holder of the singleton sees the value, and it is
        // gone when the process ends.
        this.educator=educator;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
