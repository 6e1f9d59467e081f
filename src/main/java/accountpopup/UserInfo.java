/*
 * Serializable record of one stored account login that sorts by loginTime and prints a summary via
 * toString.
 */
package accountpopup;

import java.io.Serializable;

public final class UserInfo implements Serializable, Comparable {
    public String loginTime;
    public boolean isTemp;
    public String type;
    public String avatar;
    public String phone;
    public String username;
    public String password;
    public String account;

    // Newest login first: compares the other entry's login time against this one.
    @Override
    public final int compareTo(Object other) {
        // Order is plain String order, so times must share one fixed-width format to sort by time;
        // a null loginTime or a non-UserInfo argument throws.
        return ((UserInfo) other).loginTime.compareTo(this.loginTime);
    }

    @Override
    public final String toString() {
        return "UserInfomayi [disname=null, nick=null, sex=null, phone=null, birth=null, bp=null, bm=null, loginTime="
                + loginTime
                + ", uname="
                + username
                + ", upwd="
                + password
                + "]";
    }
}
