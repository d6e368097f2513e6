/*
 * Wraps an implantation with checked and enabled flags and shows its designation as list text.
 */
package privatia.common.components;

import com.common.serializedObjects.implantation;

public class checkBoxItem {
    private implantation currentImplantation;
    private boolean isChecked=true,isEnabled=true;
    private String title;
    /**
     * The title is read once here, so later designation changes are not shown; a null implantation
     * throws NullPointerException.
     */
    public checkBoxItem(implantation i,boolean checked,boolean enabled) {
        currentImplantation=i;
        isChecked=checked;isEnabled=enabled;title=i.getDesignation();
    }
    public boolean isChecked(){
        return isChecked;
    }
    public boolean isEnabled(){
        return isEnabled;
    }
    public void setChecked(boolean value){
        isChecked=value;
    }
    public implantation getImplantation(){
        return currentImplantation;
    }
    public String toString(){
        return title;
    }

}
