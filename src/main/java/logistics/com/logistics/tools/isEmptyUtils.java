/*
 * Reports whether a value counts as empty: null, a zero-length CharSequence or array, or an empty
 * collection, map or Android sparse container; any other object gives false.
 */
package logistics.com.logistics.tools;

import android.os.Build;
import android.support.v4.util.SimpleArrayMap;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class isEmptyUtils {
    /**
     * Each check tests the type before casting, so any object can be passed; a value of a type not
     * listed, such as a number, falls through every check and gives false.
     */
    public static boolean issEmpty(Object o) {
        if (o == null) {
            return true;
        }
        if ((o instanceof CharSequence) && (o.toString().length() == 0)) {
            return true;
        }
        // Array.getLength works on primitive and object arrays alike, so int[0] and String[0] both
        // count as empty.
        if (o.getClass().isArray() && Array.getLength(o) == 0) {
            return true;
        }
        if (o instanceof Collection && ((Collection) o).isEmpty()) {
            return true;
        }
        if (o instanceof Map && ((Map) o).isEmpty()) {
            return true;
        }
        if (o instanceof SimpleArrayMap && ((SimpleArrayMap) o).isEmpty()) {
            return true;
        }

        if (o instanceof SparseArray && ((SparseArray) o).size() == 0) {
            return true;
        }

        if (o instanceof SparseBooleanArray && ((SparseBooleanArray) o).size() == 0) {
            return true;
        }

        if (o instanceof SparseIntArray && ((SparseIntArray) o).size() == 0) {
            return true;
        }
        // SparseLongArray exists only from API 18, so the version is tested before the instanceof.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && o instanceof SparseLongArray && ((SparseLongArray) o).size() == 0) {
            return true;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && o instanceof LongSparseArray && ((LongSparseArray) o).size() == 0) {
            return true;
        }
        // LongSparseArray exists only from API 16, so both checks test the version first; the one
        // just above has already answered every empty LongSparseArray.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && o instanceof LongSparseArray) && ((LongSparseArray) o).size() == 0;
    }
}
