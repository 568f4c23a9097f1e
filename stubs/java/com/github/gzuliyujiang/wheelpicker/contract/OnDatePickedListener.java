// Stand-in for the date picker's listener (com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener).
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatePickedListener {

    /** month is 1-12. */
    void onDatePicked(int year, int month, int day);
}
