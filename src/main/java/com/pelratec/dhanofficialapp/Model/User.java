/*
 * Holds one user's record: ids, name and contact, password, address, bank details and three wallet
 * numbers. Gson fills it from the backend's JSON, and SharedPrefrense writes it back to the device
 * as JSON. Each field's name is therefore also its JSON key both at the backend and on the device.
 */
package com.pelratec.dhanofficialapp.Model;

/**
 * A user as the backend keeps it; stored on the device by SharedPrefrense.
 */
public class User {
    /**
     * The only number field; a reply without ur_id leaves it 0. Renaming any field changes its
     * key, so a user saved under the old name reads back without that value.
     */
    private int ur_id;
    private String userid;
    private String fname;
    private String lname;
    private String email;
    private String mobile;
    private String password;
    private String address;
    private String city;
    private String pincode;
    private String bank_name;
    private String bank_ac;
    private String ifsc_code;
    private String holder_name;
    /**
     * The wallet numbers are kept as strings, so leading zeros and a leading plus sign survive.
     */
    private String paytm;
    private String phon_pe;
    private String google_pay;

    public int getUr_id() {
        return ur_id;
    }

    public String getUserid() {
        return userid;
    }

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getPincode() {
        return pincode;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_ac() {
        return bank_ac;
    }

    public String getIfsc_code() {
        return ifsc_code;
    }

    public String getHolder_name() {
        return holder_name;
    }

    public String getPaytm() {
        return paytm;
    }

    public String getPhon_pe() {
        return phon_pe;
    }

    public String getGoogle_pay() {
        return google_pay;
    }
}
