/*
 * List model that inserts each wrapped element's raw value at its sorted position, scanning from
 * the top; insert places a value first without sorting.
 */
package garraRo.common.myComponents.sortedList;

import javax.swing.DefaultListModel;

public class sortedList extends DefaultListModel
{
   public int addElement(compElement o)
    {
        int i,j,ListSize = getSize();
        for(i=0;i<ListSize;i++){
            j = o.compareTo(getElementAt(i));
            // Stops at the first entry that is not smaller, so a new element equal to existing
            // ones lands before them and duplicates are kept.
            if(j<=0) break;
        }
        super.insertElementAt(o.getValue(),i);
        return i;
    }

    public int addElement(compNumericElement o)
    {
        int i,j,ListSize = getSize();
        for(i=0;i<ListSize;i++)
        {
            j = o.compareTo(getElementAt(i));
            
            if(j<=0) break;
        }
        super.insertElementAt(o.getValue(),i);
        return i;
    }


    public void insert(compElement o)
    {
        super.insertElementAt(o.getValue(), 0);
    }
}
