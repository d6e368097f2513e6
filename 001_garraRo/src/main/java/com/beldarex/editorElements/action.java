/*
 * Holds a designation string together with an implantation object; the constructor sets both once
 * and the two getters return them exactly as stored.
 */
package com.beldarex.editorElements;

import com.common.serializedObjects.implantation;

public class action
{
private String designation;
private implantation currentImplantation;

    public action(String designation, implantation cImplantation)
    {
    this.designation = designation;
    this.currentImplantation = cImplantation;
    }

    public String getDesignation()
    {
    return this.designation;
    }

    public implantation getImplantation()
    {
    return currentImplantation;
    }
}
