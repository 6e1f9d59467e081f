package accountpopup;

/**
 * Plain mutable holder. Every field stays null until assigned.
 */
public final class Credential {
    public String username;
    public String password;
    public String token;
}
