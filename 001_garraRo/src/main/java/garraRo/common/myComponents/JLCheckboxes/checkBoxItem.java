package garraRo.common.myComponents.JLCheckboxes;

/**
 * <p>Description: attribute for each check box</p>
 */
public class checkBoxItem
{
	private boolean isChecked;
	private String code;
	private String title;
	/**
	 * This default matters only for the two-argument constructor. The four-argument one always
	 * overwrites it.
	 */
	private boolean canBeRemoved=true;

    /**
     * contructor
     * @param code internal code
     * @param title diplayed title
     * @param state "checked" or "unchecked"
     * @param canBeRemoved indicate of this item can be remove from cart
     */
	public checkBoxItem(String code,String title,boolean state, boolean canBeRemoved)
	{
		this.code=code;this.title=title;isChecked=state;this.canBeRemoved=canBeRemoved;
	}

    /**
     * constructor with simple title
     * @param title
     * @param state
     */
	public checkBoxItem(String title,boolean state)
	{
		// Leaves code null and keeps canBeRemoved true.
		this.title=title;isChecked=state;
	}

    /**
     * indicate if check box is checked
     * @return true if it is checked
     */
	public boolean isChecked()
	{
		return isChecked;
	}
	
    /**
     * set the value of this element
     * @param value true if it is checked
     */
	public void setChecked(boolean value)
	{
		isChecked=value;
	}

    /**
     * indicate if this element can be removed from cart
     * @return it true if remove is allowed
     */
	public boolean canBeRemoved()
	{
		return canBeRemoved;
	}
	
    /**
     * return code
     * @return internal code
     */
	public String getCode()
	{
		return code;
	}

    /**
     * return title
     * @return title
     */
	public String getTitle()
	{
		return title;
	}
	
/**
 * eturn title of this elements
 *  => used by JList in order to display element
 */
	public String toString()
	{
		// The JList displays this text, and JListCheckBoxes finds items by it, so changing it
		// affects both.
		return title;
	}
}
