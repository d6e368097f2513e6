/*
 * Wraps a value for sorted insertion, ordering by elementInfo layer position. compareTo casts both
 * the wrapped value and its argument to elementInfo, so it is compared against stored raw values
 * rather than other wrappers.
 */
package garraRo.common.myComponents.sortedList;

import garraRo.common.multimedia.elementInfo;

public class compNumericElement implements Comparable
{
    private Object value;

    public compNumericElement(Object val)
    {
        value = val;
    }

    public String toString()
    {
        return value.toString();
    }

    public int compareTo(Object o)
    {
    	int j1 = ((elementInfo)value).getLayerPosition();
        int j2 = ((elementInfo)o).getLayerPosition();
        return j1 < j2 ? -1 :
            (j1 == j2 ? 0 : 1);
    }

    public Object getValue()
    {
        return value;
    }
}
