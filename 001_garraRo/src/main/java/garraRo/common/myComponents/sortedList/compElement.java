package garraRo.common.myComponents.sortedList;

public class compElement implements Comparable
{
    private Object value;

    public compElement(Object val)
    {
        value = val;
    }

    public String toString()
    {
        return value.toString();
    }

    /**
     * Orders by text, ignoring case. Neither the wrapped value nor the argument may be null.
     */
    public int compareTo(Object o)
    {
        return value.toString().compareToIgnoreCase(o.toString());
    }

    public Object getValue()
    {
        return value;
    }
}
