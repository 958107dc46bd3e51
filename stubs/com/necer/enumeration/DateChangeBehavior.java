// Stand-in for NCalendar (not served): why the checked date changed.
package com.necer.enumeration;

public enum DateChangeBehavior {
    /** The first date checked when the calendar starts. */
    INITIALIZE,
    /** A tap on a day. */
    CLICK,
    /** A swipe to the previous or next week. */
    PAGE
}
