package com.belrofen.quit.usix.ad;

import com.belrofen.quit.usix.common.AdBaseActivity;

/**
 * The ad screen base under the ad package.
 */
public abstract class BaseAdActivity extends AdBaseActivity {
}
