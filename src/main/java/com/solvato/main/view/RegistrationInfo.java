/*
 * Collects the details of one user registration and writes them as ampersand-separated key=value
 * pairs. The setters fill single fields, and detectOsName derives osName from the running
 * platform. appendParameters writes all nine pairs in a fixed order. Call detectOsName before
 * appendParameters, otherwise the uot value is appended as the text "null".
 */
package com.solvato.main.view;

import com.l2fprod.util.OS;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Locale;

//registration Information
public final class RegistrationInfo {
    
    /**
     * Creation and last-update times start as the same instant.
     */
    public RegistrationInfo() {
        creationTime = new Timestamp(System.currentTimeMillis());
        dateFormat.format(creationTime);
        lastUpdateTime = creationTime;
        dateFormat.format(lastUpdateTime);
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public final void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public final void setLicenceNumber(String licenceNumber) {
        this.licenceNumber = licenceNumber;
    }

    public final void setOsType(String osType) {
        this.osType = osType;
    }

    public final void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final void setNewsletterOptIn(boolean newsletterOptIn) {
        this.newsletterOptIn = newsletterOptIn;
    }

    /**
     * Values are appended as they are, with no encoding; an unset string appears as "null". The
     * last pair has no trailing ampersand. For example, with email a@b and nothing else set, the
     * output starts "uem=a@b&una=null&" and ends "&nle=false". The boolean parameter is not read.
     */
    public final void appendParameters(StringBuffer toAppend, boolean seven) {
        toAppend.append("uem=").append(email).append("&");
        toAppend.append("una=").append(userName).append("&");
        toAppend.append("ula=").append(licenceNumber).append("&");
        toAppend.append("uos=").append(osType).append("&");
        toAppend.append("uot=").append(osName).append("&");
        toAppend.append("ufn=").append(firstName).append("&");
        toAppend.append("uln=").append(lastName).append("&");
        toAppend.append("uve=").append(versionNumber).append("&");
        toAppend.append("nle=").append(newsletterOptIn);
    }

    private String email;
    private String firstName;
    private String lastName;
    private String userName;
    private String licenceNumber;
    private String osType;
    private String osName;
    private String versionNumber;
    private boolean newsletterOptIn;
    private Timestamp creationTime;
    private Timestamp lastUpdateTime;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMANY);

    /**
     * Windows is tested first, then Mac, then Linux; any other platform becomes "unknown".
     */
    public final void detectOsName() {
        if (OS.isWindows()) {
            this.osName = "windows";           
        } else if (OS.isMacintosh()) {
            this.osName = "mac";           
        } else if (OS.isLinux()) {
            this.osName = "linux";           
        } else {
            this.osName = "unknown";
        }
    }

}
