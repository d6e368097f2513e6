/*
 * Holds one row as an ordered map from column name to string value. The linear XML handler in
 * functions builds rows with updateValue, unvalidateValue and getClonedValues, and uses the map
 * order to copy a row's leading columns into the next row.
 */
package garraRo.common.datasource;

import java.util.Iterator;
import java.util.LinkedHashMap;

public class dataRecord implements Cloneable
{
   //LinkedHashMap keeps the columns in insertion order
   LinkedHashMap data=new LinkedHashMap();

   public void addValue(String Column,String Value)
   {
     Object currentValue;

     // A new column is stored as given; an existing one gets Value appended, so ab then cd gives
     // abcd. The remove before put moves the column to the end of the order.
     if ((currentValue=data.get(Column))==null) data.put(Column,Value);
     else 
     {
       String cValue=(String)currentValue;
       cValue+=Value;
       data.remove(Column);
       data.put(Column,cValue);
     }
   }
   public void updateValue(String Column,String Value)
   {
      // Removing first makes the column the last in order even when it already existed; a plain
      // put would keep its old place.
      data.remove(Column);
      data.put(Column,Value);
   }
   public void unvalidateValue(String Column)
   {
      data.remove(Column);
      data.put(Column,"<no>"); 
   }
   public boolean keyExists(Object value)
   {
     return (data.containsKey(value));
   }
   public String getValue(Object Column)
   {
      return (String)(data.get(Column));
   }
   //retourne les colonnes correspondante jusqu'a limitValue (non incluse)
   public LinkedHashMap getClonedValues(String limitValue)
   {
     // Copies columns in order until limitValue is met. For columns a, b, c and limit b the result
     // is {a}; when the limit is absent, every column is copied.
     LinkedHashMap res=new LinkedHashMap();
     Iterator itera=data.keySet().iterator();
     Object currentColumn;
     
     while (itera.hasNext())
     {
       currentColumn=itera.next();
       if (limitValue.equals(currentColumn)) break;
       res.put(currentColumn,data.get(currentColumn));
     }
     return res;
   }
   public void setValues(LinkedHashMap data)
   {
      // Keeps the given map itself, not a copy, so later changes made through either reference are
      // shared.
      this.data=data;
   }
   public LinkedHashMap getValues()
   {
      return data;
   }
   public Object clone()
   {   
      try
      {
        dataRecord copie=new dataRecord();
        copie.setValues((LinkedHashMap)(data.clone()));
        return copie;
      }
      catch (Exception e)
      {
        return null;
      } 
   }
   public void addSubRecord(dataRecord dr)
   {
     // Keys already present take dr's values but keep their place; new keys are appended after the
     // existing ones.
     data.putAll(dr.getValues());
   }
}
