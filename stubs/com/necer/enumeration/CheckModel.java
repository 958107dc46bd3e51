// Stand-in for NCalendar (not served): how dates get checked.
package com.necer.enumeration;

public enum CheckModel {
    /** Exactly one date is checked at all times: today at start, then the tapped date. */
    SINGLE_DEFAULT_CHECKED
}
