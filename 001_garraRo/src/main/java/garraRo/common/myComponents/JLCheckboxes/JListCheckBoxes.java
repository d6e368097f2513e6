package garraRo.common.myComponents.JLCheckboxes;

import garraRo.common.myComponents.list.DNDJList;

import java.awt.event.MouseListener;
import java.util.Enumeration;

import javax.swing.DefaultListModel;
import javax.swing.ListSelectionModel;

/**
 * <p>Description: Extension of JList. This list contains JcheckBox</p>
 */

public class JListCheckBoxes extends DNDJList
{
	/**
	 * Holds checkBoxItem objects. removeElement casts every element to that type.
	 */
	DefaultListModel listModelSections;
	MouseListener mouseListener;

    /**
     * contructor
     */
    public JListCheckBoxes(boolean dragingEnable)
    {
    	super(dragingEnable);
		listModelSections = new DefaultListModel();
		setModel(listModelSections);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setCellRenderer(new checkBoxRenderer());
    }
    
    /**
     * insert new element
     * @param newElement represent a checkBoxItem object
     *        see javadoc of DefaultListModel for more details
     */
	public void addElement(Object newElement)
	{
		listModelSections.addElement(newElement);
	}
	
	
	/**
	 * remove a specific element
	 * @param elementTitle title to remove
	 */
	public void removeElement(String elementTitle)
	{
		Enumeration enumera=listModelSections.elements();
		while (enumera.hasMoreElements())
		{
			// Every element must be a checkBoxItem, or this cast throws.
			checkBoxItem currentElement=(checkBoxItem)enumera.nextElement();
			// Only the first item whose title matches is removed. An item with a null title makes
			// this comparison throw.
			if (currentElement.toString().equals(elementTitle))
			{
				// remove item
				listModelSections.removeElement(currentElement);
				// Stops right after the removal so the enumeration does not continue over the
				// changed model.
				break;
			}
		}
	}
	
    /**
     * return list of titles elements
     * @return Object[] with elements (title)
     */
	public Object[] getElements()
	{
		// Returns the titles, not the items, in list order. An empty list gives an empty array.
		Object[] result=new Object[listModelSections.getSize()];
		
		int index=0;
		Enumeration enumera=listModelSections.elements();
		while (enumera.hasMoreElements())
			result[index++]=enumera.nextElement().toString();
		return result;
	}
	
    /**
	 * clear entire population of this list
	 */
	public void clearAllElements()
	{
		listModelSections.clear();
	}
}
