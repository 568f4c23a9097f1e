// Stand-in for the calendar's change cause (com.necer.enumeration.DateChangeBehavior).
package com.necer.enumeration;

public enum DateChangeBehavior {
    INITIALIZE, PAGE, CLICK
}
