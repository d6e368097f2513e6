/*
 * Holds a language entry as a code and a design text plus an activated flag. The two-argument
 * constructor sets activated to true, and toString returns only the design text.
 */
package garraRo.common.languages;

public class descLanguage{

    String code;
    String design;
    boolean activated;
    
    public descLanguage(String code, String design) {
        super();
        this.code = code;
        this.design = design;
        this.activated=true;
    }

    public descLanguage(String code, String design, boolean activated) {
        // Chains to the two-argument constructor first, so its default of true is then overwritten
        // by the given flag.
        this(code,design);
        this.activated=activated;
    }    
    
    public String getCode() {
        return code;
    }
    
    public String getDesign() {
        return design;
    }
    
    public boolean isActivated() {
        return activated;
    }

    public String toString(){
        return design;
    }
    
}
