/*
 * Holds one password and checks it against the rule: only ASCII letters and digits, 6 to 20
 * characters long, with null failing.
 */
package pack.ala.ala_cloudrun.application.util;

/**
 * The password rule (R.string.password_rule): 6 to 20 letters and digits.
 */
public class PasswordValidator {
    private final String password;

    public PasswordValidator(String password) {
        this.password = password;
    }

    public boolean isValid() {
        return password != null && password.matches("[A-Za-z0-9]{6,20}");
    }
}
