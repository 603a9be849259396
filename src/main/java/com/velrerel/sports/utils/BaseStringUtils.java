/*
 * Static null-or-empty checks for CharSequence values, either one value or a variable argument
 * list.
 */
package com.velrerel.sports.utils;

public class BaseStringUtils {

    public BaseStringUtils() {
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /** True only when every given sequence is null or empty. */
    public static boolean isAnyEmpty(CharSequence... css) {
        // Any non-empty argument ends the scan with false. An empty argument list returns true,
        // and a null array throws on css.length.
        CharSequence[] sequences = css;
        int count = css.length;

        for(int i = 0; i < count; ++i) {
            CharSequence cs = sequences[i];
            if(cs != null && cs.length() != 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns true as soon as one argument is null or empty. With no arguments it returns false.
     */
    public static boolean isHasEmpty(CharSequence... css) {
        CharSequence[] sequences = css;
        int count = css.length;

        for(int i = 0; i < count; ++i) {
            CharSequence cs = sequences[i];
            if(isEmpty(cs)) {
                return true;
            }
        }
        return false;
    }

}
