package comparators;

import java.util.Comparator;

/**
 * Orders a memo's due times, in epoch milliseconds, latest first. updateMemoWidget walks them in
 * that order to find the next one due.
 */
public final class MemoDateComparator implements Comparator<Object> {
    public static final MemoDateComparator INSTANCE = new MemoDateComparator();

    private MemoDateComparator() {
    }

    @Override
    public int compare(Object first, Object second) {
        return Long.compare(((Number) second).longValue(), ((Number) first).longValue());
    }
}
