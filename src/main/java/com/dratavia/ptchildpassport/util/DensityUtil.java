/*
 * Reads the screen's pixel size and size class from the context's resources.
 */
package com.dratavia.ptchildpassport.util;

import android.content.Context;
import android.content.res.Configuration;

public class DensityUtil {
    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 大屏（large及以上）视为平板
     */
    public static boolean isTablet(Context context) {
        // The mask keeps only the size bits of screenLayout, so large and xlarge both count as
        // tablet while small and normal don't.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
