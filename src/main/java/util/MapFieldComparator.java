package util;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Orders maps by the number stored under field: "dsc" puts the largest first, any other order the
 * smallest.
 */
public class MapFieldComparator implements Comparator<HashMap<String, String>> {
    private final String field;
    private final String order;

    public MapFieldComparator(String field, String order) {
        this.field = field;
        this.order = order;
    }

    @Override
    public int compare(HashMap<String, String> first, HashMap<String, String> second) {
        int result = Long.compare(Long.parseLong(first.get(field)), Long.parseLong(second.get(field)));
        return "dsc".equals(order) ? -result : result;
    }
}
