/*
 * Combo box that keeps its entries ordered as they are added. add wraps each object in an element,
 * which compares numerically when both strings parse as floats and case-insensitively as text
 * otherwise. It then places the raw string before the first entry it sorts below. insert puts an
 * entry at the top without sorting, and items are cast to String throughout.
 */
package garraRo.common.myComponents.sortedComboBox;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class sortedComboBox extends JComboBox
{
	   private class dataList extends DefaultComboBoxModel
	   {
	       public dataList()
	       {
	       }

	       public int add(element o)
	        {
	            int i,j,ListSize = getSize();
	            for(i=0;i<ListSize;i++){
	                // The walk stops at the first larger entry: adding "5" to ["2","10"] passes
	                // "2", stops at "10" and inserts at 1, and numeric comparison keeps "10" after
	                // "2". An equal entry returns its index and nothing is added.
	                j = o.compareTo(getElementAt(i));
	                if(j==0) return i;
	                if(j<0) break;
	            }
	            super.insertElementAt(o.getValue(),i);
	            return i;
	        }

	       public void insert(element o)
	       {
	           super.insertElementAt(o.getValue(), 0);
	       }

	    }

	   private class element implements Comparable
	    {
	        private String value;
		    private float valF;
		    private String valS;
		    /**
		     * True when the value parsed as a float; valF is then used for comparison, otherwise
		     * valS.
		     */
		    private boolean numType = true;

		    public element(Object val)
			{
				try
			    {
					valF = Float.parseFloat((String)val);
			    }
				catch(Exception err)
				{
					valS = (String) val;
					numType=false;
				}

				value = (String)val;
			}

	        public String toString()
	        {
	            return value;
	        }

	        public int compareTo(Object o)
	        {

		    	// A numeric element compared with a non-numeric item compares as case-insensitive
		    	// text.
		    	if (numType)
		    	{
			    	
			    	try
			    	{
			    		// A numeric compare needs both sides to parse, so a text entry on the
			    		// other side falls back to text comparison.
			    		float val = Float.parseFloat((String)o);
			    	    return Float.compare(valF, val);
					}
			    	catch(Exception err)
					{
			    		System.out.println("Erreur");
			    		return value.compareToIgnoreCase((String)o);
			    	}
				}
		        
		    	return valS.compareToIgnoreCase((String)o);
		        
			}

	        public Object getValue()
	        {
	            return value;
	        }
	    }


	   private dataList sortedList;

	   public sortedComboBox()
	   {
		   sortedList = new dataList();
		   this.setModel(sortedList);
	   }

	   public void add(Object o)
	    {
	        sortedList.add(new element(o));
	    }

	   public void insert(Object o)
	    {
	        sortedList.insert(new element(o));
	    }
}
