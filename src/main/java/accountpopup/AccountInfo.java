/*
 * Plain holder for an account's type, password, token and username strings.
 */
package accountpopup;

public final class AccountInfo {
    public String accountType;
    public String password;
    public String token;
    public String username;
}
