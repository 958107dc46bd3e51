package com.fentaza.dmdemo.utils;

/**
 * Password rules of the reset and change-password screens: 6 to 16 characters of letters,
 * digits and ASCII symbols, with at least one letter and one digit.
 */
public class PasswdStength {

    public static final int LEVEL_WEAK = 1;
    public static final int LEVEL_MEDIUM = 2;
    public static final int LEVEL_STRONG = 3;

    /** Format check; what fails it is refused with password_format_error. */
    public static boolean isPassword(String passwd) {
        if (passwd == null || passwd.length() < 6 || passwd.length() > 16) {
            return false;
        }
        if (!passwd.matches("[\\x21-\\x7E]+")) {
            return false;
        }
        return passwd.matches(".*[A-Za-z].*") && passwd.matches(".*\\d.*");
    }

    /**
     * 1 weak: shorter than 8 or only one kind of character; 3 strong: 10 or more with at least
     * three kinds (lower case, upper case, digits, symbols); 2 medium otherwise.
     */
    public static int getPasswordLevel(String passwd) {
        if (passwd == null) {
            return LEVEL_WEAK;
        }
        int kinds = 0;
        if (passwd.matches(".*[a-z].*")) kinds++;
        if (passwd.matches(".*[A-Z].*")) kinds++;
        if (passwd.matches(".*\\d.*")) kinds++;
        if (passwd.matches(".*[^A-Za-z0-9].*")) kinds++;
        if (passwd.length() < 8 || kinds <= 1) {
            return LEVEL_WEAK;
        }
        if (passwd.length() >= 10 && kinds >= 3) {
            return LEVEL_STRONG;
        }
        return LEVEL_MEDIUM;
    }
}
