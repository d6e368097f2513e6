/*
 * Shows a single-selection list of checkBoxItem entries drawn by checkboxRenderer, with DNDJList's
 * drag reordering when the flag is set. It installs its own DefaultListModel, which meets
 * DNDJList's drop cast. Items added must be checkBoxItem because getAllElements and removeElement
 * cast to it.
 */
package privatia.common.components;

import com.common.serializedObjects.implantation;

import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ListSelectionModel;

public class JListCheckBoxes extends DNDJList{
    DefaultListModel listModelSections;
    MouseListener mouseListener;
    public JListCheckBoxes(boolean dragingEnable)
    {
        super(dragingEnable);
        setModel(listModelSections=new DefaultListModel());
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setCellRenderer(new checkboxRenderer());
    }
    public void addElement(Object newElement){
        listModelSections.addElement(newElement);
    }
    /**
     * Returns the implantations of checked items only, in current list order.
     */
    public Vector<implantation> getAllElements(){
        Vector<implantation> res=new Vector();
        Object[] list=listModelSections.toArray();
        for (int i=0;i<listModelSections.size();i++)
            if (((checkBoxItem)list[i]).isChecked())
            res.add(((checkBoxItem)list[i]).getImplantation());
        return res;
    }
    /**
     * Removes only the first item whose title equals the given text; no match leaves the list
     * unchanged.
     */
    public void removeElement(String elementTitle){
        checkBoxItem currentElement;
        Enumeration enumera=listModelSections.elements();
        while(enumera.hasMoreElements())
            if ((currentElement=(checkBoxItem)enumera.nextElement()).toString().equals(elementTitle))
            {
                listModelSections.removeElement(currentElement);
                break;
            }
    }
    /**
     * Returns the display titles, not the items, in list order.
     */
    public Object[] getElements(){
        int index=0;
        Object[] result=new Object[listModelSections.getSize()];
        Enumeration enumera=listModelSections.elements();
        while(enumera.hasMoreElements())
            result[index++]=enumera.nextElement().toString();
        return result;
    }

  public void clearAllElements(){
      listModelSections.clear();
  }
}
